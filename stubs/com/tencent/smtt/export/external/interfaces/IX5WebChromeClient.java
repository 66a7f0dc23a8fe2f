/* Stand-in for the Tencent X5 web view's IX5WebChromeClient (X5 is not served): the full-screen view callback only. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
