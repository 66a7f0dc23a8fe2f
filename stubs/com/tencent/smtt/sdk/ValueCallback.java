/* Stand-in for the Tencent X5 web view's ValueCallback (X5 is not served): the system web view's callback type. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
