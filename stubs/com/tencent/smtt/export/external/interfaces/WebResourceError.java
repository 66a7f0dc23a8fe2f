/* Stand-in for the Tencent X5 web view's WebResourceError (X5 is not served). */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
