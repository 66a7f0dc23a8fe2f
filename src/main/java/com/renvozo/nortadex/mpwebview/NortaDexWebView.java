/*
 * Hosts an H5 page in a WebView with a script bridge and connects it to native services.
 * Construction sets the user agent, installs a deep-link URL interceptor, and picks a
 * WebViewConnection. In the main process this is a direct connection that is usable at once;
 * elsewhere it is a remote one whose setup finishes later in onRemoteConnected. Construction also
 * wires a JsBridge to the inner JsHandler and installs a client that serves cached assets and
 * shows an error overlay. Native queries such as token, gid, login state and asset config all go
 * through callBridge, tagged with one per-page id. destroy sends the destroy event, detaches the
 * connection and unregisters the network receiver.
 */
package com.renvozo.nortadex.mpwebview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.renvozo.appbase.AppConfig;
import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.CommonPageErrorView;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.webview.BridgeWebViewClient;
import com.renvozo.nortadex.component.webview.CommonBridgeWebView;
import com.renvozo.nortadex.component.webview.ResponseCallback;
import com.renvozo.nortadex.core.http.HostConfig;
import com.renvozo.nortadex.core.http.webcache.AssetsVO;
import com.renvozo.nortadex.mpwebview.data.LaunchWebViewBean;
import com.renvozo.webview.core.CommonCookieManager;
import com.renvozo.webview.core.CommonWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.CollectionUtils;
import deeplink.DeepLinkRouter;
import deeplink.LinkRouter;
import listeners.CommonWebViewListener;
import app.device.DeviceInfo;
import json.GsonUtils;
import cache.OfflineCacheManager;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class NortaDexWebView extends CommonBridgeWebView implements WebViewConnection.ConnectionCallback, ServiceStateListener {

    static final String LOG_TAG = "NortaDexWebView";
    /**
     * Extra clients that are told about page start, page finish and load errors after the built-in
     * client has handled them.
     */
    private List<WebViewClient> webViewClients = new ArrayList<>();
    private JsBridge webBridge;
    private JsHandler bridgeCallback;
    private WebViewConnection webViewConnection;
    private CommonPageErrorView errorView;
    /**
     * Set by onReceivedError and cleared by init(); the error overlay is hidden only if this stays
     * false for 800 ms after a reload.
     */
    private boolean hasLoadError = false;
    /**
     * Filled on first use by getUniqueId, so every lifecycle event and action sent from this view
     * carries the same id.
     */
    private String uniqueId = null;
    /**
     * Receivers of connect and disconnect events relayed from the RemoteWebViewConnection; null
     * listeners are ignored on add and remove.
     */
    private List<ServiceStateListener> remoteListeners = new ArrayList<>();
    private LinkRouter urlHandler;
    /**
     * Taken once during construction and never reset, so each onPageStarted logs the time since
     * the view was built, not since the previous page.
     */
    private long pageStartTime;
    /**
     * Gets the first chance at every script action in JsHandler.evaluate; a non-null result from
     * it ends the lookup.
     */
    JsOperationHandler jsOperationHandler;
    /**
     * Receives the payload of the "onMessage" script action; when it is null those messages are
     * dropped.
     */
    ReceiveMessageHandler receiveMessageHandler;
    /**
     * Assigned only in onRemoteConnected; while it is null, disabled or has no assets, every
     * request is left to the network.
     */
    private AssetsVO assetsVOData;
    /**
     * Registered for connectivity broadcasts at the end of construction and unregistered in
     * destroy; each broadcast pushes "wifi", "cellular" or "disconnected" to the page.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 转发网络状态变化
            webBridge.notifyNetworkState(getCurrentNetwork());
        }
    };

    public NortaDexWebView(Context context) {
        this(context, null);
    }

    public NortaDexWebView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public NortaDexWebView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr, defStyleAttr);
    }

    private void init(Context context, AttributeSet attr, int defStyleAttr) {
        // KITKAT以下不支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.debuggable) {
            // 启动WebView的远程调试功能
            WebView.setWebContentsDebuggingEnabled(true);
        }
        pageStartTime = System.currentTimeMillis();

        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDefaultTextEncodingName("utf-8");

        // Example: with version name 2.0 and model "AB 12" the agent becomes the default agent
        // followed by "/com.renvozo.nortadex/appVersion:2.0,model:AB_12". The version stays empty
        // when app info or its name is missing.
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        String version = "";
        DeviceInfo.AppInfo appInfo = DeviceInfo.getAppInfo(context);
        DeviceInfo.BuildInfo buildInfo = DeviceInfo.getBuildInfo(context);

        if (appInfo != null && !TextUtils.isEmpty(appInfo.versionName)) {
            version = appInfo.versionName;
        }

        if (!TextUtils.isEmpty(defaultUserAgent)) {
            defaultUserAgent = defaultUserAgent + "/com.renvozo.nortadex/appVersion:" + version;
        } else {
            defaultUserAgent = "/com.renvozo.nortadex/appVersion:" + version;
        }

        // Spaces become underscores so the model stays one token; a null model is appended as the
        // text "null".
        String model = buildInfo.model;
        if (model != null) {
            model = model.replace(" ", "_");
        }
        defaultUserAgent = defaultUserAgent + ",model:" + model;

        Debug.a(LOG_TAG, "ua=" + defaultUserAgent);

        getSettings().setUserAgent(defaultUserAgent);
        // 设置WebView与JS交互时处理事件的监听器
        initCommonWebViewListener();
        // initConnection runs before initWebViewClient, so in the main process the create event
        // and the cookie setup happen before webBridge exists.
        initConnection();
        initWebViewClient();
        // The overlay fills the view and stays hidden until a load error; its reload button first
        // calls init(), which schedules hiding the overlay, and then calls reload().
        errorView = new CommonPageErrorView(getContext());
        errorView.setReloadClickListener(new CommonPageErrorView.ReloadListener() {
            @Override
            public void onReload() {
                init();
                reload();
            }
        });
        errorView.setVisibility(View.GONE);
        addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));

        // The receiver is registered on the view's context, and destroy unregisters it from that
        // same context.
        getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Does nothing unless an error was recorded. Otherwise it clears the flag and hides the
     * overlay 800 ms later, but only if no new error arrived in that time, so a reload that fails
     * quickly keeps the overlay shown.
     */
    public void init() {
        if (hasLoadError) {
            hasLoadError = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasLoadError) {
                        errorView.setVisibility(View.GONE);
                    }
                }
            }, 800);
        }
    }

    public boolean isLoadError() {
        return hasLoadError;
    }

    public WebViewConnection getWebViewConnection() {
        return this.webViewConnection;
    }

    /**
     * 处理从js中传来的JS_OPERATION
     */
    public void setJSOperationHandler(JsOperationHandler handler) {
        jsOperationHandler = handler;
    }

    public void setReceiveMessageHandler(ReceiveMessageHandler handler) {
        receiveMessageHandler = handler;
    }

    /**
     * For each navigation, the VIP provider's wallet handling runs first when the context is an
     * Activity; if it returns true the URL counts as handled. Otherwise DeepLinkRouter decides the
     * result.
     */
    private void initCommonWebViewListener() {
        urlHandler = new DeepLinkRouter();
        setCommonWebViewListener(new CommonWebViewListener() {
            @Override
            public boolean interceptUrl(CommonWebView webView, Uri uri) {
                // 记忆wallet跳转
                Context ctx = getContext();
                if (ctx instanceof Activity) {
                    if (ModuleServiceManager.getVipProvider().processWebUrlForWallet((Activity) ctx, uri)) {
                        return true;
                    }
                }
                return urlHandler.route(uri, getContext());
            }
        });
    }

    /**
     * Returns true at once in the main process. Elsewhere it reports whether the remote service is
     * bound; the cast holds because initConnection creates a RemoteWebViewConnection whenever the
     * process is not the main one.
     */
    public boolean setupDownloadListener() {
        if (BaseNortadexApplication.getInstance().isMainProcess()) {
            return true;
        } else {
            return ((RemoteWebViewConnection)webViewConnection).isServiceBound();
        }
    }

    /**
     * 初始化WebViewClient
     */
    private void initWebViewClient() {
        // JsBridgeImpl gets this view and the JsHandler, and its handlers are registered before
        // the client is installed, so the bridge is ready when the first page starts.
        bridgeCallback = new JsHandler();
        this.webBridge = new JsBridgeImpl(this, bridgeCallback);
        this.webBridge.registerHandlers(getContext());

        setWebViewClient(new BridgeWebViewClient(this) {
            private String pageUrl;
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                pageUrl = url;
                long endTime = System.currentTimeMillis();
                Debug.a("onPageStarted startTime: " + pageStartTime + " endTime: " + endTime + "interval: " + (endTime - pageStartTime));
                // Extra clients are notified after the built-in handling and the timing log.
                for (WebViewClient client : webViewClients) {
                    client.onPageStarted(webView, url, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The bridge is told before the extra clients, so they see a page whose bridge has
                // already been notified.
                webBridge.onPageFinished();
                for (WebViewClient client : webViewClients) {
                    client.onPageFinished(webView, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                long startTime = System.currentTimeMillis();
                Debug.a("shouldInterceptRequest", "assetsVO: " + assetsVOData);
                Debug.a("shouldInterceptRequest", "url: " + url + " startTime: " + startTime);
                // The first configured asset whose name ends the URL decides the response. For
                // example, a request ending in app.css that matches the asset "app.css" is served
                // from the offline cache as text/css. Asset names that do not end in .js, .css,
                // .png or .gif are served as text/html.
                if (assetsVOData != null && assetsVOData.isEnable() && CollectionUtils.isNotEmpty(assetsVOData.getAssets())) {
                    // 判断要不要缓存
                    for (String asset : assetsVOData.getAssets()) {
                        if (url.endsWith(asset)) {
                            String mimeType = "text/html";
                            if (asset.endsWith(".js")) {
                                mimeType = "application/x-javascript";
                            } else if (asset.endsWith(".css")) {
                                mimeType = "text/css";
                            } else if (asset.endsWith(".png")) {
                                mimeType = "image/png";
                            } else if (asset.endsWith(".gif")) {
                                mimeType = "image/gif";
                            }
                            FileInputStream bis = OfflineCacheManager.getInstance().openCachedFile(asset);
                            // If the cached file cannot be opened, the loop stops and the request
                            // goes to the network, even if a later asset would also match.
                            if (bis == null) {
                                break;
                            }
                            long endTime = System.currentTimeMillis();
                            Debug.a("shouldInterceptRequest", "use offline resource for url: " + url + " endTime: " + endTime + " interval: " +(endTime - startTime));
                            return new WebResourceResponse(mimeType, "UTF-8", bis);
                        }
                    }
                }
                long endTime = System.currentTimeMillis();
                Debug.a("shouldInterceptRequest", "load resource from internet for url: " + url + " endTime: " + endTime + " interval: " +(endTime - startTime));
                return super.shouldInterceptRequest(view, webResourceRequest);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // This string overload only delegates, so only the WebResourceRequest overload
                // above consults the offline cache.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The flag is set and the overlay shown before the extra clients are notified, so
                // they can already read isLoadError() as true.
                hasLoadError = true;
                errorView.showNetworkError();
                for (WebViewClient client : webViewClients) {
                    client.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL errors are left entirely to the superclass handling.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
    }

    @Override
    public void reload() {
        // Reloads by loading the current URL again with loadUrl, not through the superclass
        // reload; when the view has no URL nothing happens.
        String originalUrl = getUrl();
        if (!TextUtils.isEmpty(originalUrl)) {
            this.loadUrl(originalUrl);
        }
    }

    /**
     * In the main process the direct connection is attached, the create event is sent at once and
     * the cookies are written. Otherwise this view serves as both callback and listener of the
     * remote connection, and those steps wait for onRemoteConnected.
     */
    private void initConnection() {
        if (BaseNortadexApplication.getInstance().isMainProcess()) {
            webViewConnection = new DirectWebViewConnection();
            webViewConnection.attach(this);
            // 页面一进来就生成了，所以这里直接通知到生命周期
            notifyLifecycle("LIFE_CYCLE_CREATE");
            setupWebViewClient();
        } else {
            RemoteWebViewConnection connection = new RemoteWebViewConnection();
            connection.attach((WebViewConnection.ConnectionCallback)this);
            connection.setListener((ServiceStateListener)this);
            webViewConnection = connection;
        }
    }

    /**
     * The page id of a hosting NortadexActivity is preferred; any other context falls back to this
     * view's hash code as text. The result is cached in uniqueId.
     */
    private String getUniqueId() {
        if (uniqueId != null) {
            return uniqueId;
        }
        Context context = getContext();
        if (context != null && context instanceof NortadexActivity) {
            uniqueId = ((NortadexActivity) context).getPageUniqueId();
        } else {
            uniqueId = String.valueOf(hashCode());
        }
        return uniqueId;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Every closing head tag gets the two asset stylesheets inserted before it; markup without
        // a head tag is loaded unchanged.
        String toLoadData = data.replace("</head>", "<link href=\"file:///android_asset/light_fzlt_xian_black.css\" rel=\"stylesheet\" type=\"text/css\"/>\n" +
            "<link href=\"file:///android_asset/mp_h5_body.css\" rel=\"stylesheet\" type=\"text/css\"/>\n" +
            "</head>");
        super.loadDataWithBaseURL(baseUrl, toLoadData, mimeType, encoding, historyUrl);
    }

    public void addWebViewClient(WebViewClient client) {
        webViewClients.add(client);
    }

    public void removeWebViewClient(WebViewClient client) {
        webViewClients.remove(client);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyLifecycle("LIFE_CYCLE_RESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyLifecycle("LIFE_CYCLE_PAUSE");
    }

    @Override
    public void destroy() {
        super.destroy();
        // The destroy event and detach happen only when a connection exists, while the receiver is
        // unregistered in every case.
        if (webViewConnection != null) {
            notifyLifecycle("LIFE_CYCLE_DESTROY");
            webViewConnection.detach();
        }
        getContext().unregisterReceiver(networkReceiver);
    }

    /**
     * 设置相关cookie : 用户的登录信息
     */
    public void setupWebViewClient() {

        // Writes the login token and gid as cookies on the web app domain, using empty values when
        // the connection returns null, and logs the resulting cookie string. This runs at
        // connection setup, in reloadRedirectUrl and in onUserInfoChanged.
        String token = getAccessToken();
        if(token == null) {
            token = "";
        }
        String gid = getGid();
        if(gid == null) {
            gid = "";
        }
        CommonCookieManager.getInstance().setCookie(".webapp.example", "m_access_token=" + token);
        CommonCookieManager.getInstance().setCookie(".webapp.example", "m_gid=" + gid);
        Debug.a(CommonCookieManager.getInstance().getCookie(".webapp.example"));
    }

    @Override
    public void reloadRedirectUrl(boolean isHasToken) {
        // Reports to the page, through the "launchPage" callback, whether a token exists and
        // includes the token when it does; the cookies are then rewritten from the current token.
        ReturnData returnData = new ReturnData(isHasToken);
        if(isHasToken) {
            returnData.setData(getAccessToken());
        }
        webBridge.onJsCallback("launchPage", GsonUtils.getGson().toJson(returnData));
        // 刷新token信息
        setupWebViewClient();
    }

    @Override
    public void onUserInfoChanged() {
        // 刷新token信息
        setupWebViewClient();
    }

    /**
     * 更新首页底tab购物车图标
     */
    @Override
    public void updateCartNum(int cartNum) {
        // Sent through postMessage as a status message of type UPDATE_CART_NUM that carries the
        // count.
        ReturnStatusData returnStatusData = new ReturnStatusData("UPDATE_CART_NUM", cartNum);
        webBridge.postMessage(GsonUtils.getGson().toJson(returnStatusData));
    }

    /**
     * 跳转页面重载
     */
    @Override
    public void refresh(String redirectUrl){
        // Unlike updateCartNum, this goes through postMessageFromNative, with the type "refresh"
        // and the target URL.
        ReturnStatusData returnStatusData = new ReturnStatusData("refresh", redirectUrl);
        webBridge.postMessageFromNative(GsonUtils.getGson().toJson(returnStatusData));
    }

    /**
     * 上传头像
     */
    public void uploadImage(String json) {
        // The given JSON is wrapped as an "uploadImg" status message and sent through
        // postMessageRaw.
        ReturnStatusData imageUrl = new ReturnStatusData("uploadImg", json);
        webBridge.postMessageRaw(GsonUtils.getGson().toJson(imageUrl));
    }

    /**
     * Sends a successful launchPage result with the given data to the page.
     */
    public void launchPage(String json) {
        ReturnData jsonData = new ReturnData(true, json);
        webBridge.onJsCallback("launchPage", GsonUtils.getGson().toJson(jsonData));
    }

    public void addJsListener(ResponseCallback callback) {
        // Delegates to the bridge's requestShareChannels with the callback.
        webBridge.requestShareChannels(callback);
    }

    public void addJsListener(String handlerName, ResponseCallback callback) {
        // Delegates to the bridge's requestShareInfo with the handler name and callback.
        webBridge.requestShareInfo(handlerName, callback);
    }

    public void removeJsListener(ResponseCallback handler) {
        // Delegates to the bridge's requestShouldAlert with the handler.
        webBridge.requestShouldAlert(handler);
    }

    public boolean checkLoginAction(){
        // The result is the bridge's isPageReady value.
        return webBridge.isPageReady();
    }

    @Override
    public void onRemoteConnected() {
        Debug.e(LOG_TAG, "onRemoteConnBuild");
        // In the remote case the create event is sent only here, once the service connects. The
        // asset config is loaded next, and an empty config leaves the previous value in place. The
        // cookies are written before listeners are told, so listeners already see the new config
        // and cookies.
        notifyLifecycle("LIFE_CYCLE_CREATE");
        String assetsVOStr = getAssetsVO();
        if (!TextUtils.isEmpty(assetsVOStr)) {
            assetsVOData = GsonUtils.fromJsonPlain(assetsVOStr, AssetsVO.class);
        }
        setupWebViewClient();
        for (ServiceStateListener listener : remoteListeners) {
            listener.onRemoteConnected();
        }
    }

    @Override
    public void onRemoteDisconnected() {
        Debug.e(LOG_TAG, "onRemoteConnDestroy");
        for (ServiceStateListener listener : remoteListeners) {
            listener.onRemoteDisconnected();
        }
    }

    public void addRemoteListener(ServiceStateListener listener) {
        if (listener != null) {
            remoteListeners.add(listener);
        }
    }

    public void removeRemoteListener(ServiceStateListener listener) {
        if (listener != null) {
            remoteListeners.remove(listener);
        }
    }

    public void sendLoginResult(boolean success, String token) {
        if (webBridge != null) {
            webBridge.sendShareResult(success, token);
        }
    }

    public void setNetworkState(boolean connected) {
        if (webBridge != null) {
            // The connected flag is passed on through the bridge's onAlertDismissed; nothing is
            // sent before the bridge exists.
            webBridge.onAlertDismissed(connected);
        }
    }

    public void refreshBridge() {
        if (webBridge != null) {
            webBridge.notifyAlertShown();
        }
    }

    private String getCurrentNetwork() {
        // NetworkUtil type 1 maps to "wifi" and 2 to "cellular"; every other value counts as
        // "disconnected".
        int netWorkResult = NetworkUtil.getNetworkType(getContext());
        String result = "disconnected";
        if (netWorkResult == 1) {
            result = "wifi";
        } else if (netWorkResult == 2){
            result = "cellular";
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public String getLoginUserInfo() {
        return callBridge("ACTION_GET_LOGIN_USER", "");
    }

    public String getAccessToken() {
        return callBridge("ACTION_GET_TOKEN", "");
    }

    public String getGid() {
        return callBridge("ACTION_GET_GID", "");
    }

    public String getUrlConfig(int configName) {
        // The config number is sent as decimal text, so getNormalShareHost sends "19".
        return callBridge("ACTION_GET_URL_CONFIG", String.valueOf(configName));
    }

    public String getNormalShareHost() {
        return getUrlConfig(19);
    }

    public boolean isLoggedIn() {
        // Only the exact answer "true" counts as logged in; null or any other text gives false.
        return "true".equals(callBridge("ACTION_CHECK_LOGIN", ""));
    }

    private String callBridge(String serviceName, String actionName) {
        // Each native query goes to the current connection as an action name plus argument, tagged
        // with this view's unique id.
        return webViewConnection.handleAction(serviceName, actionName, getUniqueId());
    }

    private void notifyLifecycle(String event) {
        webViewConnection.onLifeCycle(event, getUniqueId());
    }

    public String getAssetsVO() {
        return callBridge("ACTION_GET_ASSETS_VO", "");
    }

    /**
     * Answers script actions for the bridge. The JS operation handler is tried first, then the
     * connection, then the local dispatch table.
     */
    private class JsHandler implements JsBridge.ScriptResultCallback {

        void showToast(String payload) {
            ToastUtils.showBottomToast(payload);
        }

        void reloadPage() {
            NortaDexWebView.this.reload();
        }

        /**
         * Malformed JSON and a bean without a URL are both ignored silently, so no page is
         * launched.
         */
        void launchWebview(String payload) {
            LaunchWebViewBean bean = null;
            try {
                bean = GsonUtils.getGson().fromJson(payload, LaunchWebViewBean.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                //ignore
            }
            if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
                return;
            }
            ModuleServiceManager.getWebviewProvider().launchPageOfWebview(NortaDexWebView.this.getContext(), bean.getUrl());
        }

        /**
         * Handled actions that return nothing give "", "getNetworkState" gives the network name,
         * and "launchPage" with payload "login" gives the login result. Everything else, including
         * "launchPage" with any other payload, gives null.
         */
        private String dispatchAction(String actionName, String payload) {
            switch (actionName) {
                case "toast":
                    showToast(payload);
                    return "";
                case "launchWebview":
                    launchWebview(payload);
                    return "";
                case "__reload":
                    reloadPage();
                    return "";
                case "getNetworkState":
                    return getCurrentNetwork();
                case "openThirdPartyApp":
                    ModuleServiceManager.getWXProvider().wakeUp(payload);
                    return "";
                case "onMessage":
                    if (receiveMessageHandler != null) {
                        receiveMessageHandler.onReceiveMessage(payload);
                    }
                    return "";
                case "launchPage":
                    // launch page
                    if ("login".equals(payload)) {
                        return loginAction();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

        private String loginAction() {
            try {
                // When logged in, the answer is the JSON of a successful ReturnData carrying the
                // token. Otherwise a login is requested and null is returned. A
                // NullPointerException during these calls produces a failed ReturnData with an
                // empty token.
                if ("true".equals(callBridge("ACTION_CHECK_LOGIN", ""))) {
                    String token = callBridge("ACTION_GET_TOKEN", "");
                    ReturnData jsonData = new ReturnData(true, token);
                    return GsonUtils.getGson().toJson(jsonData);
                } else {
                    requestLogin();
                }
            } catch (NullPointerException e) {
                Debug.e(LOG_TAG, "JS request login, but failed");
                ReturnData jsonData = new ReturnData(false, "");
                return GsonUtils.getGson().toJson(jsonData);
            }
            return null;
        }

        @Override
        public String evaluate(String actionName, String payload) {
            // A null or blank action returns "" without consulting any handler.
            if (actionName == null || actionName.trim().length() == 0) {
                return "";
            }

            String callBackString = null;
            if (jsOperationHandler != null) {
                callBackString = jsOperationHandler.handleJsOperation(actionName, payload);
            }

            if (callBackString != null) {
                return callBackString;
            } else {
                // An action the connection answers with non-null text never reaches the local
                // dispatch table.
                String bridgeOperation = callBridge(actionName, payload);
                if (bridgeOperation != null) {
                    return bridgeOperation;
                } else {
                    return dispatchAction(actionName, payload);
                }
            }
        }
    }

    public void requestLogin() {
        // The result of the request is ignored; the outcome reaches the page later through other
        // calls such as reloadRedirectUrl.
        callBridge("ACTION_REQ_LOGIN", "");
    }
}
