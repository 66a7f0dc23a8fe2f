package com.renvozo.nortadex.data.http;

/**
 * An error answered by the backend (its errorCode and errorMSG), or a local network or load error.
 */
public class RetrofitException extends com.renvozo.nortadex.core.http.error.RetrofitException {

    public RetrofitException(String code, String message) {
        super(code, message);
    }
}
