/* Stand-in for the Tencent X5 web view's extension (X5 is not served): the stand-in web view never has one, so callers take their system-core branch. */
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;

public interface IX5WebViewExtension {
    void snapshotWholePage(Canvas canvas, boolean scaleToFit, boolean withVisibleArea);
}
