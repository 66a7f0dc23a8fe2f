package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * What the Alipay SDK answers for a payment: its status code ("9000" paid) and the result JSON.
 */
public class AlipayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
