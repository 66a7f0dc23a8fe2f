package com.renvozo.scheme.download;

import android.content.Context;

/**
 * Fetches a file that a link asks for (an app's APK); an app may hand its own to OpenAppScheme.
 */
public interface Downloader {
    void download(Context context, String url);
}
