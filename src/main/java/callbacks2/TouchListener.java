/*
 * Touch callback for a node, returning a boolean for each MotionEvent.
 */
package callbacks2;

import android.view.MotionEvent;

import common2.NodeProvider;

public interface TouchListener extends NodeProvider {
  boolean onTouch(MotionEvent event);
}
