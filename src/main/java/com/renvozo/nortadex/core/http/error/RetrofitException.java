/*
 * Checked exception with a string error code; isNetworkErr compares that code against the shared
 * network-unavailable constant.
 */
package com.renvozo.nortadex.core.http.error;

/**
 * 接口错误：服务器返回的errorCode/errorMSG，或本地的网络、加载错误
 */
public class RetrofitException extends Exception {
    private final String code;

    public RetrofitException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Calls equals on the constant, so a null code returns false instead of throwing.
     */
    public boolean isNetworkErr() {
        return ErrorMessages.CommonErrorCodes.NETWORK_UNAVAILABLE.equals(code);
    }
}
