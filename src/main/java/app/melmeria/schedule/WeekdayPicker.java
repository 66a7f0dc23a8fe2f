/*
 * Keeps a plan's weekly schedule, weekday numbers 1 to 7 plus a trigger time, read from the
 * PlanDetailVO trigger, and lets the user edit it through PlanDateModificationFragment.
 * setPlanDetail must run first, because showDatePicker does nothing without plan details. The
 * dialog's choices are held as pending values and reported to the PlanDetailCallback with a flag
 * saying whether they differ from the current ones. applyPending later makes them current and
 * rebuilds the weekday label.
 */
package app.melmeria.schedule;

import android.text.TextUtils;

import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDateModificationFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import app.melmeria.callback.PlanDetailCallback;
import common.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeekdayPicker {

    /**
     * Weekday numbers 1 (周一) to 7 (周日); null until a trigger day string is parsed, then cleared
     * and refilled in place, so getWeekdays hands out the live list.
     */
    private List<Integer> weekdays;
    private long triggerTime;

    protected PlanDetailCallback listener;

    /**
     * periodText is built only when the trigger is parsed and weekdayText only when pending values
     * are applied; each stays null until its step runs.
     */
    private String periodText;
    private String weekdayText;
    private PlanDetailVO.TriggerVO trigger;
    private NortadexActivity activity;
    private PlanDetailVO planDetail;
    /**
     * Last values reported by the dialog, held until applyPending copies them into weekdays and
     * triggerTime.
     */
    private List<Integer> pendingWeekdays;
    private long pendingTriggerTime;

    public void setListener(PlanDetailCallback listener) {
        this.listener = listener;
    }

    public WeekdayPicker(NortadexActivity activity) {
        this.activity = activity;
    }

    public void setPlanDetail(PlanDetailVO planDetail) {
        this.planDetail = planDetail;
        loadTrigger();
    }

    private void loadTrigger() {
        trigger = planDetail.getTrigger();
        // Without a trigger, triggerTime and weekdays keep whatever an earlier plan set.
        if(trigger == null) {
                return;
        }
        triggerTime = trigger.getTriggerTime();
        parseTriggerDay();
    }

    PlanDateModificationFragment.OnDateChangedListener callback = new PlanDateModificationFragment.OnDateChangedListener() {
        @Override
        public void onDateChanged(long gmtSendTime, List<Integer> weekdays, long triggerTime, int periodType) {
            // Pending values are stored while the current ones are left alone, so hasChanged
            // compares the new choice against the schedule in use.
            pendingWeekdays = weekdays;
            pendingTriggerTime = triggerTime;

            if (listener != null) {
                listener.onPlanSubmitted(
                        gmtSendTime,
                        weekdays,
                        triggerTime,
                        hasChanged(weekdays, triggerTime),
                        periodType
                );
            }
        }

        @Override
        public void onDismissed(boolean edit) {
            // Forwards the dialog's edit flag when it is dismissed.
            if(listener != null) {
                listener.onEditableChanged(edit);
            }
        }
    };

    public void showDatePicker() {
        // Opening is skipped for a finishing activity or before plan details are set; with no
        // trigger, the dialog gets non-continuous periodicity and period type 0.
        if (activity != null && !activity.isFinishing() && planDetail != null) {
            PlanDateModificationFragment.newInstanceWithId(
                    activity.getSupportFragmentManager(),
                    planDetail.getId(),
                    planDetail.getTrigger() != null && planDetail.getTrigger().isContinuousPeriodicity(),
                    weekdays,
                    triggerTime,
                    planDetail.getTrigger() != null ? planDetail.getTrigger().getPeriodType() : 0,
                    callback);
        }
    }

    public void applyPending() {
        // triggerTime is replaced every time, while weekdays are copied only when both lists
        // exist, so a plan whose trigger day was never parsed keeps weekdays null.
        triggerTime = pendingTriggerTime;
        if(weekdays != null && pendingWeekdays != null) {
            weekdays.clear();
            weekdays.addAll(pendingWeekdays);
        }
        updateWeekdayText();
    }

    private void updateWeekdayText() {
        // A null or empty list leaves weekdayText as it was; seven entries read as 每天, and
        // otherwise the days are joined with 、.
        if(!CollectionUtils.isEmpty(weekdays)) {
            if (weekdays.size() == 7) {
                weekdayText = "每天";
            } else {
                StringBuilder builder = new StringBuilder();
                // Sorting happens in place on the shared list, so [3, 1] becomes [1, 3] and the
                // label reads 周一、周三; this also changes the order that hasChanged compares later.
                Collections.sort(weekdays);
                for (int i = 0; i < weekdays.size(); i++) {
                    switch (weekdays.get(i)) {
                        case 1:
                            builder.append("周一");
                            break;
                        case 2:
                            builder.append("周二");
                            break;
                        case 3:
                            builder.append("周三");
                            break;
                        case 4:
                            builder.append("周四");
                            break;
                        case 5:
                            builder.append("周五");
                            break;
                        case 6:
                            builder.append("周六");
                            break;
                        case 7:
                            builder.append("周日");
                            break;
                    }
                    if (i != weekdays.size() - 1) {
                        builder.append("、");
                    }
                }
                if (!TextUtils.isEmpty(builder)) {
                    weekdayText = builder.toString();
                }
            }
        }
    }

    public List<Integer> getWeekdays() {
        return weekdays;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public String getPeriodText() {
        return periodText;
    }

    public String getWeekdayText() {
        return weekdayText;
    }

    private void parseTriggerDay() {
        String triggerDay = trigger.getTriggerDay();
        if(TextUtils.isEmpty(triggerDay)) {
            return;
        }
        // A day string such as "1,3" gives weekdays [1, 3] and periodText 周一、周三, in string order
        // without sorting; empty tokens are skipped and unknown tokens add nothing to either.
        String[] splitDay = triggerDay.split(",");
        if(splitDay == null) {
            return;
        }
        if(weekdays == null) {
            weekdays = new ArrayList<>();
        } else {
            weekdays.clear();
        }
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < splitDay.length; i++) {
            if(!TextUtils.isEmpty(splitDay[i])) {
                if ("1".equals(splitDay[i])) {
                    builder.append("周一");
                    weekdays.add(1);
                } else if ("2".equals(splitDay[i])) {
                    builder.append("周二");
                    weekdays.add(2);
                } else if ("3".equals(splitDay[i])) {
                    builder.append("周三");
                    weekdays.add(3);
                } else if ("4".equals(splitDay[i])) {
                    builder.append("周四");
                    weekdays.add(4);
                } else if ("5".equals(splitDay[i])) {
                    builder.append("周五");
                    weekdays.add(5);
                } else if ("6".equals(splitDay[i])) {
                    builder.append("周六");
                    weekdays.add(6);
                } else if ("7".equals(splitDay[i])) {
                    builder.append("周日");
                    weekdays.add(7);
                }
                if (i != splitDay.length - 1) {
                    builder.append("、");
                }
            }
        }
        // Seven parsed entries, duplicates included, give 每天; if nothing was parsed, periodText
        // keeps its earlier value.
        if(weekdays.size() == 7) {
            periodText = "每天";
        } else if(!TextUtils.isEmpty(builder)) {
            periodText = builder.toString();
        }
    }

    // 所选星期或时间是否与当前的不同
    private boolean hasChanged(List<Integer> weekdays, long time) {
        boolean weekdaysChanged = false;
        // With no current weekdays, only a change of time counts.
        boolean timeChanged = time != triggerTime;
        if(this.weekdays == null) {
            return timeChanged;
        }
        // Lists are compared element by element in order, so the same days in another order count
        // as changed.
        if(this.weekdays.size() != weekdays.size()) {
            weekdaysChanged = true;
        } else {
            for(int i = 0; i < this.weekdays.size(); i++) {
                if(this.weekdays.get(i).intValue() != weekdays.get(i).intValue()) {
                    weekdaysChanged = true;
                    break;
                }
            }
        }

        return  weekdaysChanged | timeChanged;
    }
}
