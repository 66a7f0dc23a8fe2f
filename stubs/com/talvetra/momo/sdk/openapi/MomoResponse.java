package com.talvetra.momo.sdk.openapi;

/**
 * Stand-in for the Momo share SDK (not served): the answer the Momo app sends back for a request
 * (0 done, -2 cancelled, other negative codes failed).
 */
public class MomoResponse {

    private final int errCode;
    private final String errMsg;

    MomoResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
