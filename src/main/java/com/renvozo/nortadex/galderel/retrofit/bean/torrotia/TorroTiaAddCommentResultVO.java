/*
 * Result of adding a comment: a success flag and the comment's id. When unset, success reads false
 * and id reads 0.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaAddCommentResultVO implements IHttpVO {
    private boolean success;
    private long id;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
