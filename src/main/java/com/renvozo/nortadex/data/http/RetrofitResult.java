package com.renvozo.nortadex.data.http;

/**
 * The backend's result envelope for the data/http services; the same shape as the core one.
 */
public class RetrofitResult<T> extends com.renvozo.nortadex.core.http.RetrofitResult<T> {
}
