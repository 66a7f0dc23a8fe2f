/* Stand-in for the Tencent X5 web view's SslErrorHandler (X5 is not served): goes on or stops after a certificate error. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
