/*
 * Builds the request parameters for changing a plan's reminder time: a plan id, a flag and a
 * nested trigger rule. The static helper turns a list of day numbers, a time and a period type
 * into that nested rule. The caller then attaches the rule with setPlanTrigger and sets planId and
 * updateTrigger.
 */
package com.renvozo.nortadex.core.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;

import common.CollectionUtils;

import java.util.List;

/**
 * 修改美妆计划-提醒时间参数
 */
public class MelmeRiaDetailParam implements IHttpParam {

    long planId;// 计划ID
    /**
     * Set independently of planTrigger; nothing here derives one from the other, so the caller
     * must keep them consistent.
     */
    boolean updateTrigger;// 是否修改触发规则
    PlanDetailTimeParam planTrigger;// 触发时间规则
    public long getPlanId() {
        return planId;
    }
    public void setPlanId(long planId) {
        this.planId = planId;
    }
    public boolean isUpdateTrigger() {
        return updateTrigger;
    }
    public void setUpdateTrigger(boolean updateTrigger) {
        this.updateTrigger = updateTrigger;
    }
    public PlanDetailTimeParam getPlanTrigger() {
        return planTrigger;
    }
    public void setPlanTrigger(PlanDetailTimeParam planTrigger) {
        this.planTrigger = planTrigger;
    }



    /**
     * Built by patchMelmeRiaDetailParam below. triggerDay holds the day numbers as one
     * comma-joined string, not as a list.
     */
    public static class PlanDetailTimeParam implements IHttpParam{
        int periodType;// 周期类型
        String triggerDay;// 触发日 用英文逗号分隔
        long triggerTime;// 触发时间
        public int getPeriodType() {
            return periodType;
        }
        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }
        public String getTriggerDay() {
            return triggerDay;
        }
        public void setTriggerDay(String triggerDay) {
            this.triggerDay = triggerDay;
        }
        public long getTriggerTime() {
            return triggerTime;
        }
        public void setTriggerTime(long triggerTime) {
            this.triggerTime = triggerTime;
        }
        
    }

    /**
     * 组装提醒周期参数
     */
    public static PlanDetailTimeParam patchMelmeRiaDetailParam(List<Integer> days,long time,int periodType) {
        StringBuilder sb = new StringBuilder();
        // When CollectionUtils.isEmpty reports no days, nothing is appended and triggerDay becomes
        // an empty string rather than null.
        if (!CollectionUtils.isEmpty(days)) {
            for(int i = 0 ; i < days.size() ; i++){
                sb.append(String.valueOf(days.get(i)));
                // Adds a comma after every element except the last; for example, days [1, 3, 5]
                // give 1,3,5, and a single [7] gives 7 with no comma.
                if(i != days.size() - 1){
                    sb.append(",");
                }
            }
        }
        // Only the nested rule is built here; planId and updateTrigger on the outer object are
        // left for the caller to set.
        PlanDetailTimeParam param = new PlanDetailTimeParam();
        param.setPeriodType(periodType);
        param.setTriggerDay(sb.toString());
        // The time is passed through unchanged, with no conversion or range check.
        param.setTriggerTime(time);
        return param;
    }
}
