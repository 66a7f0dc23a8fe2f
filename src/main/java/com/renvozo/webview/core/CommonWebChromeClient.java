/*
 * Connects a web page's file-input requests and fullscreen-video requests to Android activities,
 * and sends certain JS prompt messages to native handlers. A file request stores the page's
 * callback, in either the single-Uri or the Uri-array form. It then launches a chooser that offers
 * content pickers and, when the camera check passes, capture apps that write to a path created in
 * advance. The host must forward its activity results to onActivityResult so the stored callback
 * is answered and cleared. Fullscreen hides the web view, adds the supplied view to the web view's
 * parent, and reverses both on hide. setWebView must come before any chooser or fullscreen call,
 * since those dereference the web view.
 */
package com.renvozo.webview.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.webview.WebViewIds;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.mtscript.PhotoSaver;
import com.renvozo.webview.utils.MediaFileUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import report.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用网页 WebChromeClient
 */
public class CommonWebChromeClient extends WebChromeClient {
    private static final String LOG_TAG = "CommonWebChromeClient";
    /**
     * Separate request codes let onActivityResult tell whether the legacy single-Uri callback or
     * the array callback is waiting.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 693;
    private static final int FILE_CHOOSER_LOLLIPOP_REQUEST_CODE = 694;

    /**
     * Pending callback for the legacy path, set by the open methods and nulled once it has been
     * answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    private CommonWebView webView;

    /**
     * Capture target created before the chooser launches, shared by both callback paths. It is
     * used only when the result Intent has no data Uri, and cleared after either callback is
     * answered.
     */
    private String mCameraImagePath;
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    public void setWebView(CommonWebView webView) {
        this.webView = webView;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    /**
     * The host activity must call this with its results. Only the four request codes below are
     * handled; other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // A Uri picked through the content chooser wins; data may be null when a
                    // capture app returned the result.
                    Uri fileUri = data == null ? null : data.getData();
                    // Falls back to the capture file only if it exists, so a cancelled or failed
                    // capture delivers null.
                    if (fileUri == null && mCameraImagePath != null) {
                        File friendFile = new File(mCameraImagePath);

                        boolean exists = friendFile.exists();
                        if (exists) {
                            fileUri = Uri.fromFile(friendFile);
                            com.renvozo.webview.utils.LogUtils.logPath(mCameraImagePath);
                        }
                    }
                    // Exceptions from the page callback are reported rather than thrown, so the
                    // fields below are still reset.
                    try {
                        uploadMessage.onReceiveValue(fileUri);
                    } catch (Exception e) {
                        com.renvozo.webview.utils.LogUtils.warn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        ErrorReporter.report(e);
                    }
                } else {
                    try {
                        uploadMessage.onReceiveValue(null);
                    } catch (Exception e) {
                        com.renvozo.webview.utils.LogUtils.warn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        ErrorReporter.report(e);
                    }
                }
                // Clearing both fields means a later result with this code does nothing until a
                // new request stores a callback.
                uploadMessage = null;
                mCameraImagePath = null;
            }
        } else if (requestCode == FILE_CHOOSER_LOLLIPOP_REQUEST_CODE) {
            if (uploadMessageArray != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri fileUri = (data == null) ? null : data.getData();
                    if (fileUri == null && mCameraImagePath != null) {
                        File friendFile = new File(mCameraImagePath);

                        boolean exists = friendFile.exists();
                        if (exists) {
                            fileUri = Uri.fromFile(friendFile);
                            com.renvozo.webview.utils.LogUtils.logPath(mCameraImagePath);
                        }
                    }
                    try {
                        // The array form never receives null. For example, a cancel or a missing
                        // file delivers new Uri[0], and a found file delivers a one-element array.
                        if (fileUri != null) {
                            uploadMessageArray.onReceiveValue(new Uri[]{fileUri});
                        } else {
                            uploadMessageArray.onReceiveValue(new Uri[0]);
                        }
                    } catch (Exception e) {
                        com.renvozo.webview.utils.LogUtils.warn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        ErrorReporter.report(e);
                    }
                } else {
                    try {
                        uploadMessageArray.onReceiveValue(new Uri[0]);
                    } catch (Exception e) {
                        com.renvozo.webview.utils.LogUtils.warn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        ErrorReporter.report(e);
                    }
                }
                uploadMessageArray = null;
                mCameraImagePath = null;
            }
        } else if (requestCode == MTCommandOpenCameraScript.REQUEST_CODE) {
            // 拍照返回
            if (resultCode == Activity.RESULT_OK) {
                // The camera script handles its own output, so no Uri is passed on.
                MTCommandOpenCameraScript.handleCaptureResult(getWebView(), null);
            }
        } else if (requestCode == MTCommandOpenAlbumScript.REQUEST_CODE) {
            // 相册返回
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Album results are forwarded only when the result Intent is present.
                MTCommandOpenAlbumScript.handleAlbumResult(getWebView(), data.getData());
            }
        }
    }

    /**
     * Legacy entry point that always restricts the chooser to images.
     */
    public void openImageChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        startFileChooser(FILE_CHOOSER_REQUEST_CODE, "image/*");
    }

    public void openChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        startFileChooser(FILE_CHOOSER_REQUEST_CODE, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadMessage = uploadFile;
        startFileChooser(FILE_CHOOSER_REQUEST_CODE, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
        // Only the first accept type is used. For example, ["video/mp4","image/png"] becomes
        // "video/mp4", which selects video capture below.
        String acceptType = "image/*";
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            acceptType = fileChooserParams.getAcceptTypes()[0];
        }
        uploadMessageArray = uploadFile;
        startFileChooser(FILE_CHOOSER_LOLLIPOP_REQUEST_CODE, acceptType);
        // Returning true tells the WebView that the callback will be answered later through
        // onActivityResult.
        return true;
    }

    /**
     * Builds and launches a chooser for the given request code. A null or empty acceptType is
     * treated as images.
     */
    protected void startFileChooser(int requestCode, String acceptType) {
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "image/*";
        }

        final String action = acceptType.startsWith("video") ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE;

        Context context = webView.getContext();
        // startActivityForResult needs an Activity; other contexts skip to the immediate cancel at
        // the end.
        if (context instanceof Activity) {
            List<Intent> cameraIntents = null;
            if (hasCameraPermission(context)) {
                cameraIntents = new ArrayList<Intent>();
                final Intent captureIntent = new Intent(action);
                // Capture entries are added only when some app resolves the capture intent. The
                // path is created once and shared by every capture intent.
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(captureIntent, 0);
                if (activities != null && activities.size() > 0) {
                    if (acceptType.startsWith("video")) {
                        mCameraImagePath = MediaFileUtils.createVideoPath();
                    } else {
                        mCameraImagePath = MediaFileUtils.createImagePath();
                    }
                    for (ResolveInfo res : activities) {
                        final String packageName = res.activityInfo.packageName;
                        final Intent intent = new Intent(captureIntent);
                        // Each copy gets an explicit component so every capture app appears as its
                        // own entry, and all of them write to the same output file with read and
                        // write grants.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaFileUtils.getUriForFile(context, new File(mCameraImagePath)));
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                        intent.setPackage(packageName);
                        cameraIntents.add(intent);

                    }
                }
            }
            final Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            chooserIntent.setType(acceptType);

            // Wraps an openable GET_CONTENT picker for the accept type; the capture intents are
            // attached as extra initial choices.
            final Intent mainIntent = Intent.createChooser(chooserIntent, context.getString(WebViewIds.Strings.meitu_webview_choose_file));

            if (cameraIntents != null && cameraIntents.size() > 0) {
                mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            }

            ((Activity) context).startActivityForResult(mainIntent, requestCode);
        } else {
            // Answers the stored callback at once as cancelled, so the page is not left waiting
            // when there is no Activity.
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Decides whether capture entries may be offered.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasCameraPermission(Context context) {
        // Below Android M there are no runtime permissions, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            // If CAMERA is not declared in the manifest, the method returns true without a runtime
            // check. If it is declared, it must currently be granted.
            boolean permissionConfigured = false;
            String[] requestedPermissions = info.requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    if ("android.permission.CAMERA".equals(permission)) {
                        permissionConfigured = true;
                        break;
                    }
                }
            }

            if (permissionConfigured) {
                int permissionState = context.checkPermission(android.Manifest.permission.CAMERA, android.os.Process.myPid(), android.os.Process.myUid());
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        // Reached only after an exception; failing to read package info hides the camera options.
        return false;
    }

    /**
     * 全屏播放配置
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // While a custom view is already shown, a new one is refused by telling its callback at
        // once that it is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
        } else {
            webView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            onFullScreenChanged(true);
            // The web view's parent is cast to ViewGroup; the fullscreen view is added as a
            // sibling of the now-gone web view.
            ViewGroup rootContent = (ViewGroup) webView.getParent();
            rootContent.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            rootContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏视频全屏
     */
    @Override
    public void onHideCustomView() {
        // Does nothing unless a custom view is showing. It removes the view, notifies and drops
        // the stored callback, then shows the web view again.
        if (mCustomView != null) {
            mCustomView.setVisibility(View.GONE);
            onFullScreenChanged(false);
            ViewGroup rootContent = (ViewGroup) webView.getParent();
            rootContent.removeView(mCustomView);
            mCustomView = null;
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses override this to react to fullscreen changes; the base version only logs.
     */
    protected void onFullScreenChanged(boolean isFullScreen) {
        com.renvozo.webview.utils.LogUtils.info(LOG_TAG, "onWebViewRequestFullScreen " + isFullScreen);
    }

    /**
     * 用于处理通用的 JS Prompt 命令
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // 通用JS执行 callback
        if (JavascriptExecutor.isJsExecuteUrl(message)) {
            // Results from JavascriptExecutor are handed back to it. The prompt is cancelled even
            // when no executor exists, so no dialog appears.
            if (webView != null && webView.jsExecutor != null) {
                webView.jsExecutor.handleResult(message, defaultValue);
            }
            result.cancel();
            return true;
        }

        // 保存到客户端
        if ("MTJs:saveToClient".equals(message)) {
            // The prompt's default value carries the data for the native handler.
            PhotoSaver.saveToClient(defaultValue);

            result.cancel();
            return true;
        }

        // 保存分享图片
        if ("MTJs:saveShareImage".equals(message)) {
            MTCommandSharePhotoScript.saveShareImage(defaultValue);

            result.cancel();
            return true;
        }

        // Any other prompt message gets the default dialog handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
