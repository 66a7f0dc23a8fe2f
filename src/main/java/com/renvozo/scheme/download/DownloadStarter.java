package com.renvozo.scheme.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import report.ErrorReporter;
import scheme.SchemeR;

/**
 * Starts the download of a link's file: through the given Downloader, or else through the
 * system's download manager into the public Downloads folder, whose notification opens the file
 * when it is done.
 */
public final class DownloadStarter {

    public static void start(Context context, String url, Downloader downloader) {
        if (downloader == null) {
            downloader = SYSTEM;
        }
        downloader.download(context, url);
    }

    static final Downloader SYSTEM = new Downloader() {
        @Override
        public void download(Context context, String url) {
            try {
                String name = URLUtil.guessFileName(url, null, null);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(name)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Toast.makeText(context, SchemeR.StringRes.meitu_scheme_start_download, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                ErrorReporter.report(e);
                Toast.makeText(context, SchemeR.StringRes.meitu_scheme_download_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private DownloadStarter() {
    }
}
