/*
 * Request parameters for a challenge payment, holding an activity id and a channel code. Both are
 * primitives, so they read 0 until set.
 */
package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * 挑战赛支付参数
 */
public class ChallengePayParam implements IHttpParam {

    // 活动id
    private long activityId;
    // 支付渠道
    private int channel;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
