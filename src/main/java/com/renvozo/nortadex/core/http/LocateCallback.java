/*
 * Turns Retrofit callbacks for RetrofitLocateResult envelopes into one onResult(data, error) call,
 * dropping results once the weakly held Activity or Fragment is collected. A null body or
 * transport failure becomes a RetrofitLocateException with code -1, carrying a network message
 * when offline. Unlike ApiCallback, it has no cache fallback and no global error handler;
 * deliverResult only keeps exceptions thrown by onResult from escaping.
 */
package com.renvozo.nortadex.core.http;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.library.util.Debug.Debug;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求地址的回调
 *
 * @param <T>
 */
public abstract class LocateCallback<T> implements Callback<RetrofitLocateResult<T>> {
    final static String TAG = "r";

    /**
     * Null when built without an owner, in which case results are always delivered.
     */
    private WeakReference<Object> contextRef;

    private LocateCallback(Object context) {
        if (context != null) {
            contextRef = new WeakReference<Object>(context);
        } else {
            contextRef = null;
        }
    }

    public LocateCallback(Activity context) {
        this((Object) context);
    }

    public LocateCallback(Fragment context) {
        this((Object) context);
    }

    public LocateCallback() {
        this((Object) null);
    }

    public abstract void onResult(T rsp, RetrofitLocateException error);

    @Override
    public final void onResponse(Call<RetrofitLocateResult<T>> call, Response<RetrofitLocateResult<T>> response) {
        if (contextRef != null && contextRef.get() == null) {
            return;
        }

        RetrofitLocateResult<T> rsp = response.body();
        if (rsp == null) {
            if (NetworkUtil.isNetworkAvailable(BaseNortadexApplication.getApplication())) {
                deliverResult(null, createLoadError());
            } else {
                deliverResult(null, createNetworkError());
            }
            return;
        }
        // Both checks must pass: error "ok" with code 5, or code 0 with any other text, is
        // delivered as a RetrofitLocateException.
        if ("ok".equals(rsp.getError()) && rsp.getError_code() == 0) {
            deliverResult(rsp.getData(), null);
        } else {
            deliverResult(null, new RetrofitLocateException(rsp.getError(), rsp.getError_code()));
        }
    }
    private RetrofitLocateException createNetworkError() {
        return new RetrofitLocateException("网络有问题哦，请重试", -1);
    }

    private RetrofitLocateException createLoadError() {
        return new RetrofitLocateException("数据加载失败，请重试", -1);
    }

    @Override
    public final void onFailure(Call<RetrofitLocateResult<T>> call, Throwable t) {
        if (contextRef != null && contextRef.get() == null) {
            return;
        }
        Debug.e("Request-End", "", t);
        if (!NetworkUtil.isNetworkAvailable(BaseNortadexApplication.getApplication())) {
            deliverResult(null, createNetworkError());
        } else {
            // Online transport failures pass on the Throwable's message, which may be null, always
            // with code -1.
            deliverResult(null, new RetrofitLocateException(t.getMessage(), -1));
        }
    }

    private void deliverResult(T rsp, RetrofitLocateException error) {
        try {
            onResult(rsp, error);
        } catch (Throwable t) {
            Debug.e(TAG, "", t);
        }
    }

}
