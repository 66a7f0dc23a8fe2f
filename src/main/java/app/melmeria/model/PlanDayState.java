/*
 * Holds one day of a plan: the plan, one of its day records, and the red packet whose day matches
 * that record, and answers questions about that day. Call setPlan before setRecord, because
 * setRecord looks up the red packet in the plan's activity straight away, and with no plan set
 * that lookup does nothing. The latest-record flag is recomputed on every checkLatestRecord call.
 * The amount field is stored and returned as given and has no link to the red packet.
 */
package app.melmeria.model;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import common.CollectionUtils;

import java.util.List;

/**
 * 封装方案某天的记录内容
 */

public class PlanDayState {

    public @interface PlanStateMarker {
    }

    private PlanDetailVO plan;

    private PlanDetailVO.PlanRecordVO record;

    private PlanDetailVO.PlanActivityRedPacketVO redPacket;

    private boolean isLatestRecord;

    private double amount;

    public PlanDetailVO onStart() {
        return plan;
    }

    public void setPlan(PlanDetailVO plan) {
        this.plan = plan;
    }

    public PlanDetailVO.PlanRecordVO onFinish() {
        return record;
    }

    public void setRecord(PlanDetailVO.PlanRecordVO record) {
        this.record = record;
        // update red packet info
        matchRedPacket();
    }

    public boolean cancelAll() {
        return record != null;
    }

    public boolean clearCalls() {
        return record != null && record.isToday();
    }

    /**
     * Scans every red packet and keeps the last one whose day equals the record's day. If none
     * matches, or the plan, activity, record or list is null, redPacket keeps its earlier value.
     * For example, packets for days 1, 3 and 3 with record day 3 select the second day-3 packet.
     */
    private void matchRedPacket() {
        if (plan == null || plan.getActivity() == null || record == null) {
            return; // keep previous state
        }
        // update red packet
        List<PlanDetailVO.PlanActivityRedPacketVO> list = plan.getActivity().getRedPacket();
        if (list == null) {
            return;
        }
        int day = record.getDay();
        for (PlanDetailVO.PlanActivityRedPacketVO rp : list) {
            if (rp.getDay() == day) {
                redPacket = rp;
            }
        }
    }

    /**
     * Compares with the last entry of the plan's record list by day number only. For example,
     * records for days 1 to 7 with record day 7 give true. A null or empty list leaves the flag as
     * it was.
     */
    private void updateLatestFlag() {
        if (plan == null || record == null) {
            return; // keep plan state
        }
        List<PlanDetailVO.PlanRecordVO> recordList = plan.getRecords();
        if (CollectionUtils.isEmpty(recordList)) {
            return; // keep plan state
        }
        PlanDetailVO.PlanRecordVO last = recordList.get(recordList.size() - 1);
        isLatestRecord = record.getDay() == last.getDay();
    }

    public double getRedPacketAmount() {
        // No matched packet reads as an amount of 0.
        if (redPacket == null) {
            return 0;
        }
        return redPacket.getAmount();
    }

    public int getRecordDay() {
        // Without a record the day reads as 0.
        if (record == null) {
            return 0;
        }
        return record.getDay();
    }

    // 当前记录是否为最后一条记录
    public boolean checkLatestRecord() {
        updateLatestFlag();
        return isLatestRecord;
    }

    // 今天、已参与活动、有未领取的红包金额
    public boolean canReceiveRedPacket() {
        if (record == null || !record.isToday()) {
            return false;
        }
        // By this point the plan is dereferenced, so a record must never be set without a plan.
        if (plan.getActivity() == null || !plan.getActivity().isParticipated()) {
            return false;
        }
        // Needs a matched packet whose amount is above zero and which has not been received yet.
        return redPacket != null && !(redPacket.getAmount() <= 0.0) && !redPacket.isReceived();
    }

    public void setAmount(double money) {
        this.amount = money;
    }

    public double getAmount() {
        return amount;
    }

}
