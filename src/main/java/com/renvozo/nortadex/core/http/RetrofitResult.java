/*
 * Generic envelope for server replies, read through getters only; the caller chooses the data type
 * T for each endpoint.
 */
package com.renvozo.nortadex.core.http;

import java.io.Serializable;

/**
 * 服务器统一返回结构：success为true时data有效，否则errorCode/errorMSG描述错误
 */
public class RetrofitResult<T> implements Serializable {
    /**
     * Primitive boolean, so a reply missing this field reads as failure.
     */
    private boolean success;
    private String errorCode;
    private String errorMSG;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMSG() {
        return errorMSG;
    }

    public T getData() {
        return data;
    }
}
