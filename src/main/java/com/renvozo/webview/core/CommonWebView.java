/*
 * A WebView subclass that applies fixed settings and a user-agent suffix when built, installs its
 * own download listener and clients, and rejects any client that is not one of the Common types. A
 * page loads either directly or after UrlUtils unpacks a local module archive; the unpacker
 * reports back through onModularUncompressStateChanged, which loads the stored redirect URL on
 * success. Static fields hold settings shared by every instance (soft id, log and test flags, H5
 * config, host whitelist), while instance fields hold the pending URL, extra data and listeners.
 * Lifecycle overrides track pausing, run a resume script and release references on destroy.
 */
package com.renvozo.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.webcore.MTWebSdk;
import com.renvozo.webview.WebViewIds;
import com.renvozo.webview.download.DownloadApkListener;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.mtscript.MTCommandDispatcher;
import com.renvozo.webview.mtscript.MTCommandScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.mtscript.MTWebJsInterface;
import com.renvozo.webview.mtscript.PhotoSaver;
import com.renvozo.webview.mtscript.WebH5Config;
import com.renvozo.webview.utils.LogUtils;
import com.renvozo.webview.utils.UrlUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import report.ErrorReporter;
import listeners.CommonWebViewListener;
import listeners.MTCommandScriptListener;
import listeners.WebPageLogEventListener;
import listeners.WebPageTimeEventListener;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class CommonWebView
        extends WebView
        implements UrlUtils.ModularUncompressListener {
    private static final String TAG = "CommonWebView";
    /**
     * Default soft id shared by all views; getCurrentSoftId falls back to it while customSoftId is
     * negative.
     */
    private static int softId;
    private static boolean writeLog;
    private static boolean isForTest;
    private static boolean isForDeveloper;
    private static WebH5Config webH5Config;
    /**
     * Returned as the same list object that was set; nothing here copies or checks it.
     */
    private static ArrayList<String> extraHostWhiteList;

    /**
     * URL saved by loadUrlWithScriptsAndParams and loaded by reloadRedirectUrl, possibly much
     * later once module unpacking finishes.
     */
    private String redirectUrl;
    /**
     * -1 means unset: any negative value makes getCurrentSoftId use the static softId, while 0 or
     * above overrides it.
     */
    private int customSoftId = -1;
    private String extraData;
    private Map<String, String> extraJsInitParams;
    private CommonWebViewClient webViewClient;
    private CommonWebChromeClient webChromeClient;
    private CommonWebViewListener commonWebViewListener;
    private MTCommandScriptListener mtCommandScriptListener;
    private WebPageTimeEventListener webPageTimeEventListener;
    private WebPageLogEventListener webPageLogEventListener;
    private DownloadApkListener downloadApkListener;
    /**
     * Set true in onPause and false in onResume after super.onResume; read through isPaused.
     */
    private boolean paused;

    /**
     * Runs scripts that need a result callback; it is cleared in destroy before the superclass
     * tears the view down.
     */
    JavascriptExecutor jsExecutor = new JavascriptExecutor();

    /**
     * APK downloads are allowed by default, and long-press image saving stays off until
     * setIsCanSaveImageOnLongPress(true).
     */
    private boolean canDownloadApk = true;
    private boolean canSaveImageOnLongPress = false;

    /**
     * True at first, so the first onResume after construction skips the resume script; every later
     * onResume runs it.
     */
    private boolean skipNextResume = true;

    /**
     * Each constructor finishes with init, so settings, the download listener and the default
     * clients are in place however the view is created.
     */
    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The save-image item is added after the superclass builds the menu, and only when long-press
     * saving is on and the press hit an image.
     */
    @Override protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        addSaveImageMenu(menu);
    }

    /**
     * Only a CommonWebChromeClient is accepted, so dispatchActivityResult can always forward to
     * it; a null client also fails the instanceof check and throws. The client is bound to this
     * view before the superclass receives it.
     */
    @Override public void setWebChromeClient(WebChromeClient client) {
        if (!(client instanceof CommonWebChromeClient)) {
            throw new IllegalArgumentException("client must instanceof CommonWebChromeClient");
        }
        webChromeClient = (CommonWebChromeClient) client;
        webChromeClient.setWebView(this);
        super.setWebChromeClient(client);
    }

    /**
     * The same rule applies to the view client: anything else, including null, throws before the
     * superclass sees it.
     */
    @Override public void setWebViewClient(WebViewClient client) {
        if (!(client instanceof CommonWebViewClient)) {
            throw new IllegalArgumentException("client must instanceof CommonWebViewClient");
        }
        webViewClient = (CommonWebViewClient) client;
        webViewClient.setWebView(this);
        super.setWebViewClient(client);
    }

    public void setCurrentSoftId(int softId) {
        customSoftId = softId;
    }

    public void setIsCanSaveImageOnLongPress(boolean canSaveImageOnLongPress) {
        this.canSaveImageOnLongPress = canSaveImageOnLongPress;
    }

    public void setIsCanDownloadApk(boolean isCanDownloadApk) {
        this.canDownloadApk = isCanDownloadApk;
    }

    public boolean canDownloadApk() {
        return canDownloadApk;
    }

    /**
     * Loads the URL MTWebJsInterface reports as default and leaves redirectUrl untouched.
     */
    public void loadDefaultUrl() {
        loadUrl(MTWebJsInterface.getDefaultUrl());
    }

    public void loadPage(String url) {
        // Passes no strategy directory, so the call goes straight to reloadRedirectUrl; it also
        // replaces extraData and extraJsInitParams with null.
        loadUrlWithScripts(url, null, null, null);
    }

    public void loadUrlWithJsParams(String url, Map<String, String> jsInitParams) {
        loadUrlWithScriptsAndParams(url, null, null, null, jsInitParams);
    }

    public void loadUrlWithScripts(
            String url, String localModularStrategyDir, String localModularStrategyName,
            String extra) {
        loadUrlWithScriptsAndParams(
                url, localModularStrategyDir, localModularStrategyName, extra, null);
    }

    public void loadUrlWithScriptsAndParams(
            String url, String localModularStrategyDir, String localModularStrategyName,
            String extra, Map<String, String> jsInitParams) {
        redirectUrl = url;
        extraData = extra;
        extraJsInitParams = jsInitParams;
        if (!TextUtils.isEmpty(redirectUrl)) {
            if (!TextUtils.isEmpty(localModularStrategyDir)) {
                UrlUtils.uncompressModular(localModularStrategyDir, localModularStrategyName, this);
            } else {
                reloadRedirectUrl(false);
            }
        }
    }

    /**
     * Both static helpers forward to MTCommandScript and act on the given script, not on any
     * particular view.
     */
    public static void handleCommand(MTCommandScript commandScript) {
        MTCommandScript.handleCommand(commandScript);
    }

    public static void handleCommandResult(MTCommandScript commandScript) {
        MTCommandScript.handleCommandResult(commandScript);
    }

    public void executeJavascript(String jsCmd) {
        executeJavascriptWithCallback(jsCmd, null);
    }

    /**
     * With a callback, the script goes through jsExecutor so its result can come back; without
     * one, it is sent as a javascript: URL through loadUrl and its result is lost. Example: jsCmd
     * "init()" becomes loadUrl("javascript:init()").
     */
    public void executeJavascriptWithCallback(String jsCmd, JsResultCallback callback) {
        LogUtils.info(TAG, "executeJavascript: " + jsCmd);
        if (callback != null) {
            jsExecutor.execute(this, jsCmd, callback);
        } else {
            loadUrl("javascript:" + jsCmd);
        }
    }

    public void setCommonWebViewListener(CommonWebViewListener commonWebViewListener) {
        this.commonWebViewListener = commonWebViewListener;
    }

    public void setMTCommandScriptListener(MTCommandScriptListener mtCommandScriptListener) {
        this.mtCommandScriptListener = mtCommandScriptListener;
    }

    public DownloadApkListener getDownloadApkListener() {
        return downloadApkListener;
    }

    public void setDownloadApkListener(DownloadApkListener downloadApkListener) {
        this.downloadApkListener = downloadApkListener;
    }

    public CommonWebViewListener getCommonWebViewListener() {
        return commonWebViewListener;
    }

    public MTCommandScriptListener getMTCommandScriptListener() {
        return mtCommandScriptListener;
    }

    public String getExtraData() {
        return extraData;
    }

    public void clearExtraData() {
        // Resets to an empty string rather than null, so getExtraData returns "" after clearing.
        extraData = "";
    }

    public Map<String, String> getExtraJsInitParams() {
        return extraJsInitParams;
    }

    public void clearExtraJsInitParams() {
        extraJsInitParams.clear();
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public WebPageTimeEventListener getWebPageTimeEventListener() {
        return webPageTimeEventListener;
    }

    public void setWebPageTimeEventListener(
            WebPageTimeEventListener webPageTimeEventListener) {
        this.webPageTimeEventListener = webPageTimeEventListener;
    }

    public WebPageLogEventListener getWebPageLogEventListener() {
        return webPageLogEventListener;
    }

    public void setWebPageLogEventListener(
            WebPageLogEventListener webPageLogEventListener) {
        this.webPageLogEventListener = webPageLogEventListener;
    }

    /**
     * Forwards activity results to the installed chrome client, and does nothing, not even
     * logging, when none is set.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (webChromeClient != null) {
            LogUtils.info(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the web SDK through MTWebSdk; a failure is logged and reported, not thrown, so
     * callers cannot tell from here whether init succeeded.
     */
    public static void initEnvironment(Context context) {
        LogUtils.info(TAG, "initEnvironment");
        try {
            MTWebSdk.init(context);
        } catch (Exception e) {
            LogUtils.warn(TAG, "initEnvironment failure");
            ErrorReporter.report(e);
        }
    }

    /**
     * @param context 上下文环境
     * @param webType 需要初始化的环境
     */
    public static void initEnvironmentWithType(Context context, MTWebSdk.WebType webType) {
        LogUtils.info(TAG, "initEnvironment");
        try {
            MTWebSdk.init(context, webType);
        } catch (Exception e) {
            LogUtils.warn(TAG, "initEnvironment failure");
            ErrorReporter.report(e);
        }
    }

    /**
     * Uses initCore with the SYSTEM type rather than the general init used by the two methods
     * above.
     */
    public static void initEnvironmentWithSystemCore(Context context) {
        LogUtils.info(TAG, "initEnvironmentWithSystemCore");
        try {
            MTWebSdk.initCore(context, MTWebSdk.WebType.SYSTEM);
        } catch (Exception e) {
            LogUtils.warn(TAG, "initEnvironmentWithSystemCore failure");
            ErrorReporter.report(e);
        }
    }

    public static void setSoftId(int softId) {
        CommonWebView.softId = softId;
    }

    public static int getSoftId() {
        return softId;
    }

    public int getCurrentSoftId() {
        // Example: customSoftId -1 with static softId 7 gives 7, and after setCurrentSoftId(12) it
        // gives 12.
        return (customSoftId < 0) ? softId : customSoftId;
    }

    public static void setWriteLog(boolean isWrite) {
        CommonWebView.writeLog = isWrite;
    }

    public static boolean isWriteLog() {
        return writeLog;
    }

    public static void setIsForTest(boolean isForTest) {
        CommonWebView.isForTest = isForTest;
    }

    public static boolean getIsForTest() {
        return isForTest;
    }

    public static void setIsForDeveloper(boolean isForDeveloper) {
        CommonWebView.isForDeveloper = isForDeveloper;
    }

    public static boolean getIsForDeveloper() {
        return isForDeveloper;
    }

    public static void setWebH5Config(WebH5Config config) {
        webH5Config = config;
    }

    public static WebH5Config getWebH5Config() {
        // Creates a default WebH5Config on first read, so this getter never returns null, even
        // after setWebH5Config(null).
        if (webH5Config == null) {
            webH5Config = new WebH5Config();
        }
        return webH5Config;
    }

    public static ArrayList<String> getExtraHostWhiteList() {
        return extraHostWhiteList;
    }

    public static void setExtraHostWhiteList(ArrayList<String> hostWhiteList) {
        extraHostWhiteList = hostWhiteList;
    }

    /**
     * Settings and user agent come first, and their failures are reported, not thrown. The
     * download listener and the two default clients follow; their setters run the instanceof
     * checks above.
     */
    private void init() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        try {
            WebSettings settings = getSettings();
            configureUserAgent(settings);
            configureSettings(settings);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        setupDownloadListener();
        setupWebViewClient();
        setupWebChromeClient();
        Log.e(TAG, "current web core: " + getWebCoreDes());
    }

    @SuppressWarnings("deprecation")
    protected void configureSettings(WebSettings settings) {
        try {
            // JavaScript is enabled in its own try, so a failure here still lets the remaining
            // settings run.
            settings.setJavaScriptEnabled(true);
        } catch (Exception ignored) {
        }

        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDisplayZoomControls(false);
        // Text zoom is fixed at 100 percent, so the system font scale does not resize page text.
        settings.setTextZoom(100);

        settings.setAppCacheEnabled(true);

        // no net : use cache
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 2: mixed content compatibility mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSystemCore()) {
            settings.setMixedContentMode(2);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may not read other file URLs or other origins, even though plain file
            // access is enabled above.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    protected void configureUserAgent(WebSettings settings) {
        // Appends a space and the LogUtils suffix for the current language to the default agent;
        // for default agent A and suffix S the result is "A S".
        String originUserAgent = settings.getUserAgentString();
        String updateUserAgent = originUserAgent + " " +
                LogUtils.getUserAgentSuffix(getContext(), getWebLanguage());
        settings.setUserAgentString(updateUserAgent);
        LogUtils.debug(TAG, "current userAgent is:" + updateUserAgent);
    }

    private void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            // Three checks run in order. APK URLs are dropped when APK downloads are off; next,
            // the listener may claim the download by returning true; otherwise DownloadHelper
            // starts it with downloadApkListener, which may be null.
            @Override public void onDownloadStart(
                    String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                if (!canDownloadApk && LogUtils.isApkUrl(url)) {
                    LogUtils.error(TAG, "current can not download apk file!");
                    return;
                }
                if (commonWebViewListener != null && commonWebViewListener
                        .interceptDownload(
                                url, userAgent, contentDisposition, mimetype, contentLength)) {
                    return;
                }
                DownloadHelper.download(url, downloadApkListener);
            }
        });
    }

    private void setupWebViewClient() {
        // The default client goes through the overridden setWebViewClient, which binds it again
        // and hands it to the superclass.
        webViewClient = new CommonWebViewClient();
        webViewClient.setWebView(this);
        setWebViewClient(webViewClient);
    }

    private void setupWebChromeClient() {
        webChromeClient = new CommonWebChromeClient();
        webChromeClient.setWebView(this);
        setWebChromeClient(webChromeClient);
    }

    private void addSaveImageMenu(ContextMenu menu) {
        if (!canSaveImageOnLongPress) {
            return;
        }
        // Captured final so the click handler later reads the URL of the image that was pressed
        // when the menu opened.
        final HitTestResult hitTestResult = getHitTestResult();
        if (hitTestResult == null) {
            return;
        }
        int type = hitTestResult.getType();
        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        final String url = hitTestResult.getExtra();
                        if (!TextUtils.isEmpty(url)) {
                            // Inline data:image URLs are saved from their base64 text through
                            // PhotoSaver; any other URL is downloaded. Any exception is reported,
                            // and the click always counts as handled.
                            if (url.startsWith("data:image")) {
                                String[] array = url.split("base64,");
                                // A URL with zero or several "base64," markers splits into some
                                // count other than 2 and is ignored. Example:
                                // "data:image/png;base64,abc" splits into two parts and saves
                                // "abc".
                                if (array.length == 2) {
                                    PhotoSaver.
                                            saveToClientWithToast(array[1]);
                                }
                            } else {
                                // new URL(url) throws on a malformed address; the catch below
                                // reports it and no download starts.
                                DownloadHelper.downloadImage(new URL(url).toString());
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    return true;
                }
            };
            String saveImg = getContext().getString(WebViewIds.Strings.meitu_webview_pic_save_pop);
            menu.add(Menu.NONE, getId(), Menu.NONE, saveImg).setOnMenuItemClickListener(handler);
        }
    }

    private void reloadRedirectUrl(boolean clearCache) {
        // Does nothing when no URL is stored or the hosting activity is gone; a cache clear is
        // requested only by the unpacker's success report.
        if (TextUtils.isEmpty(redirectUrl) || !isActivityAlive()) {
            return;
        }
        if (clearCache) {
            clearCache(false);
        }
        loadUrl(redirectUrl);
    }

    @Override public void onModularUncompressStateChanged(
            final int state, final boolean clearCache) {
        // The check also proves the context is an Activity, which makes the cast below valid. The
        // work is posted to the UI thread, and when it runs later, reloadRedirectUrl checks the
        // activity again.
        if (!isActivityAlive()) {
            return;
        }

        Activity activity = (Activity) getContext();
        activity.runOnUiThread(
                new Runnable() {
                    @Override public void run() {
                        // The state logged as zipping starts the listener's progress (true).
                        // Success loads the stored URL, passing clearCache through, then ends the
                        // progress (false). Failure only ends the progress, and any other state is
                        // ignored.
                        switch (state) {
                            case 1003:
                                LogUtils.info(TAG, "MODULAR_UNCOMPRESS_ZIPPING");
                                if (mtCommandScriptListener != null) {
                                    mtCommandScriptListener
                                            .onModularUncompressProgress(getContext(), true);
                                }
                                break;
                            case 1004:
                                LogUtils.debug(TAG, "MODULAR_UNCOMPRESS_SUCCESS");
                                reloadRedirectUrl(clearCache);
                                if (mtCommandScriptListener != null) {
                                    mtCommandScriptListener
                                            .onModularUncompressProgress(getContext(), false);
                                }
                                break;
                            case 1005:
                                LogUtils.warn(TAG, "MODULAR_UNCOMPRESS_FAILED");
                                if (mtCommandScriptListener != null) {
                                    mtCommandScriptListener
                                            .onModularUncompressProgress(getContext(), false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void loadUrl(String url) {
        // Load failures are reported rather than thrown, so callers such as executeJavascript need
        // no try blocks.
        try {
            LogUtils.info(TAG, "loadUrl : " + url);
            super.loadUrl(url);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        try {
            LogUtils.info(TAG, "loadUrl : " + url + "\nheaders : " + extraHeaders);
            super.loadUrl(url, extraHeaders);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void reload() {
        // Without a network, reload does nothing at all. On the system core with a real URL, it
        // loads that URL again instead of calling reload. An empty URL, the literal text "null",
        // or any URL on the SDK core falls back to super.reload.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            String url = getUrl();
            if (!isSystemCore() || TextUtils.isEmpty(url) || "null".equals(url)) {
                super.reload();
            } else {
                loadUrl(url);
            }
        }
    }

    protected boolean isActivityAlive() {
        // Only an Activity context counts; any other context returns false, which blocks redirect
        // loading and unpack callbacks. isDestroyed is checked only on API 17 and later, where it
        // exists.
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        if (activity.isFinishing()) {
            return false;
        }
        //noinspection RedundantIfStatement
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        LogUtils.info(TAG, "onPause");
        // Marked before super.onPause, so isPaused already reads true while the superclass pauses.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.info(TAG, "onResume");
        super.onResume();
        paused = false;
        // The first resume after construction is swallowed, so the resume script runs only when a
        // view that was shown before comes back.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        String js = MTWebJsInterface.getResumeScript();
        // isBlank true means there is no script; otherwise the script is sent as a javascript: URL
        // through executeJavascript.
        boolean isCall = MTCommandDispatcher.isBlank(js);
        if (!isCall) {
            executeJavascript(js);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // Layer type changes reach the superclass only on the system core; on the SDK core the
        // call is logged and dropped.
        if (isSystemCore()) {
            super.setLayerType(layerType, paint);
        } else {
            LogUtils.error(TAG, "X5 CORE can not call webview.setLayerType(). Ignore this invoke.");
        }
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        // Disabling the drawing cache is always passed on; only enabling it on the SDK core is
        // dropped.
        if (!isSystemCore() && enabled) {
            LogUtils.error(TAG, "X5 CORE can not call webview.setDrawingCacheEnabled(true). Ignore this invoke.");
        } else {
            super.setDrawingCacheEnabled(enabled);
        }
    }

    public String getWebLanguage() {
        return LogUtils.getLanguage();
    }

    public String getWebCoreDes() {
        if (isSystemCore()) {
            return "SYSTEM";
        } else {
            // The prefix text is fixed; only the version number from QbSdk varies.
            return "TBS-X5_43606_" + QbSdk.getTbsVersion(getContext());
        }
    }

    public boolean isSystemCore() {
        // The system core is detected by the absence of the SDK extension object, the same test
        // every core-specific branch in this class relies on.
        return getX5WebViewExtension() == null;
    }

    @Override
    public void destroy() {
        // Releases the shared photo script, detaches the view and clears pending JS callbacks, all
        // before the superclass destroys the view.
        LogUtils.info(TAG, "destroy");
        MTCommandSharePhotoScript.release();
        releaseSystemCoreLeak();
        jsExecutor.clear();
        super.destroy();
    }

    protected void releaseSystemCoreLeak() {
        // Children are removed and the view is detached from its parent on both cores; the
        // accessibility cleanup that follows runs only on the system core. Reflection errors, such
        // as the field being absent, are caught and logged, and the earlier detaching stays in
        // place.
        try {
            // recurse to delete all of views
            removeAllViews();

            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }

            if (!isSystemCore()) {
                return;
            }

            // clear the accessibility listeners that keep a reference to this view
            AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            Field f = manager.getClass().getDeclaredField("mAccessibilityStateChangeListeners");
            if (f != null) {
                f.setAccessible(true);
                Object result = f.get(manager);
                if (result != null) {
                    // The code handles the field as either a List or a Map and empties whichever
                    // it finds; any other type is left alone.
                    if (result instanceof List) {
                        List list = (List) result;
                        list.clear();
                    } else if (result instanceof Map) {
                        Map map = (Map) result;
                        map.clear();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "releaseSystemCoreLeak interrupt\n" + e.toString());
        }
    }

    @Deprecated
    public void setUseCompatibleMode(boolean useCompatibleMode) {
    }

}
