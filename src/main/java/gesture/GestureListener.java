package gesture;

import android.view.GestureDetector;

/**
 * A gesture listener a view hands to its GestureDetectorCompat and also reports its own drags to
 * (BrandHomeRelativeLayout calls onScroll for a downward drag); subclasses override what they use.
 */
public abstract class GestureListener extends GestureDetector.SimpleOnGestureListener {
}
