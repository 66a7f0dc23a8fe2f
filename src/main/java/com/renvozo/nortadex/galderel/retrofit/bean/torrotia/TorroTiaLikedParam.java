/*
 * Request data for a like: the target's id and an int targetType, with no checks; both read 0 if
 * never set.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class TorroTiaLikedParam implements IHttpParam {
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
