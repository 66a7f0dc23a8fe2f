/*
 * Holds the WeChat app-pay request fields the backend sends; they are read-only through getters.
 */
package com.renvozo.nortadex.mine.order.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The WeChat app-pay request the backend prepares for some orders.
 */
public class WechatPayOrderInfo implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp arrives as a string, not a number.
     */
    private String timestamp;
    @SerializedName("package")
    private String _package;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String get_package() {
        return _package;
    }

    public String getSign() {
        return sign;
    }
}
