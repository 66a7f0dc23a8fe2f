/* Stand-in for the Tencent X5 web view's DownloadListener (X5 is not served): the system web view's listener type. */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
