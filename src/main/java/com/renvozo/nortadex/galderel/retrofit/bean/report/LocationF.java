package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * A corner of a problem's area on the face photo.
 */
public class LocationF implements IHttpVO {
    public float x;
    public float y;

    public LocationF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
