/*
 * Exposes one script-callable method that reads the url field from a JSON string and hands it to
 * the listener to open a native page.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import report.ErrorReporter;

/**
 *
 *  native 与 js通信的JavaScript接口
 */
public class NativePageJsInterface {
    private Context mContext;
    private NativePageListener mNativePageListener;

    public NativePageJsInterface(Context context, NativePageListener listener) {
        mContext = context;
        mNativePageListener = listener;
    }

    @JavascriptInterface
    public void gotoNativePageFromUrl(String jsonStr) {
        try {
            // A null argument becomes an empty string, which fails JSON parsing and is reported
            // through ErrorReporter instead of throwing a NullPointerException.
            JSONObject jsonObj = new JSONObject(jsonStr != null ? jsonStr : "");
            String url = (String) jsonObj.get("url");
            mNativePageListener.onNativePageUrl(url);
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }
}
