package com.renvozo.nortadex.common.webview;

import android.content.Context;

import com.renvozo.nortadex.common.activity.BaseActivity;
import com.tencent.smtt.sdk.WebView;

import listeners.MTCommandScriptListener;

/**
 * The page's commands that the page screen carries out: its top bar and its loading view; the
 * camera and the image chooser are the web view's own (false).
 */
class CommandScriptListener implements MTCommandScriptListener {
    private final BaseActivity activity;

    CommandScriptListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOpenCamera(Context context, String extraData) {
        return false;
    }

    @Override
    public boolean onChooseImage(Context context, String extraData) {
        return false;
    }

    @Override
    public void onSetTitleBarVisible(Context context, boolean hasTitleBar) {
        activity.setTopBarvisible(hasTitleBar);
    }

    @Override
    public void onSetLoadingVisible(Context context, boolean showLoading) {
        if (showLoading) {
            activity.showLayoutLoading();
        } else {
            activity.hideLayoutLoading();
        }
    }

    @Override
    public void onWebViewCommand(Context context, WebView webView, String url) {
    }
}
