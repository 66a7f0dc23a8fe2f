/*
 * Holds an activity's purchase-limit rule as plain accessors: a limit type and a dimension as
 * strings, an amount, and a VIP type.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;

/**
 * 活动的限购规则
 */
public class ActivityRuleVO implements Serializable {

    private String limitType;// 限制类型
    private String limitDim;// 限制维度
    /**
     * Boxed, so an absent amount stays null rather than 0. Callers that unbox it must check for
     * null first.
     */
    private Integer limitAmount;// 限制的数量
    private Integer vipType;

    public ActivityRuleVO() {
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getLimitDim() {
        return limitDim;
    }

    public void setLimitDim(String limitDim) {
        this.limitDim = limitDim;
    }

    public Integer getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

}
