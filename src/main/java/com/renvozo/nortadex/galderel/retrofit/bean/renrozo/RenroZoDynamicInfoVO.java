/*
 * Response flags and links for a dynamic entry: display and hasActivity are independent booleans
 * that default to false when absent from the JSON. h5Url and shareIconUrl are plain strings passed
 * through unchanged.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class RenroZoDynamicInfoVO implements IHttpVO{
    private boolean display;//是否显示按钮
    private boolean hasActivity; //是否有活动
    private String h5Url;
    private String shareIconUrl;

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }
}
