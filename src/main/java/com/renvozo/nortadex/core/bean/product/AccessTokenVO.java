/*
 * Holds three Strings: a token, the place to upload to, and the address of the stored file. Each
 * has a getter and a setter.
 */
package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 上传凭证：上传用的令牌、上传地址与上传后文件的访问地址
 */
public class AccessTokenVO implements IHttpVO {
    private String accessToken;
    /**
     * The upload target, which is kept apart from address; the two are not derived from each other
     * here.
     */
    private String uploadAddress;
    private String address;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
