/*
 * Maps a point given as fractions from 0 to 1 onto one of six fixed face zones: three rows, each
 * split into left and right halves at x 0.5.
 */
package app.curve;

import android.graphics.PointF;
import android.graphics.RectF;

import app.device.ScreenUtils;

public class FaceRegions {
    static final int ZONE_NONE = 0;
    static final int ZONE_TOP_LEFT = 1;
    static final int ZONE_TOP_RIGHT = 2;
    static final int ZONE_MID_LEFT = 3;
    static final int ZONE_MID_RIGHT = 4;
    static final int ZONE_BOTTOM_LEFT = 5;
    static final int ZONE_BOTTOM_RIGHT = 6;
    /**
     * Radius in pixels, converted from 7 dp when the class loads.
     */
    static final int DEFAULT_RADIUS = ScreenUtils.dipToPx(7.0f);

    static final RectF REGION_TOP_LEFT = new RectF(0.298f, 0.228f, 0.500f, 0.399f);
    static final RectF REGION_TOP_RIGHT = new RectF(0.500f, 0.228f, 0.706f, 0.399f);
    static final RectF REGION_MID_LEFT = new RectF(0.298f, 0.339f, 0.500f, 0.570f);
    static final RectF REGION_MID_RIGHT = new RectF(0.500f, 0.339f, 0.706f, 0.570f);
    static final RectF REGION_BOTTOM_LEFT = new RectF(0.298f, 0.570f, 0.500f, 0.740f);
    static final RectF REGION_BOTTOM_RIGHT = new RectF(0.500f, 0.570f, 0.706f, 0.740f);

    /**
     * Rectangles are tested from top to bottom and the first match wins. Where the top and mid
     * rows overlap, at y from 0.339 to 0.399, a point maps to a top zone. Example: (0.4, 0.35)
     * gives ZONE_TOP_LEFT. Null points and points outside every rectangle give ZONE_NONE.
     */
    public static int getRegionIndex(PointF p) {
        if(p==null)return ZONE_NONE;
        if(REGION_TOP_LEFT.contains(p.x,p.y))
            return ZONE_TOP_LEFT;
        if(REGION_TOP_RIGHT.contains(p.x,p.y))
            return ZONE_TOP_RIGHT;
        if(REGION_MID_LEFT.contains(p.x,p.y))
            return ZONE_MID_LEFT;
        if(REGION_MID_RIGHT.contains(p.x,p.y))
            return ZONE_MID_RIGHT;
        if(REGION_BOTTOM_LEFT.contains(p.x,p.y))
            return ZONE_BOTTOM_LEFT;
        if(REGION_BOTTOM_RIGHT.contains(p.x,p.y))
            return ZONE_BOTTOM_RIGHT;
        return ZONE_NONE;
    }
}
