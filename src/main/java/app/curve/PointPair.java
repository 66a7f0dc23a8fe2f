/*
 * Pairs a start point and an end point with a handle size in pixels, which defaults to 12 dp.
 */
package app.curve;

import android.graphics.PointF;

import app.device.ScreenUtils;

public class PointPair{
    public PointF start;
    public PointF end;
    public int handleSize = ScreenUtils.dipToPx(12.0f);

    public PointPair() {
    }
    public PointPair(int handleSize){
        this.handleSize = handleSize;
    }
}
