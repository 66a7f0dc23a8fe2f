/*
 * Shows a bottom dialog for changing when a plan triggers, with a day/hour/minute picker for the
 * time and a four-column grid of days. Three factories fill the same fields, from raw values, from
 * raw values plus a plan id, or from a PlanDetailVO whose comma-separated day string is parsed,
 * and then add the fragment under a fixed tag. createContentView binds the views and seeds the
 * picker and the grid from those fields. Confirm sets confirmed, passes the plan id, days, time
 * and periodType to the listener, and closes the dialog. onDetach later reports onDismissed with
 * that flag, so the listener learns whether a dismissal followed confirm or not.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melmeria.ui.PlanDateAdapter;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;
import com.renvozo.nortadex.widget.wheelpicker.DayHourMinutePicker;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;
import app.device.ScreenUtils;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :护肤方案日期调整修改对话框
 */
public class PlanDateModificationFragment extends BottomDialogFragment {

    private static final String TAG = "PlanDateModificationFragment";

    private View wrapperView;
    private TextView cancelView;
    private TextView confirmView;
    private DayHourMinutePicker timePicker;
    private TextView timeTipView;
    private View daysWrapperView;
    private RecyclerView dateList;
    private PlanDateAdapter dateAdapter;

    /**
     * This is fed to the picker as a time of day in seconds.
     */
    private long triggerTime;
    /**
     * This may be null; a null or empty list hides the day grid.
     */
    private List<Integer> selectedDays;
    /**
     * This stays 0 when the fragment is built through newInstance.
     */
    private long planId;
    private boolean continuous;
    private int periodType;

    private OnDateChangedListener listener;
    /**
     * This is set only by the confirm click and read in onDetach.
     */
    private boolean confirmed;

    public static PlanDateModificationFragment newInstance(FragmentManager fragmentManager, List<Integer> triggerDays,
                                                           long triggerTime, boolean continuous, int periodType, OnDateChangedListener listener) {
        PlanDateModificationFragment fragment = new PlanDateModificationFragment();
        // The caller's list is stored as is, unlike newInstanceWithId, which copies it.
        fragment.selectedDays = triggerDays;
        fragment.triggerTime = triggerTime;
        fragment.continuous = continuous;
        fragment.periodType = periodType;
        fragment.listener = listener;

        FragmentUtil.addFragmentWithTag(fragmentManager, fragment, TAG);

        return fragment;
    }

    public static PlanDateModificationFragment newInstanceWithId(FragmentManager fragmentManager, long planId,
                                                                 boolean isContinuous, List<Integer> triggerDays,
                                                                 long triggerTime, int periodType,
                                                                 OnDateChangedListener listener) {
        PlanDateModificationFragment fragment = new PlanDateModificationFragment();
        // A copy is made only for a non-empty list, so an empty or null list leaves selectedDays
        // null and the grid hidden.
        if (!CollectionUtils.isEmpty(triggerDays))
            fragment.selectedDays = new ArrayList<>(triggerDays);
        fragment.triggerTime = triggerTime;
        fragment.planId = planId;
        fragment.continuous = isContinuous;
        fragment.periodType = periodType;
        fragment.listener = listener;

        FragmentUtil.addFragmentWithTag(fragmentManager, fragment, TAG);

        return fragment;
    }

    public static PlanDateModificationFragment newInstanceFromPlan(FragmentManager fragmentManager, PlanDetailVO plan,
                                                                   OnDateChangedListener listener) {
        PlanDateModificationFragment fragment = new PlanDateModificationFragment();

        // With no trigger, every field falls back to a default: no days, time 0, not continuous,
        // and periodType 0.
        fragment.selectedDays = plan.getTrigger() != null ? parseTriggerDays(plan) : null;
        fragment.triggerTime = plan.getTrigger() != null ? plan.getTrigger().getTriggerTime() : 0;
        fragment.planId = plan.getId();
        fragment.continuous = plan.getTrigger() != null && plan.getTrigger().isContinuousPeriodicity();
        fragment.periodType = plan.getTrigger() != null ? plan.getTrigger().getPeriodType() : 0;
        fragment.listener = listener;

        FragmentUtil.addFragmentWithTag(fragmentManager, fragment, TAG);

        return fragment;
    }

    private void closeDialog() {
        // Allowing state loss lets the dialog close even when a button is tapped after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * The trigger day string is split on commas, and only the exact tokens "1" to "7" are kept.
     * For example, "1,3,,9" gives [1, 3], and " 2" with a space is dropped. A string made only of
     * commas splits to zero parts and returns null, while an empty string returns an empty list.
     */
    private static List<Integer> parseTriggerDays(PlanDetailVO plan) {
        String[] days = plan.getTrigger().getTriggerDay().split(",");
        if (days.length == 0) {
            return null;
        }
        List<Integer> triggerDay = new ArrayList<>();
        for (String day : days) {
            if (StringUtils.isEmpty(day)) {
                continue;
            }
            if ("1".equals(day)) {
                triggerDay.add(1);
            } else if ("2".equals(day)) {
                triggerDay.add(2);
            } else if ("3".equals(day)) {
                triggerDay.add(3);
            } else if ("4".equals(day)) {
                triggerDay.add(4);
            } else if ("5".equals(day)) {
                triggerDay.add(5);
            } else if ("6".equals(day)) {
                triggerDay.add(6);
            } else if ("7".equals(day)) {
                triggerDay.add(7);
            }
        }

        return triggerDay;
    }

    /**
     * This returns -1 when the view was never created and the picker is unset.
     */
    public long getSelectedTriggerTime() {
        return timePicker == null ? -1 : timePicker.getDayTimeSeconds();
    }

    /**
     * The days are read back from the adapter, so any toggles the user made in the grid are
     * included.
     */
    public List<Integer> getSelectedDays() {
        return dateAdapter.getSelectedDays();
    }

    /**
     * onDetach runs for cancel, confirm and any other dismissal alike, so onDismissed is the one
     * place that sees every close.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {
            listener.onDismissed(confirmed);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.layout.lanvavo_plan_date_modification_fragment, container, false);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        wrapperView = contentView.findViewById(AppResources.id.ll_plan_date_modification_wrapper);
        daysWrapperView = contentView.findViewById(AppResources.id.ll_plan_date_modification_days_wrapper);
        int backgroundColor = ColorUtils.getColor(AppResources.color.white);
        // Only the top two corners are rounded, by 10dp, and the bottom corners stay square
        // against the screen edge.
        float cornerRadius = ScreenUtils.dpToPx(10.0F);
        DrawableUtils.setCornerBackground(wrapperView, backgroundColor,
                cornerRadius, cornerRadius, 0.0F, 0.0F);

        cancelView = (TextView) contentView.findViewById(AppResources.id.tv_plan_date_modification_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        confirmView = (TextView) contentView.findViewById(AppResources.id.tv_plan_date_modification_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before closing so that onDismissed, called later from onDetach,
                // reports true.
                confirmed = true;
                if (listener != null) {
                    listener.onDateChanged(planId, getSelectedDays(), getSelectedTriggerTime(), periodType);
                }
                closeDialog();
            }
        });

        timeTipView = (TextView) contentView.findViewById(AppResources.id.tv_plan_date_modification_time_tip);
        // A continuous trigger shows the time tip and hides the whole day section, leaving only
        // the time picker.
        if (continuous) {
            timeTipView.setVisibility(View.VISIBLE);
            daysWrapperView.setVisibility(View.GONE);
        } else {
            timeTipView.setVisibility(View.GONE);
            daysWrapperView.setVisibility(View.VISIBLE);
        }

        timePicker = (DayHourMinutePicker) contentView.findViewById(AppResources.id.ll_plan_date_modification_time);
        // The picker is seeded before the user sees it, so confirming without changes returns the
        // original time.
        timePicker.setDayTimeSeconds(triggerTime);

        dateList = (RecyclerView) contentView.findViewById(AppResources.id.rv_plan_date_modification_date);
        // Four columns: seven days fill two rows.
        dateList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        dateList.addItemDecoration(new DayItemDecoration());
        dateAdapter = new PlanDateAdapter();
        dateList.setAdapter(dateAdapter);

        // The grid is hidden when there are no days to show, even in the non-continuous layout.
        if (CollectionUtils.isEmpty(selectedDays)) {
            dateList.setVisibility(View.GONE);
        } else {
            dateList.setVisibility(View.VISIBLE);
            dateAdapter.setSelectedDays(selectedDays);
        }
    }

    /**
     * Each cell gets 10dp on both sides, so neighbours sit 20dp apart, plus 20dp below each row
     * and nothing above.
     */
    private static class DayItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int padding = DensityUtils.dpToPx(10.0F);
            int vMargin = DensityUtils.dpToPx(20.0F);

            outRect.top = 0;
            outRect.left = padding;
            outRect.right = padding;
            outRect.bottom = vMargin;
        }
    }

    /**
     * onDateChanged fires only on confirm, whereas onDismissed fires on every detach.
     */
    public interface OnDateChangedListener {
        void onDateChanged(long planId, List<Integer> triggerDays, long triggerTime, int periodType);

        void onDismissed(boolean confirmed);
    }
}
