/*
 * Callback for a layout change, passing the preview and crop rectangles with flags saying which of
 * them changed.
 */
package callbacks2;

import android.graphics.Rect;
import android.graphics.RectF;

import common2.NodeProvider;

public interface LayoutListener extends NodeProvider {
  void onLayoutChanged(RectF previewRect, boolean previewRectChanged, Rect cropRect,
                       boolean cropRectChanged, Rect cameraCompletelyPreviewRect);
}
