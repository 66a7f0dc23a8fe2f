/*
 * Decides whether a capture is ready by checking that the face rectangle lies fully inside one
 * fixed region.
 */
package camera.capture;

import android.graphics.Rect;
import android.graphics.RectF;

public class FixedRegionGate implements CaptureMonitor {
	
	private Rect region;
	private boolean wasInside;
	
	public FixedRegionGate(RectF regionRatio) {
		// Each RectF edge is cast to int, which drops any fraction.
		this.region = new Rect((int) regionRatio.left, (int) regionRatio.top, (int) regionRatio.right, (int) regionRatio.bottom);
	}
	
	@Override
	public boolean isCaptured(Rect faceRect) {
		if (faceRect == null)
			return false;
		
		// A face outside the region still passes if the last onRectChanged call saw it inside; a
		// null face resets nothing there.
		if (this.region != null && this.region.contains(faceRect))
			return true;
		else
			return this.wasInside;
	}
	
	@Override
	public void onRectChanged(Rect faceRect) {
		if (faceRect == null)
			return;
		
		if (region != null && region.contains(faceRect))
			wasInside = true;
		else
			wasInside = false;
	}

	@Override
	public void onFaceStatus(String faceStatus)
	{
		
	}
	
	@Override
	public void release() {
		// nothing to do
	}
}
