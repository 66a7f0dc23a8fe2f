/*
 * Checked exception for the locate service that carries the server's numeric error code beside the
 * message handed to Exception.
 */
package com.renvozo.nortadex.core.http;

/**
 * 定位服务的错误：服务器的 error 文本与 error_code
 */
public class RetrofitLocateException extends Exception {
    /**
     * Final, so the code is fixed once the exception is built.
     */
    private final int code;

    public RetrofitLocateException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
