/*
 * Hosts an H5 page in a NortaDexWebView and links it to native features: sharing, a photo picker
 * with upload, a debug log panel and back-press handling. start packs the URL, title and share
 * picture URL into an Intent. onCreate reads them with readExtras, builds the views and the JS
 * operation handler in setupViews, then initData copies the extras into the load fields, sets
 * share info and title, creates the UploadController and loads either the URL or inline HTML.
 * Page-driven actions arrive through handleJsOperation, and results go back to the page through
 * webView calls such as sendLoginResult, uploadImage and launchPage. Back presses pass through a
 * lazily created BackPressHandler before the web history or the activity is popped.
 */
package com.renvozo.nortadex.mpwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.appbase.AppConfig;
import com.renvozo.businessbase.qiniu.UploadController;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.businessbase.share.ShareConfig;
import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.businessbase.share.activity.CommonShareActivity;
import com.renvozo.nortadex.takephoto.activity.MpTakePhotoActivity;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.webview.ResponseCallback;
import com.renvozo.nortadex.core.http.webcache.AssetsCache;
import com.renvozo.nortadex.takephoto.model.TResult;
import com.renvozo.webview.core.CommonWebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.crypto.Md5Utils;
import app.graphics.ImageUtil;
import app.nortadex.common.ResourceIds;
import app.share.ShareDelegate;
import app.share.ShareErrorListener;
import app.user.ServerTimeSync;
import app.util.FileUtils;
import json.GsonUtils;

import java.io.File;
import java.util.List;

public class WebviewActivity extends MpTakePhotoActivity implements UploadController.UploadControllerCallback, ServiceStateListener {
    private static final String TAG = WebviewActivity.class.getSimpleName();

    /**
     * Intent key， 值为H5页面url
     */
    private static final String EXTRA_URL = "url";
    /**
     * Intent key， 值为H5页面title
     */
    private static final String EXTRA_TITLE = "title";
    /**
     * Intent key， 值为H5 content，可由url 或者 content 选择性加载
     */
    private static final String EXTRA_CONTENT = "content";
    /**
     * Intent key， 值为H5页面分享图片Url
     */
    private static final String EXTRA_SHARE_PIC_URL = "sharePicUrl";

    /**
     * Set by the page's enableShare operation. Together with shareInfo it decides whether the
     * share icon shows, and whether share(false) asks the page for channels.
     */
    private boolean shareEnabled = false;
    private UploadController uploader;
    private PhotoDialogHelper photoHelper;
    /**
     * Forwards share errors and cancellations to the page through sendLoginResult, passing true
     * for an error and false for a cancel, with the message attached.
     */
    private ShareErrorListener shareCallback = new ShareErrorListener() {
        @Override
        public void onError(String msg) {
            webView.sendLoginResult(true, msg);
        }

        @Override
        public void onCancel(String msg) {
            webView.sendLoginResult(false, msg);
        }
    };

    /**
     * Time taken in onCreate, read only by the debug timing lines written to the log panel.
     */
    private long startTime;
    private NortaDexWebView webView;
    /**
     * Raw Intent extras from readExtras. initData copies them into loadUrlValue, title and
     * contentValue, and later code reads those copies.
     */
    String pageUrl;
    String pageTitle;
    String pageContent;
    String sharePicUrl;
    private ShareInfo shareInfo;

    private String loadUrlValue;
    private String title;
    private String contentValue;
    private ProgressBar progressBar;
    /**
     * The log panel views are set only when AppConfig.debuggable is true; otherwise they stay
     * null.
     */
    View logcatLayout;
    private TextView logcatText;
    private CheckBox logcatCheckBox;
    /**
     * Created on the first back press rather than in onCreate.
     */
    BackPressHandler backPressHandler;


    /**
     * 跳转到H5 Activity
     */
    public static void start(Context context, String url, String title, String sharePicUrl) {
        // An empty URL starts nothing, and no content extra is put here, so inline HTML cannot be
        // opened through this method.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AssetsCache.getInstance().fetchAssets();

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (!TextUtils.isEmpty(EXTRA_SHARE_PIC_URL)) {
            intent.putExtra(EXTRA_SHARE_PIC_URL, sharePicUrl);
        }
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initData, which copies them into the fields used for loading and
        // the title.
        readExtras(getIntent());
        setContentView(ResourceIds.LayoutRes.webview_activity);
        // Taken after setContentView, so the logged intervals exclude layout inflation.
        startTime = System.currentTimeMillis();
        setupViews();
        initData();

        // This client is added after initData has already called loadContent.
        webView.addWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Pages under this prefix are not shown in the web view: a browsable ACTION_VIEW
                // intent hands the URL to another app, and the base onPageStarted is skipped for
                // them.
                if (url.startsWith("https://sj.qq.com/")) {
                    Log.e("webView","onPageStarted");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    super.onPageStarted(view, url, favicon);
                }


            }
        });
    }

    private void readExtras(Intent intent) {
        // 打开一个新的Webview Activity时读取参数（值会缓存在activity）
        pageUrl = intent.getStringExtra(EXTRA_URL);
        pageTitle = intent.getStringExtra(EXTRA_TITLE);
        pageContent = intent.getStringExtra(EXTRA_CONTENT);
        sharePicUrl = intent.getStringExtra(EXTRA_SHARE_PIC_URL);
    }

    private void setupViews() {
        // Runs while shareInfo is still null and shareEnabled is false, so the share icon starts
        // hidden.
        updateShareIcon();
        webView = (NortaDexWebView) findViewById(ResourceIds.IdRes.wv_common);
        webView.addRemoteListener(this);
        progressBar = (ProgressBar) findViewById(ResourceIds.IdRes.top_progress_bar);

        // In debug builds the log panel is inflated from its ViewStub and kept hidden until the
        // page sends a printJSLog operation.
        if (AppConfig.debuggable) {
            logcatLayout = ((ViewStub) findViewById(ResourceIds.IdRes.stubLogcat)).inflate();
            logcatLayout.setVisibility(View.GONE);
            logcatText = (TextView) logcatLayout.findViewById(ResourceIds.IdRes.logcatTV);
            logcatText.setMovementMethod(new ScrollingMovementMethod());
            logcatCheckBox = (CheckBox) logcatLayout.findViewById(ResourceIds.IdRes.logcatCB);
            // The checkbox toggles only the text view; the panel around it stays visible.
            logcatCheckBox.setChecked(true);
            logcatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    logcatText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }

        // 设置客户端事件处理
        webView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress only moves forward. If the bar shows 80 and a new value of 30 arrives,
                // the 30 is ignored until the bar is reset.
                if (newProgress > progressBar.getProgress()) {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    // At 100 the bar hides after 500 ms and resets to 0, so the next load passes
                    // the increasing check again. For example, 10, 60 and 100 are shown, the bar
                    // then clears, and a later 20 is accepted.
                    if (newProgress >= 100) {
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                progressBar.setProgress(0);
                            }
                        },500);

                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (AppConfig.debuggable) {
                    long endTime = System.currentTimeMillis();
                    String str = "onReceivedTitle startTime: " + startTime + " endTime: " + endTime +
                            "interval: " + (endTime - startTime);
                    logcatText.append(str);
                    logcatText.append("\n");
                    Debug.a(str);
                }

                // The page's own title is used only when the activity's title field is empty, so a
                // title from the Intent or from setPageTitle is not replaced here.
                if (TextUtils.isEmpty(WebviewActivity.this.title)) {
                    setTopBarTitle(title);
                }

            }
        });
        // handleJsOperation below picks which of these handler methods runs, based on the method
        // name and data string the page sends.
        webView.setJSOperationHandler(new JsOperationHandler() {
            void onSharePanel() {
                share(true);
            }

            void onEnableShare(boolean enable) {
                shareEnabled = enable;
                updateShareIcon();
            }

            void onDestroyView() {
                finish();
            }

            void onShareImage() {
                // Registers a response callback under key "5". The reply is parsed as
                // ShareH5ImageOption JSON carrying the base64 image.
                webView.addJsListener("5", new ResponseCallback() {
                    @Override
                    public void onResult(String data) {
                        Debug.a(TAG, "showShareImage data: " + data);
                        if (TextUtils.isEmpty(data)){
                            Debug.j(TAG,"Data is null when share h5 image");
                            return;
                        }

                        // Malformed JSON or a null field during parsing is only logged, and
                        // nothing is shared.
                        try {
                            ShareH5ImageOption option = GsonUtils.getGson().fromJson(data, ShareH5ImageOption.class);
                            if (option == null) {
                                Debug.j(TAG,"Fail to parse ShareH5ImageOption");
                                return;
                            }

                            saveAndShareImage(option);

                        }catch (JsonSyntaxException | NullPointerException e) {
                            Debug.b(e);
                        }
                    }
                });

            }

            void onCamera() {
                // The helper and its listener are made once and reused for later camera requests.
                if (photoHelper == null) {
                    photoHelper = new PhotoDialogHelper(WebviewActivity.this);
                    photoHelper.setListener(new PhotoDialogHelper.PhotoPickListener() {
                        @Override
                        public void onTakePhoto(Uri uri) {
                            photoHelper.dismissDialog();
                            // Capture goes through crop with getCropOptions, writing to the URI
                            // supplied by the helper.
                            getTakePhoto().onPickFromCaptureWithCrop(uri, getCropOptions());
                        }

                        @Override
                        public void onSelectPhoto() {
                            photoHelper.dismissDialog();
                            try {
                                // Gallery picks are cropped into a new external image path; a
                                // failure to create that path is logged and nothing is picked.
                                Uri uri = Uri.fromFile(new File(FileUtils.createExternalImagePath(WebviewActivity.this)));
                                getTakePhoto().onPickFromGalleryWithCrop(uri, getCropOptions());
                            } catch (Exception e) {
                                Debug.c(e);
                            }
                        }

                        @Override
                        public void onPhotosReady(List<String> photos) {
                            if (webView != null) {
                                // The page is told the upload started before
                                // UploadController.startUpload runs. onSuccess or onFailure later
                                // reports the outcome.
                                webView.uploadImage("start");
                            }

                            uploader.startUpload(photos, 1003);
                        }
                    });
                }
                photoHelper.showDialog();
            }

            @Override
            public String handleJsOperation(String method, String data) {
                // Returns an empty string for the operations handled in place and null for
                // anything else. This includes launchPage with camera or shareImage, which start
                // their action and then break out to the null return.
                switch (method) {
                    case "enableShare":
                        // Only the exact string "true" enables sharing; any other data, including
                        // null, disables it.
                        onEnableShare("true".equals(data));
                        return "";
                    case "launchPage":
                        if ("sharePanel".equals(data)) {
                            onSharePanel();
                            return "";
                        }
                        if ("camera".equals(data)) {
                            onCamera();
                        }
                        if ("shareImage".equals(data)) {
                            onShareImage();
                        }
                        break;
                    // Only the data "current" closes this activity; other values fall through to
                    // null.
                    case "destoryView":
                        if ("current".equals(data)) {
                            onDestroyView();
                            return "";
                        }
                        break;
                    case "printJSLog":
                        // Outside debug builds the log text is dropped, but the operation still
                        // returns an empty string.
                        if (AppConfig.debuggable && logcatLayout != null) {
                            logcatLayout.setVisibility(View.VISIBLE);
                            logcatText.append(data);
                            logcatText.append("\n");
                        }
                        return "";

                }
                return null;
            }
        });


        // Logs the time from startTime to the end of view setup.
        if (AppConfig.debuggable) {
            long endTime = System.currentTimeMillis();
            String str = "initWebview startTime: " + startTime + " endTime: " + endTime +
                    "interval: " + (endTime - startTime);
            Debug.a(str);
            logcatText.append(str);
            logcatText.append("\n");
        }

    }

    private void initData() {

        // loadContent reads loadUrlValue and contentValue, while onReceivedTitle and setPageTitle
        // work with title.
        loadUrlValue = pageUrl;
        title = pageTitle;
        contentValue = pageContent;

        // Static share info is built only when a share picture URL was passed, and setting it also
        // shows the share icon.
        if (!TextUtils.isEmpty(sharePicUrl)) {
            setShareInfo(buildShareInfo(pageTitle, pageUrl, sharePicUrl));
        }
        if (!TextUtils.isEmpty(title)) {
            setTopBarTitle(title);
        }
        // Created before loadContent, so the uploader exists before the page can ask for a photo
        // upload.
        uploader = new UploadController(this);
        loadContent();
        Debug.a(TAG, "webView kernel:" + webView.getWebCoreDes());
    }

    /**
     * Every channel gets the page title. The Weibo text joins the title and URL with no separator,
     * so title "News" and url "a/b" give "Newsa/b".
     */
    private static ShareInfo buildShareInfo(String title,String url,String picurl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setWeChatTitle(title);
        shareInfo.setMomentText(title);
        shareInfo.setWeiboText(title + url);
        shareInfo.setQQTitle(title);
        shareInfo.setTargetUrl(url);
        shareInfo.setThumbUrl(picurl);
        return shareInfo;
    }

    protected void loadContent() {

        // A URL takes priority over inline content; with neither set, nothing is loaded.
        if (!TextUtils.isEmpty(loadUrlValue)) {
            webView.loadUrl(loadUrlValue);
        } else if (!TextUtils.isEmpty(contentValue)) {
            loadDataContent(contentValue);
        }
    }

    protected void loadDataContent(String data) {
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    protected void loadPageUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The handler and its listener are built on the first back press and reused for later
        // ones.
        if (backPressHandler == null) {
            backPressHandler = new BackPressHandler(webView);
            backPressHandler.setCallback(new BackPressHandler.BackPressListener() {
                @Override
                public void onDecided(boolean decideSuccess) {
                    // Choosing the negative button leaves both the page and the activity as they
                    // are.
                    if (decideSuccess) {
                        goBackOrFinish();
                    }
                }

                @Override
                public void onProceed() {
                    goBackOrFinish();
                }
            });
        }
        backPressHandler.handleBack();
    }


    private void goBackOrFinish() {
        // Web history is popped first; the activity closes only when there is no earlier page to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    protected NortaDexWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroy() {
        // The web view is unregistered and detached from its parent before it is destroyed, and
        // the photo dialog is dismissed, all before the superclass teardown.
        if (webView != null) {
            webView.removeRemoteListener(this);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }

        if (photoHelper != null) {
            photoHelper.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onRemoteConnected() {
    }

    @Override
    public void onRemoteDisconnected() {
    }

    /**
     * This entry uses share(false), so page-supplied channels appear only if the page enabled
     * sharing; otherwise the static shareInfo is used when present.
     */
    @Override
    public void share() {
        share(false);
    }

    /**
     * share h5 image
     * @param option  picture base64 data
     */
    private void saveAndShareImage(ShareH5ImageOption option) {
        // The image is not decoded or saved when the base64 text is empty.
        String base64ImgData = option.getBase64Image();
        if (TextUtils.isEmpty(base64ImgData)){
            Debug.j(TAG, "base64ImgData is empty");
            return;
        }

        try {
            // The MD5 of the base64 text names the file, so the same image always maps to the same
            // file name.
            String imgHash = Md5Utils.md5(base64ImgData);

            final byte[] decodedString = Base64.decode(base64ImgData, Base64.DEFAULT);
            final File pictureFile = FileUtils.getExternalImageFile(this, imgHash + ".jpg");

            // Bytes that do not decode to a bitmap give null, and sharing stops here.
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedBitmap == null){
                Debug.c(TAG, "share image is null");
                return;
            }
            // Saved as a JPEG at quality 50, then the share screen opens with the file path plus
            // the link and text taken from the page.
            ImageUtil.saveBitmap(decodedBitmap, pictureFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 50  );

            // share
            CommonShareActivity.start(this, pictureFile.getAbsolutePath(), option.getLinkUrl(), option.getTextInfo());

        } catch (Throwable e) {
            Debug.b(e);
        }
    }

    protected void share(boolean allChannel) {
        // When the page enabled sharing, or allChannel is true as with the share panel, the page
        // is asked for its channel list and for the data of each chosen channel. Otherwise the
        // static shareInfo is used if present, and with neither nothing happens.
        if (shareEnabled || allChannel) {
            webView.addJsListener(new ResponseCallback() {
                @Override
                public void onResult(String data) {
                    // The reply is parsed as a JSON array of channel names, and the share fragment
                    // offers only those channels.
                    String[] shareList = GsonUtils.getGson().fromJson(data, String[].class);

                    CommonShareFragment shareFragment = CommonShareFragment.newInstanceWithChannels(getSupportFragmentManager(), null, shareList, 0);
                    shareFragment.setShareInfoProvider(new ShareDelegate() {
                        @Override
                        public void share(final String channel, final ShareInfoCallback callback) {
                            // Asks the page for share data keyed by the chosen channel name. A
                            // null reply, malformed JSON or a null field hands null share info to
                            // the fragment.
                            webView.addJsListener(channel, new ResponseCallback() {
                                @Override
                                public void onResult(String data) {
                                    Debug.a(TAG, "requestShareInfo data: " + data);
                                    if (data != null) {
                                        try {
                                            ShareConfig.getChannelName(channel);
                                            ShareOption option = GsonUtils.getGson().fromJson(data, ShareOption.class);
                                            ShareInfo shareInfo = option.transformToShareInfo(channel);
                                            // The page type and name from the share data are
                                            // recorded in ServerTimeSync before the fragment
                                            // receives the share info.
                                            ServerTimeSync.getInstance().setPageInfo(option.getPageType(), option.getPageName());
                                            callback.onShareInfo(shareInfo);
                                        } catch (JsonSyntaxException | NullPointerException e) {
                                            Debug.b(e);
                                            callback.onShareInfo(null);
                                        }
                                    } else {
                                        callback.onShareInfo(null);
                                    }
                                }
                            });
                        }
                    });
                    shareFragment.setShareResultCallback(shareCallback);
                }
            });
        } else if (shareInfo != null) {
            CommonShareFragment.newInstanceWithOption(getSupportFragmentManager(), shareInfo, 0).setShareResultCallback(shareCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The share outcome reaches the page only when the result is OK and the intent carries
        // ext_share_result; in every other case nothing is sent.
        if (4456 == requestCode && resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.hasExtra("ext_share_result")) {
                boolean result = intent.getBooleanExtra("ext_share_result", false);
                webView.sendLoginResult(result, "5");
            }
        }
    }

    private void updateShareIcon() {
        // The icon shows when static share info exists or the page has enabled sharing.
        setShareIconVisible(shareInfo != null || shareEnabled);
    }

    protected void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        updateShareIcon();
    }

    /**
     * A non-empty title set here also stops onReceivedTitle from replacing it with the page's
     * title.
     */
    protected void setPageTitle(String title) {
        this.title = title;
        setTopBarTitle(this.title);
    }

    protected void setShareIconVisible(boolean visible) {
        if (visible) {
            setRightIcon(ResourceIds.drawable.global_share_angles_black);
        } else {
            setRightIconShown(false);
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String errorMsg) {
        super.takeFail(result, errorMsg);
    }



    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The crop result goes to the photo helper only if the camera flow has created one.
        if (photoHelper != null) {
            photoHelper.onPhotoResult(result);
        }
    }

    @Override
    public void onFailure() {
        if (webView != null) {
            // Tells the page the upload failed; there is no retry here.
            webView.uploadImage("error");
        }
    }

    @Override
    public void onSuccess(List<String> sourePhotoPaths, List<String> compressPhotoPaths) {
        if (webView != null) {
            // Only the first compressed path is sent to the page through launchPage, followed by a
            // success notice through uploadImage.
            webView.launchPage(compressPhotoPaths.get(0));
            webView.uploadImage("success");

        }

    }



}
