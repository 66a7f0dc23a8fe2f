/*
 * Carries a plan's id, a picture reference and tip text for display next to a report item, with no
 * logic beyond getters and setters.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PridaZoRelatePlanVO implements IHttpVO {
    private long planId;
    private String displayPic;
    private String displayTips;

    /**
     * planId is a primitive long, so it reads 0 until set.
     */
    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getDisplayPic() {
        return displayPic;
    }

    public void setDisplayPic(String displayPic) {
        this.displayPic = displayPic;
    }

    public String getDisplayTips() {
        return displayTips;
    }

    public void setDisplayTips(String displayTips) {
        this.displayTips = displayTips;
    }
}
