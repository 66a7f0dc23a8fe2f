package app.videocache;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import app.download2.DownloadCallbacks;
import app.download2.DownloadTask;
import app.thread.ThreadUtils;

import java.io.File;

public class LocalVideoProxy implements VideoProxy, DownloadCallbacks.FailureListener {
    public static final String TAG = "";
    public Context context;
    public static final int ERROR_CODE = -10001;
    private DownloadCallbacks server;
    private ProxyCallback callback;

    private String url;

    @Override
    public boolean isProxyEnabled() {
        return true;
    }

    @Override
    public boolean isCached(String url) {
        return false;
    }


    public LocalVideoProxy(Context context) {
        this.context = context;
    }

    @Override
    public String getProxyUrl(String url, ProxyCallback callback) {
        this.url = url;
        // Non-network URLs and finished local copies are returned as they are, without starting a
        // server or storing the callback.
        String cachedFilePath = getCachedFilePath(context, url);
        if (cachedFilePath != null) {
            return cachedFilePath;
        }
        String outputFile = tempFilePath(url);
        this.callback = callback;
        server = new DownloadCallbacks(url, outputFile, this);
        return String.format("http://127.0.0.1:%d/%s", server.getPort(), url);
    }

    public static String getCachedFilePath(Context context, String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            // 非网络视频路径，直接返回url
            return url;
        }
        File file = new File(VideoCachePaths.getVideoDir(context), DownloadTask.md5Hash(url));
        if (file.exists()) {
            // A cached file of 1000 bytes or less counts as not cached, and the video is
            // downloaded again.
            return file.length() > 1000 ? file.getPath() : null;
        }
        return null;
    }

    @Override
    public void shutdown() {
        // The server is captured locally because the field is cleared at the end of this method,
        // before the background task runs.
        final DownloadCallbacks localServer = server;
        // the url of the video now shut down: a getProxyUrl for the next one may change the field first
        final String localUrl = url;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (localServer != null) {
                    try {
                        // 缓存完成后把临时文件移到视频目录
                        if (localServer.isCacheDone()) {
                            saveVideoFile(localUrl);
                        }
                        // The temp file is moved before the server is stopped, and an exception
                        // from either step is only logged.
                        localServer.shutdown();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            }
        });
        server = null;
    }

    /**
     * True only while a server exists and its download is unfinished; false after shutdown.
     */
    public boolean isDownloading() {
        if (server != null) {
            return !server.isCacheDone();
        }
        return false;
    }

    private void saveVideoFile(String url) {
        File saveFile = new File(VideoCachePaths.getVideoDir(context));
        File targetFile = new File(saveFile, DownloadTask.md5Hash(url));
        String targetFilePath = targetFile.getAbsolutePath();
        File tmpFile = new File(tempFilePath(url));
        // renameTo moves the file only within one filesystem, and both directories sit under the
        // app cache directory. On failure the temp file stays where it is.
        if (tmpFile.renameTo(targetFile)) {
            Log.d(TAG, "Set file write complete success ! file :" + targetFilePath);
        } else {
            Log.w(TAG, "remove video file to save Foler failed!");
        }
    }

    private String tempFilePath(String url) {
        return VideoCachePaths.getTempDir(context) + File.separator + DownloadTask.md5Hash(url);
    }

    @Override
    public void onServerError() {
        if (callback != null) {
            callback.onError(ERROR_CODE);
        }
    }

    @Override
    public void onDownloadError() {
        if (callback != null) {
            callback.onError(ERROR_CODE);
        }
    }

    @Override
    public void onDownloaded(String path) {
    }
}
