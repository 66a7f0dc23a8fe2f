/*
 * Request parameter for validating a membership payment: a trade number that only a constructor
 * can set, plus a plan id, two trigger strings, an activity id and a channel that can be set
 * later. The no-argument constructor leaves tradeNo null; the other one fills it.
 */
package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ValidateMemberPayParam implements IHttpParam {
    private String tradeNo;
    private long planId;
    private String updateTrigger;
    private String planTrigger;
    private long activityId;
    /**
     * channel is a String here, whereas CommonPayInfoVO holds its channel as an int.
     */
    private String channel;

    /**
     * Leaves every field at its default: null strings and 0 ids.
     */
    public ValidateMemberPayParam() {
    }

    /**
     * The only way to give tradeNo a value, since it has no setter.
     */
    public ValidateMemberPayParam(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getUpdateTrigger() {
        return updateTrigger;
    }

    public void setUpdateTrigger(String updateTrigger) {
        this.updateTrigger = updateTrigger;
    }

    public String getPlanTrigger() {
        return planTrigger;
    }

    public void setPlanTrigger(String planTrigger) {
        this.planTrigger = planTrigger;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
