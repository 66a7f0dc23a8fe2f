/*
 * Abstract settings that callers subclass to supply a client key, account app ID and API signing
 * salt, keeping a Context; by default there is no error handler.
 */
package com.renvozo.nortadex.core.http;

import android.content.Context;

import com.renvozo.nortadex.core.http.error.ErrorCallback;

/**
 * 用于定制业务方所关心的各种参数/配置/依赖，由调用方继承后填充数据
 */
public abstract class HttpClientConfig {
    protected Context mContext;

    public HttpClientConfig(Context context) {
        mContext = context;
    }

    public abstract String getMTAppClientKey();

    public abstract String getAccountAppID();

    public abstract String getHttpApiSignSalt();

    public ErrorCallback getRetrofitErrorHandler()  {return null;}
}
