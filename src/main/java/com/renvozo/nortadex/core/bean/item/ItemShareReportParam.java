/*
 * A request parameter carrying a single encrypted share code string, with no logic beyond its
 * getter and setter.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * 上传商品分享code接口参数
 */
public class ItemShareReportParam implements IHttpParam {

    private String encryptCode;

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }
}
