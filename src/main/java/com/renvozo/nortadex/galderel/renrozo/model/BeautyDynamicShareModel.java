/*
 * Serializable holder for a dynamic share image path and its extra info string, with plain getters
 * and setters and no checks.
 */
package com.renvozo.nortadex.galderel.renrozo.model;

import java.io.Serializable;

public class BeautyDynamicShareModel implements Serializable{

    private String mDynamicImagePath;

    private String mDynamicExtraInfo;

    public String getmDynamicImagePath() {
        return mDynamicImagePath;
    }

    public void setmDynamicImagePath(String mDynamicImagePath) {
        this.mDynamicImagePath = mDynamicImagePath;
    }

    public String getmDynamicExtraInfo() {
        return mDynamicExtraInfo;
    }

    public void setmDynamicExtraInfo(String mDynamicExtraInfo) {
        this.mDynamicExtraInfo = mDynamicExtraInfo;
    }
}
