/*
 * Holds the server time and a toast text returned for a like action, each through a plain getter
 * and setter with no checks.
 */
package com.renvozo.nortadex.core.bean.product.like;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ContentLikeVO implements IHttpVO{

    long serverDateTime;
    String toast;

    public long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
