package com.renvozo.businessbase.moduleservice;

import android.content.Context;

public interface IWebviewProvider extends IBaseProvider {

    String MODULE_NAME = "webview";
    /**
     * This service lives in the businessbase route group, not webview.
     */
    String MODULE_PATH = "/businessbase/webview/service";

    /**
     * @param context
     * @param url WebView要加载的Url
     */
    void launchPageOfWebview(Context context, String url);

    /**
     * @param context
     * @param url WebView要加载的Url
     * @param title 如果有，设置页面Title
     */
    void launchPageOfWebview(Context context, String url, String title);

    /**
     * @param title   如果有，设置页面Title
     * @param tag
     */
    void launchPageOfWebview(Context context, String url, String title, String tag);

    /**
     * The tag given here comes back in onImageReceived, so callers can match each image to its
     * request. onCancel fires when no image is obtained.
     */
    void receiveImageFromJsBridge(Context context, String tag, ImageReceiveCallback callback);

    interface ImageReceiveCallback {

        /**
         * 从js端取得图片
         * @param tag
         * @param absolutePath
         */
        void onImageReceived(String tag, String absolutePath);

        /**
         * 未取得图片
         */
        void onCancel();

    }

    /**
     * 关于页
     * @param context
     * @param type
     */
    void launchPageOfAboutWebView(Context context, int type);

    /**
     * 客服中心
     * @param type
     */
    void launchPageOfCustomSerice(Context context, int type);
}
