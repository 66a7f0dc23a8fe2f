/*
 * Whether a share prize was shown, plus the activity link to open; showed reads false until it is
 * set.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaSharePrizeInfoVO implements IHttpVO {
    private boolean showed;
    private String activityUrl;

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
