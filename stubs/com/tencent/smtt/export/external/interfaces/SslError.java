/* Stand-in for the Tencent X5 web view's SslError (X5 is not served): the certificate error of a page. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
