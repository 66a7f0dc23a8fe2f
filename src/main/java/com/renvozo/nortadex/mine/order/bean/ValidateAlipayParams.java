/*
 * Carries an Alipay payment result back to be checked: the app-pay response as a string, the
 * signature, its type and the SDK's status code. Unlike PayResultInfo, the names are camelCase and
 * the response is a String. Values therefore have to be copied across field by field.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * An Alipay result sent back to the backend to be checked.
 */
public class ValidateAlipayParams implements Serializable {
    private String alipayTradeAppPayResponse;
    private String sign;
    private String signType;
    private String resultStatus;

    public String getAlipayTradeAppPayResponse() {
        return alipayTradeAppPayResponse;
    }

    public void setAlipayTradeAppPayResponse(String alipayTradeAppPayResponse) {
        this.alipayTradeAppPayResponse = alipayTradeAppPayResponse;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
