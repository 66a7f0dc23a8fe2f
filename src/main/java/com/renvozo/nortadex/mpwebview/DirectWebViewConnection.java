/*
 * Answers web page bridge requests in the current process by reading account, asset and URL
 * configuration state directly, and pushes account, cart and refresh changes back to the page
 * through the view callback. attach stores that callback, starts loading the URL configuration
 * table and subscribes to EventBus; detach cancels the request and unsubscribes, so the two calls
 * must be paired. handleAction maps each action name to a helper and returns its string: an empty
 * string for actions that produce no value, or null for unknown names. The loginPending flag links
 * requestLogin to the login and logout event handlers and to the delayed check run on resume.
 */
package com.renvozo.nortadex.mpwebview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.webcache.AssetsCache;
import com.renvozo.nortadex.mpwebview.data.JSActionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvent;
import json.GsonUtils;
import refresh.PageRefreshEvent;
import app.request.AboutUrlsRequest;
import trace.TraceAnnotation;
import app.user.AccountManager;
import app.user.UserStatsManager;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DirectWebViewConnection implements WebViewConnection {
    public static final String TAG = "DirectWebViewConnection";

    /**
     * Must be set by attach before any event or login request arrives, since every handler below
     * calls into it.
     */
    ConnectionCallback callback;

    private AboutUrlsRequest aboutUrlsRequest;
    /**
     * Configuration entries keyed by integer type, filled asynchronously by the request's onTypes
     * callback; it stays null until the first response arrives.
     */
    private SparseArray<AboutNortadexTypeVO> urlConfigs;
    /**
     * Set when a login is requested and cleared by a login or logout event or by the delayed
     * resume check, so each request leads to at most one reload.
     */
    private boolean loginPending;

    @Override
    public void attach(ConnectionCallback cb) {
        this.callback = cb;

        aboutUrlsRequest = new AboutUrlsRequest(new AboutUrlsRequest.ConfigCallback() {
            @Override
            public void onTypes(SparseArray<AboutNortadexTypeVO> types) {
                urlConfigs = types;
            }

            @Override
            public void initAppearAnimations() {
            }
        });

        // Starts loading the URL configuration right away; until onTypes runs, getUrlConfig
        // answers null.
        aboutUrlsRequest.forceRefresh();
        // Registration makes the @Subscribe methods below receive events; detach must unregister,
        // or the bus keeps holding this object.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        aboutUrlsRequest.cancelAll();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String handleAction(String actionName, String payload, String url) {
        Debug.a(TAG, "receive Action name: " + actionName + " with data: " + payload);
        switch (actionName) {
            case WebViewConnection.ACTION_CHECK_LOGIN:
                return checkLogin();

            case WebViewConnection.ACTION_GET_TOKEN:
                return getToken();

            case WebViewConnection.ACTION_GET_LOGIN_USER:
                return getLoginUser();

            case WebViewConnection.ACTION_REQ_LOGIN:
                return requestLogin();

            case WebViewConnection.ACTION_GET_ASSETS_VO:
                return getAssetsVo();

            case WebViewConnection.ACTION_GET_URL_CONFIG:
                return getUrlConfig(payload);

            case JsBridgeImpl.NOTIFY_JS_ACTION:
                processJsAction(payload);
                break;

            case JsBridgeImpl.GET_DATA:
                return getData(payload);

            case JsBridgeImpl.CALL_SKU_PANEL:
                launchSkuPanel(payload);
                break;

            case JsBridgeImpl.ON_GPM_START_PAGE:
                onGpmStartPage(payload, url);
                break;

            case JsBridgeImpl.ON_GPM_END_PAGE:
                onGpmEndPage(payload, url);
                break;

            case JsBridgeImpl.ON_GPM_CLICK:
                onGpmClick(payload, url);
                break;
            // Unknown names return null so the caller can tell them apart from handled actions,
            // which fall through to the empty string below.
            default:
                return null;

        }
        return "";
    }

    /**
     * Parses the payload as a flat JSON string map and opens the SKU panel for its itemId; for
     * example {"itemId":"42"} opens item 42, while a missing or non-numeric itemId throws inside
     * the try and is only logged.
     */
    private void launchSkuPanel(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type
        // available to Gson at runtime.
        Type mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> map = (HashMap<String, String>) GsonUtils.fromJsonType(payload, mapType);
        if (map != null) {
            try {
                long itemId = Long.parseLong(map.get("itemId"));
                ModuleServiceManager.getItemProvider().launchSkuPanelForJs(callback.getContext(), itemId);
            } catch (Exception e) {
                Debug.a(e);
            }
        }
    }

    /**
     * Only the vipStatusChange action has an effect, asking the account manager to reload user
     * info; other actions and payloads that do not parse are ignored.
     */
    private void processJsAction(String payload) {
        JSActionBean jsActionBean = JSActionBean.fromJson(payload);
        if (jsActionBean == null) {
            return;
        }

        if ("vipStatusChange".equals(jsActionBean.getAction())) {
            AccountManager.getInstance().refreshUserInfo();
            Debug.e(TAG, "processJsAction " + jsActionBean.getAction());
        }
    }

    @TraceAnnotation
    private void onGpmEndPage(String data, String nativePageId) {
    }

    @TraceAnnotation
    private void onGpmStartPage(String data, String nativePageId) {
    }

    private void onGpmClick(String data, String nativePageId) {
    }

    /**
     * Only the userToken key is supported: the token is wrapped with a flag that is true when it
     * is non-empty and serialized to JSON. Any other key returns null, which handleAction passes
     * on unchanged.
     */
    private String getData(String payload) {
        if ("userToken".equals(payload)) {
            String token = getToken();
            ReturnData returnData = new ReturnData(!TextUtils.isEmpty(token), token);
            return GsonUtils.getGson().toJson(returnData);
        }
        return null;
    }

    /**
     * Routes page lifecycle names to per-event hooks; of these hooks only the resume one does
     * anything here, scheduling the login-pending check.
     */
    @Override
    public void onLifeCycle(String lifecycleEvent, String payload) {
        switch (lifecycleEvent) {
            case LIFE_CYCLE_CREATE:
                onPageRefresh(payload);
                break;

            case LIFE_CYCLE_PAUSE:
                onDataReceived(payload);
                break;

            case LIFE_CYCLE_RESUME:
                resetLoginPending(payload);
                break;

            case LIFE_CYCLE_DESTROY:
                onPageDestroy(payload);
                break;

            default:
                break;
        }
    }

    public void onPageRefresh(String pageId) {

    }

    @TraceAnnotation
    public void onPageDestroy(String pageId) {
    }

    public void onDataReceived(String pageId) {
    }

    /**
     * A completed login reloads the redirect URL with force set and clears the pending flag, so
     * the delayed resume check does not reload a second time.
     */
    @Subscribe
    public void onEvent(IAccountProvider.LoginEvent event) {
        callback.reloadRedirectUrl(true);
        loginPending = false;
    }

    /**
     * Logout refreshes user info on the page and also drops any pending login request.
     */
    @Subscribe
    public void onEvent(IAccountProvider.LogoutEvent event) {
        callback.onUserInfoChanged();
        loginPending = false;
    }

    @Subscribe
    public void onEvent(ShopCartEvent event) {
        // The cart number sent to the page is the stats manager's current to-do count.
        callback.updateCartNum(UserStatsManager.getInstance().getTodoCount());
    }

    @Subscribe
    public void onEvent(PageRefreshEvent event) {
        // Every page refresh event reloads with an empty payload.
        callback.refresh("");
    }

    /**
     * Runs on resume: after 1500 ms on the main thread, if a requested login is still pending, it
     * reloads the redirect URL without force and clears the flag. A login event delivered within
     * that delay clears the flag first, so only the forced reload happens.
     */
    public void resetLoginPending(String payload) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginPending) {
                    callback.reloadRedirectUrl(false);
                    loginPending = false;
                }
            }
        }, 1500);

    }

    /**
     * Returns the current user serialized with Gson, or an empty string when no user is stored.
     */
    public String getLoginUser() {
        UserInfoVO userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            return GsonUtils.toJson(userInfo);
        }
        return "";
    }

    /**
     * Parses the payload as an integer key, falling back to key 0 when it is not numeric; for
     * example "3" looks up urlConfigs.get(3). Returns that entry's URL, or null when the table has
     * not loaded or has no such key.
     */
    public String getUrlConfig(String payload) {
        int type = 0;
        try {
            type = Integer.parseInt(payload);
        } catch (NumberFormatException e) {
        }

        if (urlConfigs != null) {
            AboutNortadexTypeVO config = urlConfigs.get(type);
            if (config != null) {
                return config.getUrl();
            }
        }
        return null;
    }

    private String getToken() {
        return AccountManager.getInstance().getAccountKey();
    }

    private String getAssetsVo() {
        return AssetsCache.getInstance().loadAssetsJson();
    }

    /**
     * Answers with the literal strings true or false, since bridge results are strings.
     */
    private String checkLogin() {
        return AccountManager.getInstance().isLoggedIn() ? "true" : "false";
    }

    /**
     * Marks the login as pending before showing any login UI, so the event handlers and the resume
     * check can react. A BaseActivity context uses its own login flow; any other context gets the
     * account provider's half-page login. Returns null rather than a result string.
     */
    public String requestLogin() {
        loginPending = true;

        if (callback != null && callback.getContext() instanceof BaseActivity) {
            ((BaseActivity) callback.getContext()).requestLogin();

        } else {
            ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(callback.getContext());

        }

        return null;
    }
}
