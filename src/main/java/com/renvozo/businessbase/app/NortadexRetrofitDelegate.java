/*
 * Supplies the HTTP layer's per-app settings and reacts to session errors. The app ID and sign
 * salt come from string resources read through mContext, and the client key comes from the account
 * provider. getRetrofitErrorHandler hands out one shared DefaultRetrofitErrorHandler, which ends
 * the session and opens the login page when a response reports an expired or invalid token.
 */
package com.renvozo.businessbase.app;

import android.app.Activity;
import android.content.Context;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.http.HttpClientConfig;
import com.renvozo.nortadex.core.http.error.ErrorCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.nortadex.common.ResourceIds;
import sign.SignUtils;
import app.user.AccountManager;

/**
 * 对Retrofit的一些额外配置
 */
public class NortadexRetrofitDelegate extends HttpClientConfig {

    /**
     * Null until the first call to getRetrofitErrorHandler creates it; every later call returns
     * this same instance.
     */
    DefaultRetrofitErrorHandler mErrorHandler;

    public NortadexRetrofitDelegate(Context context) {
        super(context);
    }

    /**
     * 获取账号平台分配的AppID
     */
    @Override
    public String getAccountAppID() {
        return mContext.getString(ResourceIds.StringRes.ACCOUNT_APP_ID);
    }

    @Override
    public String getHttpApiSignSalt() {
        // The resource value goes through SignUtils.decode, with false as its second argument, on
        // every call; the result is not cached.
        return SignUtils.decode(mContext.getString(ResourceIds.StringRes.APP_SIGN_SALT), false);
    }

    @Override
    public ErrorCallback getRetrofitErrorHandler() {
        // The second check inside the lock stops a thread that waited on the lock from replacing a
        // handler that another thread has just created.
        if (mErrorHandler == null) {
            synchronized (this) {
                if (mErrorHandler == null) {
                    mErrorHandler = new DefaultRetrofitErrorHandler();
                }
            }
        }
        return mErrorHandler;
    }

    @Override
    public String getMTAppClientKey() {
        return ModuleServiceManager.getAccountProvider().getMTAppClientKey();
    }

    private static class DefaultRetrofitErrorHandler implements ErrorCallback {
        @Override
        public void onError(RetrofitException error) {
            // Errors without a code are ignored. Only the three session codes below act; any other
            // code falls through the switch and does nothing.
            if (error == null || error.getCode() == null) {
                return;
            }
            String code = error.getCode();
            switch (code) {
                case "ACCOUNT_TOKEN_EXPIRE":
                case "ACCESS_TOKEN_ERROR":
                case "NEED_LOGIN":
                    // Nothing happens unless a session is active. The account module's logout and
                    // its half-page login both need an Activity, so when there is no current
                    // activity only the local AccountManager logout runs.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        AccountManager.getInstance().logout();
                        Activity currentActivity = BaseNortadexApplication.getInstance().getCurrentActivity();
                        if (currentActivity != null) {
                            ModuleServiceManager.getAccountProvider().logout(currentActivity);
                            ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(currentActivity);
                        }
                    }
                    break;
            }
        }
    }
}
