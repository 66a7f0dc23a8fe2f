package com.renvozo.webview.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.scheme.download.DownloadStarter;
import com.renvozo.webview.WebViewIds;
import com.renvozo.webview.utils.LogUtils;

/**
 * The web view's downloads: a file a page links to goes to the system's download manager, as an
 * image saved from a page does (into Pictures).
 */
public class DownloadHelper {

    public static void download(String url, DownloadApkListener listener) {
        DownloadStarter.start(BaseApplication.getApplication(), url, null);
        if (listener != null && LogUtils.isApkUrl(url)) {
            listener.onDownloadStart(url);
        }
    }

    public static void downloadImage(String url) {
        Context context = BaseApplication.getApplication();
        String name = URLUtil.guessFileName(url, null, "image/*");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(context, WebViewIds.Strings.meitu_webview_saving, Toast.LENGTH_SHORT).show();
    }
}
