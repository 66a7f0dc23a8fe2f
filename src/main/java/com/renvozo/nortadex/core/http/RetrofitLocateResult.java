package com.renvozo.nortadex.core.http;

import java.io.Serializable;

/**
 * 定位服务的返回结构：error 为 "ok" 且 error_code 为 0 时 data 有效
 */
public class RetrofitLocateResult<T> implements Serializable {
    private String error;
    private int error_code;
    private T data;

    public String getError() {
        return error;
    }

    public int getError_code() {
        return error_code;
    }

    public T getData() {
        return data;
    }
}
