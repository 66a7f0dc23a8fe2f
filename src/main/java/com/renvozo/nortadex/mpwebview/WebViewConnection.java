/*
 * Common contract for answering web page requests, implemented both in-process and over a bound
 * service. attach must come before handleAction and onLifeCycle, and detach releases what attach
 * set up; ConnectionCallback carries reload, user info, cart and refresh pushes back to the view.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;

public interface WebViewConnection {
    String ACTION_CHECK_LOGIN = "ACTION_CHECK_LOGIN";
    String ACTION_GET_TOKEN = "ACTION_GET_TOKEN";
    String ACTION_GET_ASSETS_VO = "ACTION_GET_ASSETS_VO";
    String ACTION_REQ_LOGIN = "ACTION_REQ_LOGIN";
    String ACTION_GET_URL_CONFIG = "ACTION_GET_URL_CONFIG";
    String ACTION_GET_LOGIN_USER = "ACTION_GET_LOGIN_USER";
    String ACTION_GET_GID = "ACTION_GET_GID";

    String LIFE_CYCLE_CREATE = "LIFE_CYCLE_CREATE";
    String LIFE_CYCLE_DESTROY = "LIFE_CYCLE_DESTROY";
    String LIFE_CYCLE_PAUSE = "LIFE_CYCLE_PAUSE";
    String LIFE_CYCLE_RESUME = "LIFE_CYCLE_RESUME";

    interface ConnectionCallback {
        void onUserInfoChanged();

        void reloadRedirectUrl(boolean force);

        void refresh(String payload);

        void updateCartNum(int num);

        Context getContext();
    }

    void attach(ConnectionCallback cb);

    void detach();

    String handleAction(String actionName, String payload, String url);

    void onLifeCycle(String lifecycleEvent, String payload);
}
