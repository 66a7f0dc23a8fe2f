/*
 * Contract shared by the region and audio monitors that receive face rectangles.
 */
package camera.capture;

import android.graphics.Rect;

public interface CaptureMonitor {
	boolean isCaptured(Rect region);
	void onRectChanged(Rect region);
	void onFaceStatus(String status);
	void release();
}
