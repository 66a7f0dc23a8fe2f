/*
 * Carries a plan count and an afterDays number on top of the status fields inherited from
 * BaseStatusBean, read and written through plain accessors with no further logic.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.galderel.retrofit.bean.base.BaseStatusBean;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyUnplanVO extends BaseStatusBean implements IHttpVO {

    private int planCount;
    private int afterDays;

    public int getAfterDays() {
        return afterDays;
    }

    public void setAfterDays(int afterDays) {
        this.afterDays = afterDays;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }
}
