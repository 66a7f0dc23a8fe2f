/* Stand-in for the Tencent X5 web view's WebResourceRequest (X5 is not served). */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
