package com.renvozo.nortadex.mpwebview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class NoOpWebViewPlugin implements re.b_2 {

    @Override
    public boolean a(Context context, String s) {
        return false;
    }

    @Override
    public void a(Context context, WebView webView, String s) {

    }

    @Override
    public String a(Context context, String s, HashMap<String, String> hashMap,
            com.renvozo.webview.mtscript.i_2 script) {
        return null;
    }

    @Override
    public boolean b(Context context, String s) {
        return false;
    }

    @Override
    public String a(Context context, String s, HashMap<String, String> hashMap, HashMap<String, String> hashMap1,
            com.renvozo.webview.mtscript.i_2 script) {
        return null;
    }

    @Override
    public void b(Context context, boolean b) {

    }

    @Override
    public void a(Context context, boolean b, String s, String s1, com.renvozo.webview.mtscript.j_2 callback) {

    }

    @Override
    public void a(Context context, String s, HashMap<String, String> hashMap) {

    }

    @Override
    public void a(Context context, String s, String s1, re.b_2.a_2 callback) {

    }

    @Override
    public void a(Context context, String s, String s1, int i, re.b_2.b_3 callback) {

    }

    @Override
    public void a(Context context, String s, String s1, String s2, String s3, re.b_2.b_3 callback) {

    }

    @Override
    public void a(Context context, boolean b) {

    }
}
