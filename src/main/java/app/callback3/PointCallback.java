/*
 * Callback that delivers a point result tagged with an integer id.
 */
package app.callback3;

import android.graphics.Point;

public interface PointCallback {

    void onPointResult(int pointID, Point point);

}
