/*
 * Response to a like that carries only a toast text, which stays null if absent.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaLikedVO implements IHttpVO {
    private String toast;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
