/*
 * Holds sleep and week tip texts; both getters turn a null field into an empty string, so they
 * never return null.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PlanSleepTipVO implements IHttpVO {
    String sleepTips;
    String weekTips;

    public String getSleepTips() {
        return sleepTips == null ? "":sleepTips;
    }

    public String getWeekTips() {
        return weekTips == null ? "":weekTips;
    }

    public void setSleepTips(String sleepTips) {
        this.sleepTips = sleepTips;
    }

    public void setWeekTips(String weekTips) {
        this.weekTips = weekTips;
    }
}
