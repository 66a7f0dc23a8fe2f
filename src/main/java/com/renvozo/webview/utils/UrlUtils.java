package com.renvozo.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.thread.ThreadUtils;
import app.util.ZipUtils;

/**
 * Addresses of the web pages: the page modules that ship as zips in the app's assets and are
 * unpacked into its files folder (webH5/&lt;module&gt;), and which pages may get the app's script.
 */
public class UrlUtils {
    static final int MODULAR_UNCOMPRESS_ZIPPING = 1003;
    static final int MODULAR_UNCOMPRESS_SUCCESS = 1004;
    static final int MODULAR_UNCOMPRESS_FAILED = 1005;

    public interface ModularUncompressListener {
        void onModularUncompressStateChanged(int state, boolean clearCache);
    }

    /** The folder a page module is unpacked into. */
    public static String getPath(String module) {
        return new File(BaseApplication.getApplication().getFilesDir(), "webH5/" + module).getAbsolutePath();
    }

    public static String getLocalFilePath(String module, String file) {
        return getPath(module) + "/" + file;
    }

    /**
     * Unpacks the module's zip (an asset path) off the main thread, unless this zip is unpacked
     * already; the listener hears 1003 while it unpacks, then 1004 (clearCache when it was
     * unpacked anew) or 1005 when the zip can't be read.
     */
    public static void uncompressModular(final String module, final String zipAsset,
            final ModularUncompressListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(getPath(module));
                File marker = new File(dir, "." + new File(zipAsset).getName());
                if (marker.exists()) {
                    listener.onModularUncompressStateChanged(MODULAR_UNCOMPRESS_SUCCESS, false);
                    return;
                }
                listener.onModularUncompressStateChanged(MODULAR_UNCOMPRESS_ZIPPING, false);
                try {
                    ZipUtils.unzip(BaseApplication.getApplication().getAssets().open(zipAsset), dir.getPath());
                    marker.createNewFile();
                    listener.onModularUncompressStateChanged(MODULAR_UNCOMPRESS_SUCCESS, true);
                } catch (IOException e) {
                    LogUtils.error("UrlUtils", "can't unpack " + zipAsset + ": " + e);
                    listener.onModularUncompressStateChanged(MODULAR_UNCOMPRESS_FAILED, false);
                }
            }
        });
    }

    /**
     * Whether the page gets the app's page script: local pages do, and pages on a host of
     * CommonWebView's extra white list (or one of its subdomains).
     */
    public static boolean shouldInjectScript(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        List<String> whiteList = CommonWebView.getExtraHostWhiteList();
        if (host == null || whiteList == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String allowed : whiteList) {
            String name = allowed.toLowerCase(Locale.US);
            if (host.equals(name) || host.endsWith("." + name)) {
                return true;
            }
        }
        return false;
    }
}
