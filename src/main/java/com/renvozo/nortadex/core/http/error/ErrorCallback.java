/*
 * Receives the RetrofitException from a failed request so that an implementation can react to it.
 */
package com.renvozo.nortadex.core.http.error;

public interface ErrorCallback {
    void onError(RetrofitException e);
}
