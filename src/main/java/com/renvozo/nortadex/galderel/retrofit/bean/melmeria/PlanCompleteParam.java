/*
 * Request parameter carrying only a planId, which stays 0 until setPlanId is called.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class PlanCompleteParam implements IHttpParam {
    long planId;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }
}
