package com.renvozo.webview.mtscript;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.webview.utils.LogUtils;

/**
 * Links of a page that belong to another app: phone, mail and SMS links open outright; any other
 * link that no command or script took goes to the app that claims its scheme, if one is there.
 */
public class CustomSchemeRouter {
    private static final String TAG = "CustomSchemeRouter";

    /** True for a phone, mail or SMS link (handed to the system). */
    public static boolean interceptScheme(Context context, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("tel".equals(scheme) || "mailto".equals(scheme) || "sms".equals(scheme)) {
            open(context, uri);
            return true;
        }
        return false;
    }

    public static void handleUnhandledScheme(Context context, String url) {
        open(context, Uri.parse(url));
    }

    private static void open(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogUtils.warn(TAG, "no app opens " + uri);
        }
    }
}
