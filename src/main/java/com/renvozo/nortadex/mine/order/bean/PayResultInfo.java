/*
 * Maps the Alipay result JSON by its own snake_case keys. The field names have to stay exactly as
 * they are for name-based JSON binding to fill them.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * The result JSON of an Alipay payment: the app-pay response with its signature.
 */
public class PayResultInfo implements Serializable {
    /**
     * Typed as Object, so the nested response keeps whatever generic shape the parser gives it.
     * Callers must convert it before they can read its fields.
     */
    private Object alipay_trade_app_pay_response;
    private String sign;
    private String sign_type;

    public Object getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(Object alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
