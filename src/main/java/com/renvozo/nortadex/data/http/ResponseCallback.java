/*
 * Adapts Retrofit's Callback to a single onResult(data, error) call. onResponse and onFailure
 * first check whether the owner is gone, then turn the outcome into either the envelope's data or
 * a RetrofitException. deliver passes any error to the core ApiClient's error handler before
 * calling onResult.
 */
package com.renvozo.nortadex.data.http;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.http.error.ErrorCallback;
import com.renvozo.nortadex.core.http.error.ErrorMessages;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the data/http services: hands onResult the envelope's data, or a RetrofitException
 * with the backend's error code (which also reaches the app's global error handler). Results for
 * an Activity or Fragment that was collected are dropped.
 */
public abstract class ResponseCallback<T> implements Callback<RetrofitResult<T>> {
    /**
     * Null for the no-argument constructor, which makes isDetached always false; otherwise a weak
     * reference, so a pending request does not keep the page alive.
     */
    private final WeakReference<Object> contextRef;

    /**
     * Private and typed Object so the public constructors can share it. The (Object) casts select
     * this overload; a bare null would be ambiguous between the Activity and Fragment
     * constructors.
     */
    private ResponseCallback(Object context) {
        contextRef = context == null ? null : new WeakReference<>(context);
    }

    public ResponseCallback() {
        this((Object) null);
    }

    public ResponseCallback(Activity activity) {
        this((Object) activity);
    }

    public ResponseCallback(Fragment fragment) {
        this((Object) fragment);
    }

    public abstract void onResult(T data, RetrofitException e);

    /**
     * True only when an owner was given and has since been collected; a detached callback skips
     * both the global handler and onResult.
     */
    private boolean isDetached() {
        return contextRef != null && contextRef.get() == null;
    }

    private static RetrofitException localError(String code) {
        return new RetrofitException(code, ErrorMessages.getMessage(code));
    }

    /**
     * One kind of failure gets two codes: LOAD_FAILURE when a network is available,
     * NETWORK_UNAVAILABLE when none is, each with its message from ErrorMessages.
     */
    private static RetrofitException failure() {
        boolean online = NetworkUtil.isNetworkAvailable(BaseApplication.getApplication());
        return localError(online ? ErrorMessages.CommonErrorCodes.LOAD_FAILURE : ErrorMessages.CommonErrorCodes.NETWORK_UNAVAILABLE);
    }

    @Override
    public final void onResponse(Call<RetrofitResult<T>> call, Response<RetrofitResult<T>> response) {
        if (isDetached()) {
            return;
        }
        // Retrofit gives a null body for unsuccessful HTTP statuses, so such a response is
        // reported like a transport failure.
        RetrofitResult<T> result = response.body();
        if (result == null) {
            deliver(null, failure());
        } else if (result.isSuccess()) {
            deliver(result.getData(), null);
        } else {
            deliver(null, new RetrofitException(result.getErrorCode(), result.getErrorMSG()));
        }
    }

    @Override
    public final void onFailure(Call<RetrofitResult<T>> call, Throwable t) {
        if (isDetached()) {
            return;
        }
        Debug.e("Request-End", "", t);
        deliver(null, failure());
    }

    /**
     * The global handler sees the error before onResult. Anything either one throws is logged and
     * swallowed, so it never propagates into Retrofit's callback.
     */
    private void deliver(T data, RetrofitException e) {
        try {
            if (e != null) {
                ErrorCallback handler = com.renvozo.nortadex.core.http.ApiClient.getErrorHandler();
                if (handler != null) {
                    handler.onError(e);
                }
            }
            onResult(data, e);
        } catch (Throwable t) {
            Debug.e("ResponseCallback", "", t);
        }
    }
}
