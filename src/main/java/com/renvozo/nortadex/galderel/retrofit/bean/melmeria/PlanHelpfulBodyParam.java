/*
 * Request body carrying a planId and a helpful flag, where true marks the plan as useful and false
 * as not; they default to 0 and false until set.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class PlanHelpfulBodyParam implements IHttpParam{
    /**
     * {
        "helpful": true,实用为:true, 不实用为:false
        "planId": 0
    }
     */
    long planId;
    boolean helpful;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setHelpful(boolean helpful) {
        this.helpful = helpful;
    }

    public boolean isHelpful(){
        return helpful;
    }
}
