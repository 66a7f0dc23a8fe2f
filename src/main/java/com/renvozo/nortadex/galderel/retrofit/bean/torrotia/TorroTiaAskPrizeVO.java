/*
 * Carries one reward activity: its id, the activity URL to display, and a showed flag read and
 * written through isShowed and setShowed.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 每日美妆咨询的奖励活动(每日美妆权益)
 */
public class TorroTiaAskPrizeVO implements IHttpVO {
    private long id;
    private String activityUrl;//展示的活动

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    /**
     * Defaults to false until set.
     */
    private boolean showed;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
