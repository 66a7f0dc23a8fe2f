/*
 * Receives the string result of one bridge call.
 */
package com.renvozo.nortadex.component.webview;

public interface ResponseCallback {

    public void onResult(String data);
}
