/*
 * Describes one plan linked to a post: its name, whether it is valid, its long id, and a completed
 * count that can only be read.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class FeedPlanInfoVO implements IHttpVO {
    private String planName;
    /**
     * Defaults to false until setPlanValid is called.
     */
    private boolean planValid;
    private long planId;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public boolean isPlanValid() {
        return planValid;
    }

    public void setPlanValid(boolean planValid) {
        this.planValid = planValid;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    /** Days of the plan the post's author has completed. */
    private int completeCount;

    /**
     * The class has no setter for completeCount, so callers of this bean can only read it, and it
     * stays 0 unless filled some other way.
     */
    public int getCompleteCount() {
        return completeCount;
    }
}
