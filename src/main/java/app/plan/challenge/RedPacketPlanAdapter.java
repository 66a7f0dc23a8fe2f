/*
 * Turns the plan's date section into a red-packet variant whenever the plan's activity is a
 * red-packet activity. The section adapter reports one row for such plans. Its holder adds a
 * header layout with title and subtitle once, binds them from the activity on every update, and
 * swaps in a step adapter. That step adapter turns each record into a PlanActivityState carrying
 * that day's red packet. Each step holder then inserts an extra reward view into its date cell and
 * styles it by the state's reward status.
 */
package app.plan.challenge;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.melmeria.detail.widget.PlanRedPacketRuleDialog;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import java.util.List;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.melmeria.state.PlanActivityState;
import app.melmeria.state.PlanRecordState;
import beauty.plan.detail.PlanDateSection;
import common.CollectionUtils;
import resources.AppResources;

public class RedPacketPlanAdapter extends PlanDateSection {

    @Override
    protected BasePlanDetailViewHolder wrapSection(View rootView) {
        return new RedPacketPlanHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // With no wrapped detail there is nothing to show, so the section is empty.
        if (wrapVO == null) {
            return 0;
        }
        // A red-packet activity always yields exactly one row, whatever the base class would
        // count.
        if (wrapVO.getActivity() != null && wrapVO.getActivity().isRedPacketActivity()) {
            return 1;
        }
        return super.getItemCount();
    }

    private static class RedPacketPlanHolder extends DateSectionHolder implements View.OnClickListener {
        /**
         * Set after the first setPlanDetail call, so the header layout is inflated at most once
         * per reused holder.
         */
        private boolean hasBound;
        private TextView titleView;
        private TextView subtitleView;
        private String ruleDesc;

        public RedPacketPlanHolder(View rootView) {
            super(rootView);
        }

        @Override
        protected void initDateList() {
            super.initDateList();
            // Runs after the base setup, so the adapter assigned here replaces whatever dateList
            // held and records are loaded as red-packet states.
            dateAdapter = new RedPacketStepAdapter();
            dateList.setAdapter(dateAdapter);
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO detailWrapActivityVO) {
            super.setPlanDetail(detailWrapActivityVO);
            // hasBound becomes true even when the first bind is not a red-packet plan; in that
            // case the header is never added later, titleView stays null and bindActivity skips
            // the title text.
            if (!hasBound && isRedPacketPlan()) {
                addRedPacketLayout();
                bindTitleViews();
            }

            hasBound = true;
            // Runs on every call, so title, subtitle and rule text follow the latest activity data
            // even after the layout is built once.
            bindActivity(detailWrapActivityVO.getActivity());
        }

        private void bindActivity(PlanDetailVO.PlanActivityVO activity) {
            if (activity == null || !activity.isRedPacketActivity()) {
                return;
            }
            ruleDesc = activity.getRuleDesc();
            // titleView and subtitleView are assigned only after the red-packet layout has been
            // added.
            if (titleView != null) {
                titleView.setText(activity.getName());
            }
            if (subtitleView == null) {
                return;
            }
            // The invitation text shows only when the user joined the plan but not the activity
            // and the plan has not expired; every other case gets the warning about giving up
            // halfway.
            if (planDetail.isParticipated() && !activity.isParticipated() && !planDetail.isExpired()) {
                subtitleView.setText("点击“我要领红包”参与活动，连续完成计划可得红包哦~");
            } else {
                subtitleView.setText("连续完成计划可得红包，半途而废就领不到咯");
            }
        }

        private boolean isRedPacketPlan() {
            PlanDetailVO.PlanActivityVO activityVO = planDetail.getActivity();
            if (activityVO == null || !activityVO.isRedPacketActivity()) {
                return false;
            }
            return true;
        }

        private void addRedPacketLayout() {
            // The header is inflated straight into the item only when it is a RelativeLayout.
            if (itemView instanceof RelativeLayout) {
                LayoutInflater.from(itemView.getContext()).inflate(AppResources.LayoutRes.plan_detail_redpacket_step_date_layout, (RelativeLayout) itemView, true);
            }
        }

        private void bindTitleViews() {
            titleView = (TextView) itemView.findViewById(AppResources.IdRes.tv_title);
            subtitleView = (TextView) itemView.findViewById(AppResources.IdRes.tv_subtitle);
            subtitleView.setOnClickListener(this);
            // Places the date list below the subtitle so the added header does not overlap it;
            // requestLayout applies the changed rule.
            ViewGroup.LayoutParams layoutParams = dateList.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, AppResources.IdRes.tv_subtitle);
                dateList.requestLayout();
            }
        }

        @Override
        public void onClick(View v) {
            // ruleDesc comes from the last bindActivity call; with no rule text, a tap on the
            // subtitle does nothing.
            if (v == subtitleView && !TextUtils.isEmpty(ruleDesc)) {
                PlanRedPacketRuleDialog.show(v.getContext(), ruleDesc);
            }
        }
    }

    private static class RedPacketStepAdapter extends DateAdapter {

        @Override
        protected DateHolder wrapDateHolder(View rootView) {
            return new RedPacketStepHolder(rootView);
        }

        @Override
        protected void loadDates(PlanDetailWrapActivityVO planDetail) {
            // Plans without a red-packet activity fall back to the base date loading.
            PlanDetailVO.PlanActivityVO activityVO = planDetail.getActivity();
            if (activityVO == null || !activityVO.isRedPacketActivity()) {
                super.loadDates(planDetail);
                return;
            }
            loadRedPacketRecords(planDetail);
        }

        private void loadRedPacketRecords(PlanDetailWrapActivityVO planDetail) {
            List<PlanDetailVO.PlanRecordVO> records = planDetail.getRecords();
            // Cleared before the empty check, so a plan with no records ends up with an empty list
            // that notifyDataSetChanged still publishes.
            dates.clear();
            if (CollectionUtils.isNotEmpty(records)) {
                int currentDay = planDetail.getCurrentDay();
                for (PlanDetailVO.PlanRecordVO record : records) {
                    PlanActivityState state = new PlanActivityState();
                    state.bindRecord(record, planDetail.getCurrentSelectDay());
                    // Expired plans show every state expanded; a state is enabled only while the
                    // plan is unexpired and the user has joined it.
                    state.setExpanded(planDetail.isExpired());
                    state.setEnabled(!planDetail.isExpired() && planDetail.isParticipated());

                    if (planDetail.getTrigger() != null) {
                        // The tab index is set only when a trigger exists; otherwise the state
                        // keeps its default.
                        state.setTabIndex(planDetail.getTrigger().getPeriodType());
                    }

                    state.setActivity(planDetail.getActivity());
                    // The red packet is looked up by the record's own day, so each cell shows the
                    // reward for that day.
                    state.setRedPacket(planDetail.getDayRedPacketVO(record.getDay()));
                    state.setCurrentDay(currentDay);
                    dates.add(state);
                }
            }
            notifyDataSetChanged();
        }
    }

    private static class RedPacketStepHolder extends DateHolder {
        private TextView redPacketView;
        /**
         * Makes each recycled holder inflate its reward view only once.
         */
        private boolean redPacketAdded;

        public RedPacketStepHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(PlanDetailWrapActivityVO wrapVO, PlanRecordState recordState, int position, boolean isSelected) {
            super.bind(wrapVO, recordState, position, isSelected);
            if (recordState instanceof PlanActivityState) {
                if (!redPacketAdded) {
                    addRedPacketView();
                    redPacketAdded = true;
                }
                bindRedPacket((PlanActivityState) recordState);
            } else {
                // Non-activity states hide the reward view but keep its space, since INVISIBLE
                // still takes part in layout.
                if (redPacketAdded && redPacketView != null) {
                    redPacketView.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void bindRedPacket(PlanActivityState dateState) {
            // The view is made visible with its text before the status switch; status 0 then hides
            // it again. A status outside 0 to 3 keeps the colour, gravity and background left from
            // an earlier bind of this reused holder.
            redPacketView.setVisibility(View.VISIBLE);
            redPacketView.setText(dateState.getRedPacketAmountText());
            switch (dateState.getRewardStatus()) {
                case 0:
                    redPacketView.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Statuses 1 and 3 share white, bottom-aligned text and differ only in the
                    // background drawable; status 2 uses reddish-pink, top-aligned text.
                    redPacketView.setTextColor(Color.WHITE);
                    redPacketView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    redPacketView.setBackgroundResource(AppResources.DrawableRes.beauty_plan_redpacket_unreach);
                    break;
                case 2:
                    redPacketView.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.reddishPink));
                    redPacketView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    redPacketView.setBackgroundResource(AppResources.DrawableRes.beauty_plan_redpacket_get);
                    break;
                case 3:
                    redPacketView.setTextColor(Color.WHITE);
                    redPacketView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    redPacketView.setBackgroundResource(AppResources.DrawableRes.beauty_plan_redpacket_miss);
                    break;
            }
        }

        private void addRedPacketView() {
            LinearLayout containerLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.rl_container);
            // Inflated with attachToRoot false so the view can be inserted at index 1, directly
            // after the container's first child.
            redPacketView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_step_date_redpackstyle, containerLayout, false);
            containerLayout.addView(redPacketView, 1);
        }
    }
}
