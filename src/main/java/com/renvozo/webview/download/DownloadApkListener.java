package com.renvozo.webview.download;

/**
 * Told when a page's APK download has started.
 */
public interface DownloadApkListener {
    void onDownloadStart(String url);
}
