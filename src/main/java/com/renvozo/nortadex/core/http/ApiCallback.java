/*
 * Turns Retrofit callbacks for RetrofitResult envelopes into one abstract onResult(data, error)
 * call per response or failure. Both entry points first drop the result if the weakly held
 * Activity or Fragment has been collected. A present envelope yields its data or a
 * RetrofitException built from its code and message. A null body or a transport failure yields a
 * load error while online; offline, it first replays a cached POST response through tryLoadCache
 * and falls back to a network error. Every path ends in deliverResult.
 */
package com.renvozo.nortadex.core.http;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvozo.appbase.AppConfig;
import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.http.error.ErrorCallback;
import com.renvozo.nortadex.core.http.error.ErrorMessages;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import cache.OfflineCacheManager;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 异步网络请求的回调
 *
 * @param <T>
 */
public abstract class ApiCallback<T> implements Callback<RetrofitResult<T>> {
    final static String TAG = "o";

    /**
     * Set true when OkHttp served the response from its cache or when tryLoadCache replayed an
     * entry; subclasses read it through isFromCache.
     */
    boolean fromCache = false;

    /**
     * Held weakly so a pending call does not keep the screen alive; null means no owner was given,
     * so results are always delivered.
     */
    private WeakReference<Object> contextRef;

    private ApiCallback(Object context) {
        if (context != null) {
            contextRef = new WeakReference<Object>(context);
        } else {
            contextRef = null;
        }
    }

    public ApiCallback(Activity context) {
        this((Object) context);
    }

    public ApiCallback(Fragment context) {
        this((Object) context);
    }

    public ApiCallback() {
        this((Object) null);
    }

    /**
     * On success error is null and rsp is the envelope's data, which may itself be null; on any
     * failure rsp is null and error is set.
     */
    public abstract void onResult(T rsp, RetrofitException error);

    /**
     * Full type of RetrofitResult<T> for Gson, needed because T is erased; while it is null,
     * tryLoadCache never uses the offline cache.
     */
    private Type responseType;

    public ApiCallback<T> setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    protected boolean isFromCache() {
        return fromCache;
    }

    @Override
    public final void onResponse(Call<RetrofitResult<T>> call, Response<RetrofitResult<T>> response) {
        if (contextRef != null && contextRef.get() == null) {
            return;
        }
        if (response.raw().cacheResponse() != null && response.raw().cacheResponse().isSuccessful()) {
            fromCache = true;
        }
        RetrofitResult<T> rsp = response.body();
        boolean isConnected = NetworkUtil.isNetworkAvailable(BaseApplication.getApplication());
        if (!isConnected) {
            ToastUtils.showNetworkHint();
        }
        // Retrofit gives a null body for non-2xx replies: a 500 while online becomes LOAD_FAILRE,
        // while offline it tries the cache and then NETWORK_UNAVAIABLE.
        if (rsp == null) {
            if (isConnected) {
                deliverResult(null, createLoadError());
            } else {
                if (!tryLoadCache(call))
                    deliverResult(null, createNetworkError());
            }
            return;
        }
        if (rsp.isSuccess()) {
            deliverResult(rsp.getData(), null);
        } else {
            deliverResult(null, new RetrofitException(rsp.getErrorCode(), rsp.getErrorMSG()));
        }
    }

    private RetrofitException createNetworkError() {
        return new RetrofitException("NETWORK_UNAVAIABLE", ErrorMessages.getMessage("NETWORK_UNAVAIABLE"));
    }

    private RetrofitException createLoadError() {
        return new RetrofitException("LOAD_FAILRE", ErrorMessages.getMessage("LOAD_FAILRE"));
    }

    @Override
    public final void onFailure(Call<RetrofitResult<T>> call, Throwable t) {
        if (contextRef != null && contextRef.get() == null) {
            return;
        }
        Debug.e("Request-End", "", t);
        // The Throwable is not passed on; the caller only sees the load or network error.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
            if (!tryLoadCache(call)) {
                deliverResult(null, createNetworkError());
            }
        } else {
            deliverResult(null, createLoadError());
        }
    }

    /**
     * 尝试从缓存加载
     */
    private boolean tryLoadCache(Call<RetrofitResult<T>> call) {
        // Only POST requests with a non-empty POST_CACHE header qualify; the lookup key is the
        // full URL string immediately followed by the body decoded in its declared charset, or
        // UTF-8 if none.
        try {
            final Request request = call.request();
            if ((request != null) && ("POST").equals(request.method()) && !TextUtils.isEmpty(request.header(HttpConstants.POST_CACHE))) {
                String requestUrl = request.url().toString();
                RequestBody requestBody = request.body();
                Charset charset = Charset.forName("UTF-8");
                StringBuilder requestParams = new StringBuilder().append(requestUrl);
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                requestParams.append(buffer.readString(charset));
                buffer.close();
                String cacheStr = OfflineCacheManager.getInstance().getCache(requestParams.toString());
                Log.d("CacheManager", "get cache->" + cacheStr);
                if (!TextUtils.isEmpty(cacheStr) && (responseType != null)) {
                    Gson gson = new Gson();
                    RetrofitResult<T> rsp = gson.fromJson(cacheStr, responseType);
                    if (rsp == null) {
                        return false;
                    }
                    // Set before delivery so onResult can tell the data came from cache.
                    fromCache = true;
                    if (rsp.isSuccess()) {
                        deliverResult(rsp.getData(), null);
                    } else {
                        deliverResult(null, new RetrofitException(rsp.getErrorCode(), rsp.getErrorMSG()));
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, counts as a miss; exceptions from onResult
            // never reach here because deliverResult catches them, so a delivered result is not
            // followed by a second delivery.
            Debug.b("CacheManager", e);
        }
        return false;
    }

    private void deliverResult(T rsp, RetrofitException error) {
        // Runs the global error handler and, in debuggable builds, the error toast before
        // onResult; if the handler throws, onResult is skipped because one catch covers the whole
        // block.
        try {
            if (error != null) {
                ErrorCallback errorCallback = ApiClient.getErrorHandler();
                if (errorCallback != null) {
                    errorCallback.onError(error);
                }
                if (AppConfig.debuggable) {
                    Debug.c(error);
                    ToastUtils.showErrorToast(error);
                }
            }
            onResult(rsp, error);
        } catch (Throwable t) {
            Debug.e(TAG, "", t);
        }
    }

}
