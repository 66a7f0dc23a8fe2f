/*
 * Extends PlanDetailVO with a selected day and two lookup tables keyed by day, one for check-in
 * records and one for the activity's red packets. Each table is filled from the parent's data on
 * its first lookup and then reused, so later changes to getRecords or getActivity are not
 * reflected. The fields are transient, so Java serialization leaves them out and they are rebuilt
 * on demand afterwards.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import android.util.SparseArray;

import common.CollectionUtils;

public class PlanDetailWrapActivityVO extends PlanDetailVO{

    /**
     * 本地缓存
     */
    transient private int currentSelectDay; // 当前选择的日期
    transient private SparseArray<PlanRecordVO> planRecordCache;
    transient private SparseArray<PlanActivityRedPacketVO> redPacketCache;

    public int getCurrentSelectDay() {
        // A value of 0 or below means no day was chosen, so the parent's current day is taken and
        // stored; e.g. if getCurrentDay() returns 3, this and later calls return 3 even if the
        // current day moves on.
        if (currentSelectDay <= 0) {
            currentSelectDay = getCurrentDay();
        }
        return currentSelectDay;
    }

    public void setCurrentSelectDay(int currentSelectDay) {
        this.currentSelectDay = currentSelectDay;
    }

    public PlanActivityRedPacketVO getDayRedPacketVO(int day) {
        if (day <= 0) {
            return null;
        }
        if (null == redPacketCache) { // 缓存为空，重新设置
            redPacketCache = new SparseArray<>();
            if (null != getActivity() && CollectionUtils.isNotEmpty(getActivity().getRedPacket())) {
                for (PlanActivityRedPacketVO vo : getActivity().getRedPacket()) {
                    // A later entry with the same day replaces an earlier one in the table.
                    redPacketCache.put(vo.getDay(), vo);
                }
            }
        }
        return redPacketCache.get(day);
    }
    
    public PlanActivityRedPacketVO getCurrentDayRedPacketVO()
    {
        return getDayRedPacketVO(getCurrentDay());
    }

    /**
     * 根据签到天数，获取打卡记录的信息
     *
     * @param day 天数，小于等于0时返回null
     * @return PlanRecordVO
     */
    public PlanRecordVO getDayPlanRecordVO(int day) {
        if (day <= 0) {
            return null;
        }
        if (null == planRecordCache) { // 缓存为空，重新设置
            planRecordCache = new SparseArray<>();
            if (CollectionUtils.isNotEmpty(getRecords())) {
                for (PlanRecordVO vo : getRecords()) {
                    planRecordCache.put(vo.getDay(), vo);
                }
            }
        }
        return planRecordCache.get(day);
    }

    /**
     * 根据当前选择的天数，获取打卡记录的VO
     *
     * @return PlanRecordVO
     */
    public PlanRecordVO getCurrentSelectPlanRecordVO() {
        // Unlike getCurrentSelectDay, this falls back to the current day without storing it into
        // currentSelectDay.
        if (currentSelectDay > 0) {
            return getDayPlanRecordVO(currentSelectDay);
        }
        return getDayPlanRecordVO(getCurrentDay());
    }
    
}
