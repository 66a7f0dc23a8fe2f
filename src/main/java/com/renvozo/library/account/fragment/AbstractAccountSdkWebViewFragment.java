/*
 * Hosts account web pages in a web view. onCreate reads the launch options and builds the script
 * listener, and a subclass must then call setWebView before loadRequestUrl, because setWebView
 * installs that listener. Back and logout presses become JavaScript events sent into the page. For
 * remote pages with no window.APP object, back falls back to native history. Page commands reach a
 * static nested listener that holds the fragment weakly. That listener opens new web activities,
 * sends signed HTTP requests, downloads into the account pages' folder, or starts camera and
 * image-picker flows. Subclasses choose the URL scheme they handle themselves through the two
 * abstract methods.
 */
package com.renvozo.library.account.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;

import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.camera.activity.AccountSdkCameraActivity;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.Md5Validator;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebChromeClient;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.core.CommonWebViewClient;
import com.renvozo.webview.core.JsResultCallback;
import com.renvozo.webview.mtscript.JsBridge;
import com.renvozo.webview.mtscript.WebViewConnection;
import com.renvozo.webview.utils.MediaFileUtils;
import com.renvozo.webview.utils.UrlUtils;
import com.tencent.smtt.sdk.WebView;

import com.renvozo.nortadex.R;
import report.ErrorReporter;
import app.http.HttpRequest;
import app.http.RequestConfig;
import app.callback.FileDownloadCallback;
import utils.StorageUtils;
import listeners.CommonWebViewListener;
import listeners.MTCommandScriptListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAccountSdkWebViewFragment extends AccountSdkBaseFragment {

    protected static final int REQUEST_CODE_DEFAULT_A = 16;
    protected static final int REQUEST_CODE_DEFAULT_B = 17;
    /**
     * 额外值，相机等Activity返回时使用，不能与上边两个默认值重复
     */
    protected static final int REQUEST_CODE_ADDITIONAL = 352;
    /**
     * 352 + 16 gives 368, and the next two codes are 369 and 370, all clear of the defaults 16 and
     * 17.
     */
    protected static final int REQUEST_CODE_CAMERA = REQUEST_CODE_ADDITIONAL + 16;
    protected static final int REQUEST_CODE_CHOOSE_IMAGE = REQUEST_CODE_ADDITIONAL + 17;
    protected static final int REQUEST_CODE_CHOOSE_HANDHELD = REQUEST_CODE_ADDITIONAL + 18;

    /**
     * Launch options, never null once onCreate has run. Its local flag picks both the loading path
     * and the back behaviour.
     */
    protected AccountSdkExtra extra;
    protected CommonWebView webView;
    /**
     * Set only by the system-camera branch of openCameraForType to the file the capture intent
     * writes into, and null until then.
     */
    protected String cameraImagePath = null;
    /**
     * One-shot flag: the next onPageFinished clears history and resets it to false.
     */
    protected boolean clearHistoryOnFinish = false;
    protected boolean pendingReload = false;
    /**
     * Created in onCreate and installed by setWebView, so setWebView must follow onCreate or a
     * null listener is installed.
     */
    private FragmentScriptListener scriptListener;
    /**
     * Set through setHeaders and sent with a load only when extra.showTitle is true.
     */
    private HashMap headers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options are stored under the simple class name of AccountSdkExtra. When that entry is
        // absent, a default built with the SDK client id is used.
        extra = getArguments().getParcelable(AccountSdkExtra.class.getSimpleName());
        if (extra == null) {
            extra = new AccountSdkExtra(AccountSdk.getClientId());
        }

        scriptListener = new FragmentScriptListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // webView stays null until a subclass calls setWebView and again after onDestroy, so every
        // lifecycle hook checks it.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AccountSdkLog.debug("onPause start");
        if (webView != null) {
            webView.onPause();
        }
        AccountSdkLog.debug("onPause end");
    }

    @Override
    public void onStop() {
        AccountSdkLog.debug("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        AccountSdkLog.debug("onDestroy start");
        if (webView != null) {
            // Listeners are detached first so callbacks arriving during teardown no longer reach
            // this fragment. The view is then taken out of its parent before it is destroyed.
            webView.setCommonWebViewListener(null);
            webView.setMTCommandScriptListener(null);

            if (scriptListener != null) {
                scriptListener = null;
            }

            ViewParent viewParent = webView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(webView);
            }

            webView.clearHistory();
            webView.removeAllViews();
            // Any throwable from destroy is ignored, and in that case webView keeps its reference.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
            }
        }
        super.onDestroy();
        AccountSdkLog.debug("onDestroy end");
    }

    /**
     * Hook called from onPageFinished after the one-shot history clearing. The default does
     * nothing.
     */
    protected void onWebPageFinished(WebView webView, String url) {

    }

    /**
     * Hook called from onReceivedError after the failing view has been made visible.
     */
    protected void onWebViewError() {
    }

    /**
     * 返回上一页，如果不能返回，则返回false
     */
    public boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * dispatch back event to webview.
     */
    public boolean dispatchBackEvent() {
        // Returns true whenever a web view exists, so the caller treats back as consumed even when
        // the page or activity decides the outcome later.
        if (webView != null) {
            handleBackNavigation();
            return true;
        }
        return false;
    }

    /**
     * Local pages always receive the backing event. Remote pages are first probed for window.APP,
     * and the answer arrives asynchronously in the callback.
     */
    private void handleBackNavigation() {
        if (extra != null && extra.local) {
            AccountSdkLog.debug("back javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
            webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
        } else {
            webView.executeJavascriptWithCallback("(typeof window.APP != \"undefined\")"
                    , new JsResultCallback() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Any value other than "true" (ignoring case), including null, means
                            // no APP object, and native history is used.
                            boolean flag;
                            try {
                                flag = Boolean.parseBoolean(value);
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                                flag = true;
                            }
                            // Without APP the view steps back in history, except when the current
                            // URL equals extra.targetUrl. In that case the activity finishes, so
                            // the view never steps back past the page it opened on. With no
                            // history the activity also finishes.
                            if (!flag) {
                                if (webView.canGoBack()) {
                                    String url = webView.getUrl();
                                    if (extra != null) {
                                        String targetUrl = extra.targetUrl;
                                        if (url != null && url.equals(targetUrl)) {
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                            return;
                                        }
                                    }
                                    webView.goBack();
                                } else if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                AccountSdkLog.debug("back " + value);
                                // With APP defined, the page handles back through the dispatched
                                // event.
                                webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
                            }
                        }
                    });
        }
    }

    /**
     * 发送退出的js处理
     */
    public void dispatchLogoutEvent() {
        // Does nothing before setWebView or after onDestroy.
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_logout_dispatch_');");
    }

    /**
     * Created with the fragment and installed on the view by setWebView.
     */
    CommonWebViewListener webViewListener = new CommonWebViewListener() {

        @Override
        public boolean interceptUnhandledUrl(CommonWebView webView, Uri url) {
            AccountSdkLog.debug("WebView shouldOverrideUrlLoading url is " + url);
            String scheme = url.getScheme();
            String custom_scheme = getCustomScheme();
            if (!TextUtils.isEmpty(custom_scheme) && custom_scheme.equals(scheme)) {
                return handleCustomScheme(url.toString());
            }
            return false;
        }

        @Override
        public boolean interceptUrl(CommonWebView webView, Uri url) {
            AccountSdkLog.debug("WebView shouldOverrideUrlLoading url is " + url);

            String scheme = url.getScheme();
            String custom_scheme = getCustomScheme();
            if (!TextUtils.isEmpty(custom_scheme) && custom_scheme.equals(scheme)) {
                boolean isHandled = handleCustomScheme(url.toString());
                if (!isHandled) {
                    AccountSdkLog.debug("Protocol abandoned");
                    return true;
                }
                return isHandled;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AccountSdkLog.debug("onPageStarted->url=" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AccountSdkLog.debug("onPageFinished url=" + url);

            // Clearing after the load finishes makes the new page the first history entry, and
            // resetting the flag keeps this to a single load.
            if (clearHistoryOnFinish) {
                view.clearHistory();
                clearHistoryOnFinish = false;
            }

            onWebPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            onWebViewError();
        }

        @Override
        public boolean interceptInitJs(CommonWebView view) {
            return false;
        }

        @Override
        public boolean interceptDownload(String url, String userAgent, String contentDisposition
                , String mimetype, long contentLength) {
            return false;
        }

    };


    /**
     * 处理自定义的scheme路径
     *
     * @param url
     */
    public abstract boolean handleCustomScheme(String url);

    /**
     * 获取需要自己处理跳转的scheme
     */
    public abstract String getCustomScheme();

    /**
     * Passing the view already held returns early, so clients and listeners are not installed
     * twice. Call after onCreate so scriptListener exists.
     */
    protected void setWebView(CommonWebView webView) {
        if (webView == this.webView) {
            return;
        }

        this.webView = webView;
        // The client returns false from needsMTJsInjection.
        webView.setWebViewClient(new CommonWebViewClient() {
            @Override
            protected boolean needsMTJsInjection() {
                // don't inject js
                return false;
            }
        });
        webView.setWebChromeClient(new CommonWebChromeClient() {
            // The empty override ignores page titles.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        webView.setCommonWebViewListener(webViewListener);
        webView.setMTCommandScriptListener(scriptListener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets JavaScript in file: pages, which local mode loads, reach content from any
            // origin. The setting is available from API 16.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AccountSdk.isDebug()) {
            // Static call that enables remote debugging for every web view in the process, only on
            // API 19 and later and in SDK debug mode.
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    protected void setHeaders(HashMap<String, String> headers) {
        // Stored by reference and read on each later load.
        this.headers = headers;
    }

    /**
     * 加载URL
     *
     * @param url
     */
    protected void loadRequestUrl(final String url) {
        loadUrlWithHeaders(url);
    }

    private void loadUrlWithHeaders(String url) {
        AccountSdkLog.debug("requestURL url=" + url);
        if (extra.local) {
            if (!URLUtil.isFileUrl(url) && !TextUtils.isEmpty(url)
                    && !URLUtil.isContentUrl(url)) {
                url = "file://" + url;
            }

            HashMap<String, String> headers = extra.showTitle ? this.headers : null;
            webView.loadUrlWithScriptsAndParams(url, extra.webUiName
                    , extra.packageUrl, null, headers);
        } else {
            HashMap<String, String> headers = extra.showTitle ? this.headers : null;
            webView.loadUrlWithJsParams(url, headers);
        }
    }

    /**
     * 打开相机拍照
     */
    private void openCameraForType(String extraData) {
        Activity activity = getActivity();
        if (activity != null) {
            if (!StorageUtils.isStorageReadable() || !StorageUtils.isStorageWritable()) {
                AccountSdkLog.warning("无法读写存储卡, 不能启动相机");
                return;
            }

            if (!hasStoragePermission()) {
                showToastResId(R.string.accountsdk_tip_permission_sd);
                return;
            }

            // 根据类型分别处理
            boolean isCustom = false;
            // Malformed JSON is reported and leaves isCustom false, so the system camera opens
            // instead. A non-empty type matching none of the names still sets isCustom, and then
            // neither camera starts.
            if (!TextUtils.isEmpty(extraData)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    if (jsonObject != null) {
                        String type = jsonObject.optString("type");
                        if (!TextUtils.isEmpty(type)) {
                            isCustom = true;
                            if (type.equals("idcard-front")) {
                                AccountSdkCameraActivity.start(activity
                                        , 1
                                        , REQUEST_CODE_CAMERA);
                            } else if (type.equals("idcard-back")) {
                                AccountSdkCameraActivity.start(activity
                                        , 2
                                        , REQUEST_CODE_CAMERA);
                            } else if (type.equals("idcard-handheld")) {
                                AccountSdkCameraActivity.start(activity
                                        , 4
                                        , REQUEST_CODE_CAMERA);
                            } else if (type.equals("passport")) {
                                AccountSdkCameraActivity.start(activity
                                        , 3
                                        , REQUEST_CODE_CAMERA);
                            } else if (type.equals("passport-handheld")) {
                                AccountSdkCameraActivity.start(activity
                                        , 4
                                        , REQUEST_CODE_CAMERA);
                            } else if (type.equals("face")) {
                                AccountSdkCameraActivity.start(activity
                                        , 5
                                        , REQUEST_CODE_CAMERA);
                            }
                        }
                    }
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
            }

            if (!isCustom) {
                // 默认类型处理
                try {
                    // A new path is kept in cameraImagePath so the result handler can find the
                    // captured photo.
                    cameraImagePath = MediaFileUtils.createImagePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri photoUri;
                    // From API 24 a file: URI handed to another app throws
                    // FileUriExposedException, so a FileProvider content URI with a temporary read
                    // grant is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(activity
                                , SnsUtil.getFileProviderAuthority(getActivity())
                                , new File(cameraImagePath));
                        // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        photoUri = Uri.fromFile(new File(cameraImagePath));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // startActivityIfNeeded returns false when nothing was started. A toast then
                    // follows only if camera permission is missing. Both branches start from the
                    // activity, so the result goes to the activity's onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        boolean started = activity.startActivityIfNeeded(intent, 680);
                        if (!started) {
                            boolean success = ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                            if (!success) {
                                showToastResId(R.string.accountsdk_tip_permission_camera);
                            }
                        }
                    } else {
                        activity.startActivityForResult(intent, 680);
                    }

                } catch (Exception e) {
                    // Any failure, such as no camera app, is reported. A toast appears only when
                    // camera permission is missing.
                    ErrorReporter.report(e);
                    boolean success = ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (!success) {
                        showToastResId(R.string.accountsdk_tip_permission_camera);
                    }
                }
            }
        }
    }

    /**
     * 打开本地图片选择
     *
     * @param extraData
     */
    private void openFileChooser(String extraData) {

        // Storage and permission are checked before the activity is looked up, unlike in
        // openCameraForType.
        if (!StorageUtils.isStorageReadable() || !StorageUtils.isStorageWritable()) {
            AccountSdkLog.warning("无法读写存储卡, 不能启动相机");
            return;
        }

        if (!hasStoragePermission()) {
            showToastResId(R.string.accountsdk_tip_permission_sd);
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            boolean isIdCard = false;
            String type = null;
            if (!TextUtils.isEmpty(extraData)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    if (jsonObject != null) {
                        type = jsonObject.optString("type");
                        if (!TextUtils.isEmpty(type)) {
                            // An unparsable or empty type leaves isIdCard false, so the picker
                            // uses 681.
                            isIdCard = (type.equals("idcard-front")
                                    || type.equals("idcard-back"));
                        }
                    }
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
            }
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                String title = activity.getString(R.string.accountsdk_choose_file);
                // Both handheld types go to REQUEST_CODE_CHOOSE_HANDHELD (370), idcard-front and
                // idcard-back go to REQUEST_CODE_CHOOSE_IMAGE (369), and everything else uses 681.
                // Results arrive at the activity.
                if (!TextUtils.isEmpty(type) && "idcard-handheld".equals(type)) {
                    activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_CHOOSE_HANDHELD);
                } else if (!TextUtils.isEmpty(type) && "passport-handheld".equals(type)) {
                    activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_CHOOSE_HANDHELD);
                } else {
                    activity.startActivityForResult(Intent.createChooser(intent, title), isIdCard ? REQUEST_CODE_CHOOSE_IMAGE : 681);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * Static, with a weak reference back, so the web view holding this listener does not keep a
     * destroyed fragment alive. Only the camera and image commands need the fragment.
     */
    private static class FragmentScriptListener implements MTCommandScriptListener {

        private WeakReference<AbstractAccountSdkWebViewFragment> fragmentRef;

        public FragmentScriptListener(AbstractAccountSdkWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onOpenWebViewActivity(Context context, boolean isLocal, String url
                , String data, WebViewConnection connection) {
            AccountSdkExtra extra = new AccountSdkExtra(AccountSdk.getClientId());
            if (isLocal) {
                extra.targetUrl = AccountSdkWebViewActivity.getLocalUrl(url);
                extra.local = true;
                extra.webUiName = "MTAccountWebUI";
                extra.showTitle = true;
                extra.packageUrl = "webH5/MTAccountWebUI/v2.9.0.zip";
            } else {
                extra.targetUrl = url;
                extra.local = false;
            }
            extra.showCloseButton = false;
            AccountSdkWebViewActivity.launch((Activity) context, extra, -1);
        }

        @Override
        public String onRequest(Context context, String requestUrl
                , HashMap<String, String> params, JsBridge jsObject) {
            // Signs by rewriting the URL (addSign true) and sends no page headers.
            return sendRequest(requestUrl, params, null, jsObject, true);
        }

        @Override
        public void onDownloadFile(Context context, String url, String dest, DownloadCallback callback) {
            downloadFile(url, dest, callback);
        }

        @Override
        public void onScriptCommand(Context context, String url, String type
                , int value, ScriptCallback callback) {

        }

        @Override
        public void onSetTitleBarVisible(Context context, boolean hasTitleBar) {

        }

        @Override
        public void onSetLoadingVisible(Context context, boolean showLoading) {

        }

        @Override
        public void onScriptCommandWithExtras(Context context, String title, String url
                , String pageType, String extraString, ScriptCallback callback) {

        }

        @Override
        public void onWebViewCommand(Context context, WebView webView, String url) {

        }

        @Override
        public String onRequestWithParams(Context context, String requestUrl
                , HashMap<String, String> paramsMap, HashMap<String, String> headersMap, JsBridge jsObject) {

            // Sends the page's headers and signs through the parameter map instead of the URL.
            return sendRequest(requestUrl, paramsMap, headersMap, jsObject, false);
        }

        @Override
        public boolean onOpenCamera(Context context, String extraData) {
            // If the fragment is gone nothing opens, yet true is still returned to the page.
            if (fragmentRef != null) {
                AbstractAccountSdkWebViewFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.openCameraForType(extraData);
                }
            }

            return true;
        }

        @Override
        public boolean onChooseImage(Context context, String extraData) {
            if (fragmentRef != null) {
                AbstractAccountSdkWebViewFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.openFileChooser(extraData);
                }
            }

            return true;
        }

        @Override
        public void onUrlWithParams(Context context, String url, HashMap<String, String> params) {

        }
    }

    /**
     * 发送请求
     */
    private static String sendRequest(String aUrl
            , HashMap<String, String> parameters
            , HashMap<String, String> headers
            , JsBridge jsBridge
            , boolean addSign) {
        // The bridge's DNS setting is applied to the shared HTTP client, so it also affects later
        // requests made through that client.
        if (jsBridge != null) {
            RequestConfig config = new RequestConfig();
            config.setDns(jsBridge.dns);
            ApiConfig.getHttpClient().applyConfig(config);
        }

        HttpRequest request = new HttpRequest();
        String accessToken = null;
        if (parameters != null && !parameters.isEmpty()) {
            Set<Map.Entry<String, String>> set = parameters.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // Null values are replaced by "" in the caller's own map before signing and
                // sending.
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }
        if (headers != null && !headers.isEmpty()) {
            Set<Map.Entry<String, String>> set = headers.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String key = entry.getKey();
                String value = entry.getValue();

                // The Access-Token header value is captured for signing. Every header pair,
                // including that one, is still passed to request.copyFile.
                if ("Access-Token".equals(key)) {
                    accessToken = value;
                }
                request.copyFile(key, value);
            }
        }

        if (addSign) {
            // With addSign the signed URL replaces aUrl, including the bridge's extra client data
            // when a bridge exists. Otherwise the URL stays unchanged and the parameter map is
            // handed to addSignToParams.
            HashMap<String, String> exClientData = jsBridge != null ? jsBridge.exClientData : null;
            aUrl = ApiConfig.appendSignToUrl(aUrl, accessToken, exClientData);
        } else {
            ApiConfig.addSignToParams(aUrl, accessToken, parameters);
        }
        request.deleteFile(aUrl);
        if (parameters != null && !parameters.isEmpty()) {
            Set<Map.Entry<String, String>> set = parameters.entrySet();
            for (Map.Entry<String, String> entry : set) {
                request.writeText(entry.getKey(), entry.getValue());
            }
        }

        String response = "";
        try {
            // Any exception is logged and leaves the response as "".
            response = ApiConfig.getHttpClient().execute(request).getBodyString();
        } catch (Exception e) {
            AccountSdkLog.error(e.getMessage());
        }
        AccountSdkLog.debug(response);

        // Both an empty body and a failure return null, so the page cannot tell them apart.
        return TextUtils.isEmpty(response) ? null : response;
    }

    /**
     * 下载文件
     * The page's destination is a file in the account pages' folder (webH5/MTAccountWebUI): a name or
     * path relative to it, or a full path inside it; a destination outside it is refused.
     */
    private static void downloadFile(String aUrl, final String dest, final MTCommandScriptListener.DownloadCallback callback) {
        HttpRequest request = new HttpRequest();
        final File folder = new File(UrlUtils.getPath("MTAccountWebUI"));
        // A relative dest is resolved against the folder, and an absolute one is used as given.
        final File file = new File(dest).isAbsolute() ? new File(dest) : new File(folder, dest);
        boolean inside;
        try {
            // Canonical paths resolve ".." and symbolic links. The appended separator stops a
            // sibling such as "MTAccountWebUI2" from passing the prefix check. For example, dest
            // "../x.zip" resolves outside the folder and fails.
            inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            // An unresolvable path counts as outside and is refused.
            inside = false;
        }
        if (!inside) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // Missing parent folders are created so the download has a place to write.
        if (file != null && !file.exists()) {
            File parent = file.getParentFile();
            parent.mkdirs();
        }
        AccountSdkLog.debug(aUrl);
        AccountSdkLog.debug(dest);
        request.deleteFile(aUrl);
        ApiConfig.getHttpClient().download(request, new FileDownloadCallback(file.getPath()) {

            @Override
            public void onError(HttpRequest request, int errorCode, Exception e) {
                AccountSdkLog.debug("error" + e.toString());
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onStart(long totalSize, long takenSize) {
            }

            @Override
            public void onProgress(long totalSize, long takenSize, long sessionSize) {
            }

            @Override
            public void onComplete(long totalSize, long takenSize, long sessionSize) {
                AccountSdkLog.debug("onWriteFinish success");
                // The written file is checked by Md5Validator against the URL. A file that fails
                // the check is deleted before onFailure, so no unverified file remains.
                if (Md5Validator.verifyFile(BaseApplication.getApplication(), file, aUrl)) {
                    AccountSdkLog.debug("validate success");
                    if (callback != null) {
                        callback.onSuccess();
                    }

                } else {
                    AccountSdkLog.debug("validate false");
                    if (file.exists()) {
                        boolean isDeleted = file.delete();
                        AccountSdkLog.debug("validate false " + isDeleted);
                    }
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

        });
    }

    /**
     * Only checks WRITE_EXTERNAL_STORAGE against the application context and never requests it.
     * Callers show the toast themselves.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(BaseApplication.getApplication()
                , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
