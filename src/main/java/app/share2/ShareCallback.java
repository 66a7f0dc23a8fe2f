/*
 * A callback contract of four methods for a share flow. It holds no state and sets no call order.
 */
package app.share2;

import android.graphics.Bitmap;

public interface ShareCallback {
	
	void onShare(String destPackage, final String content, final String path, int shareTo, boolean needResult);

	void initAppearAnimations();

	void onProgress(int shareTo);

	void onImageReady(Bitmap bitmap, int watermark_type);
}
