package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * A marked point of a skin problem on the face photo, in the photo's pixels.
 */
public class Location implements IHttpVO {
    public int x;
    public int y;
}
