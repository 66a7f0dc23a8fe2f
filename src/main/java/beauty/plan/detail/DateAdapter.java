/*
 * Shows the reminder time and, when the trigger's period type is 0, the date by which the plan is
 * to be finished, with a modify button that passes taps to the presenter. The adapter stores a
 * timestamp and a date text; setDate also pushes them into the current holder, while
 * setDateQuietly only stores them for the next bind. Binding reads the plan's trigger to pick the
 * title and decide which lines to show. The section is hidden for plans the user has not joined or
 * that have expired.
 */
package beauty.plan.detail;

import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.datetime.DateUtils;
import melmeria.ui.PlanDetailWrapFragment;
import resources.AppResources;

/**
 * 时间设置
 */

public class DateAdapter extends PlanDetailWrapFragment {

    /**
     * Last holder created; setDate updates its views directly.
     */
    private DateViewHolder dateHolder;

    /**
     * Date and time shown at bind, stored here because they can arrive before any holder exists.
     */
    private String dateText;

    private long timestamp;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setDate(long triggerTime, String dateText) {
        this.timestamp = triggerTime;
        this.dateText = dateText;
        if (dateHolder != null) {
            dateHolder.showDateText(timestamp, dateText);
        }
    }

    /**
     * Unlike setDate, this leaves the visible views unchanged until the holder is bound again.
     */
    public void setDateQuietly(long triggerTime, String dateText) {
        this.timestamp = triggerTime;
        this.dateText = dateText;
    }

    public BasePlanDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_detail_date,
                parent, false);
        dateHolder = new DateViewHolder(layout);
        // Taps on modify reach the inherited presenter through the holder's callback.
        dateHolder.setCallback(presenter);
        return dateHolder;
    }

    @Override
    public int getItemCount() {
        if(wrapVO == null){
            return 0;
        }

        // Same condition that hides dateWrapper in the holder: there is no item at all when the
        // user has not joined or the plan has expired.
        if(!wrapVO.isParticipated() || wrapVO.isExpired()){
            return 0;
        }

        return super.getItemCount();
    }

    private class DateViewHolder extends BasePlanDetailViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView timeView;
        private TextView daysView;
        private TextView modifyView;
        private LinearLayout dateWrapper;

        public DateViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Labels read "完成计划日期" (plan finish date) and "提醒时间" (reminder time).
         */
        private void showDateText(long triggerTime, String startDate) {
            daysView.setText("完成计划日期：" + startDate);
            timeView.setText("提醒时间：" + DateUtils.formatHour24(triggerTime));
        }

        private void initViews(View layout) {
            dateWrapper = (LinearLayout) layout.findViewById(AppResources.IdRes
                    .ll_plan_detail_date_time_wrapper);
            titleView = (TextView) layout.findViewById(AppResources.IdRes.tv_plan_detail_date_time_title);
            modifyView = (TextView) layout.findViewById(AppResources.IdRes.tv_plan_detail_date_time_modify);
            timeView = (TextView) layout.findViewById(AppResources.IdRes.tv_plan_detail_date_time);
            daysView = (TextView) layout.findViewById(AppResources.IdRes.tv_plan_detail_date_days);
            modifyView.setOnClickListener(this);
            TextViewCompat.setTextAppearance(titleView, AppResources.StyleRes
                    .TextAppearance_Medium);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapVO) {
            super.setPlanDetail(wrapVO);
            if(!wrapVO.isParticipated() || wrapVO.isExpired()){
                dateWrapper.setVisibility(View.GONE);
            }else {
                dateWrapper.setVisibility(View.VISIBLE);
            }

            // Must run after super.setPlanDetail, because it reads the inherited planDetail rather
            // than the argument; when there is no trigger it hides dateWrapper again, overriding
            // the visibility set above.
            ensureFullWidthLayout();
            PlanDetailVO.TriggerVO trigger = wrapVO.getTrigger();
            if (trigger == null) {
                return;
            }
            // Runs after ensureFullWidthLayout, so its choice of daysView visibility wins: period
            // type 0 shows the stored dateText, and any other type hides it.
            if (trigger.getPeriodType() == 0) {
                daysView.setVisibility(View.VISIBLE);
                daysView.setText("完成计划日期：" + dateText);
            } else {
                daysView.setVisibility(View.GONE);
            }
            timeView.setText("提醒时间：" + DateUtils.formatHour24(timestamp));
        }

        private void ensureFullWidthLayout() {
            if (planDetail.getTrigger() == null) {
                dateWrapper.setVisibility(View.GONE);
                return;
            }
            // Continuous periodic triggers get the remind-time title; all others get the plan-time
            // title.
            if (planDetail.getTrigger().isContinuousPeriodicity()) {
                titleView.setText(itemView.getContext().getResources().getString(AppResources
                        .StringRes.lanvavo_plan_remind_time));
                daysView.setVisibility(View.GONE);
            } else {
                titleView.setText(itemView.getContext().getResources().getString(AppResources
                        .StringRes.lanvavo_plan_time));
                daysView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks that ViewUtils flags as repeats are dropped before they reach the callback.
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }
            if (modifyView == v && callback != null) {
                callback.onModifyClick();
            }
        }
    }
}
