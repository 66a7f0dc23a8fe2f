/*
 * Names what a like is for: a long target id plus an int target type code. Both default to 0 until
 * set.
 */
package com.renvozo.nortadex.core.bean.product.comment;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class CommentAddLikeParam implements IHttpParam {
    private long targetId;
    private int targetType;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
