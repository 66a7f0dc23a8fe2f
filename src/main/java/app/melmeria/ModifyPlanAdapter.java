/*
 * Lists the user's own plans with buttons to modify or cancel each one, an activity-type label,
 * and the weekly trigger days and time. The adapter is the one click listener for the row, the
 * modify button and the cancel button. bindHolder tags each of these views with the plan, and
 * onClick tells them apart by view id, either opening the detail screen or forwarding to the
 * ModifyListener. markDeleted sets a local deleted flag on the matching plan, so on rebinding its
 * row shows as already cancelled without the list being reloaded.
 */
package app.melmeria;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.manager.viewholder.OwnPlanViewHolder;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.datetime.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;
import app.text.StringUtils;

public class ModifyPlanAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Set through setPlans, which swaps in an empty list for null and does not notify the adapter.
     */
    protected List<PlanDetailVO> plans;
    /**
     * Receives delete and modify taps; it may be null, and those taps are then ignored.
     */
    ModifyListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OwnPlanViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void setPlans(List<PlanDetailVO> plans) {
        this.plans = plans == null ? new ArrayList<PlanDetailVO>() : plans;
    }

    /**
     * Marks only the first plan with the same id, then redraws all rows; if no id matches, nothing
     * changes and no redraw happens.
     */
    public void markDeleted(PlanDetailVO vo) {
        for (PlanDetailVO deletedPlan : plans) {
            if (vo.getId() == deletedPlan.getId()) {
                deletedPlan.setAppLocalDeleted(true);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void setListener(ModifyListener listener) {
        this.listener = listener;
    }

    public OwnPlanViewHolder createHolder(ViewGroup parent, int viewType) {
        OwnPlanViewHolder holder = new OwnPlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_modify_plan_item, parent, false));
        // The modify button's listener is set once here, while the row and cancel listeners are
        // set or cleared on each bind because they depend on the plan's state.
        holder.modifyText.setOnClickListener(this);

        return holder;
    }

    public void bindHolder(OwnPlanViewHolder holder, int position) {
        PlanDetailVO planDetailVO = plans.get(position);
        holder.nameText.setText(planDetailVO.getName());

        ImageLoader.loadImage(holder.planIcon, planDetailVO.getIcon(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));

        holder.itemView.setTag(planDetailVO);
        holder.deleteText.setTag(planDetailVO);
        holder.modifyText.setTag(planDetailVO);

        // Activity plans get a pink rounded-outline tag with a 9dp corner radius and a 0.5dp
        // stroke. Challenge activities hide the cancel button and the dates, while red-packet and
        // luck-draw activities show both.
        if (planDetailVO.isActivity()) {
            holder.tagText.setVisibility(View.VISIBLE);
            Drawable bg = DrawableUtils.createRoundRectStroke(ContextCompat.getColor(holder.itemView.getContext(), AppResources.Color2.reddishPink), (float) DensityUtils.dpToPx(9.0f), DensityUtils.dpToPx(0.5f));
            holder.tagText.setBackground(bg);
            if (PlanDetailVO.PlanActivityVO.TYPE_CHALLENGE == planDetailVO.getActivity().getType()) {
                holder.tagText.setText("挑战赛");
                holder.deleteText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);
            } else if (PlanDetailVO.PlanActivityVO.TYPE_RED_PACKET == planDetailVO.getActivity().getType()) {
                holder.tagText.setText("红包");
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
            } else if (PlanDetailVO.PlanActivityVO.TYPE_LUCK_DRAW == planDetailVO.getActivity().getType()) {
                holder.tagText.setText("抽奖");
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tagText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
        }

        // This block runs after the activity block and overrides its date visibility. openStatus 2
        // hides the dates and the modify button, removes the row click, dims the icon and greys
        // the text, while the cancel button stays tappable.
        if (2 == planDetailVO.getOpenStatus()) {
            //截止
            holder.rootLayout.setOnClickListener(null);
            // 0.4f * 256 is 102.4, which the cast truncates to an alpha of 102.
            holder.planIcon.setImageAlpha((int) (0.4f * 256));
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.beauty_manager_plan_expire, 0);
            holder.nameText.setTextColor(ColorUtils.getColor(AppResources.Color2.color_888888));
            holder.modifyDivider.setTextColor(ColorUtils.getColor(AppResources.Color2.color_888888));
            holder.timeText.setTextColor(ColorUtils.getColor(AppResources.Color2.color_888888));
            holder.dateText.setVisibility(View.GONE);
            holder.modifyText.setVisibility(View.GONE);
            holder.deleteText.setCompoundDrawablesWithIntrinsicBounds(0, AppResources.DrawableRes.beauty_manager_plan_cancel, 0, 0);
            holder.deleteText.setText("取消");
            holder.deleteText.setOnClickListener(this);
        } else {
            holder.rootLayout.setOnClickListener(this);
            holder.planIcon.setImageAlpha(255);
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.nameText.setTextColor(ColorUtils.getColor(AppResources.Color2.color_111111));
            holder.modifyDivider.setTextColor(ColorUtils.getColor(AppResources.Color2.color_555555_100));
            holder.timeText.setTextColor(ColorUtils.getColor(AppResources.Color2.color_555555_100));
            // A plan flagged by markDeleted shows the cancelled icon and text and has no click
            // listener, so it cannot be cancelled a second time.
            if (planDetailVO.isAppLocalDeleted()) {
                holder.dateText.setVisibility(View.GONE);
                holder.modifyText.setVisibility(View.GONE);
                holder.deleteText.setCompoundDrawablesWithIntrinsicBounds(0, AppResources.DrawableRes.beauty_manager_plan_has_cancel, 0, 0);
                holder.deleteText.setText("已取消");
                holder.deleteText.setOnClickListener(null);
            } else {
                // Challenge activities keep their dates hidden here too, matching the activity
                // block above.
                if (planDetailVO.isActivity() && planDetailVO.getActivity().isChallengeActivity()) { //挑战活动隐藏起止时间
                    holder.dateText.setVisibility(View.GONE);
                } else {
                    holder.dateText.setVisibility(View.VISIBLE);
                }
                holder.modifyText.setVisibility(View.VISIBLE);
                holder.deleteText.setCompoundDrawablesWithIntrinsicBounds(0, AppResources.DrawableRes.beauty_manager_plan_cancel, 0, 0);
                holder.deleteText.setText("取消");
                holder.deleteText.setOnClickListener(this);
            }
        }

        // The divider holds the weekday text and is hidden only when the trigger repeats
        // continuously; with no trigger, both the day text and the time are set to null.
        if (planDetailVO.getTrigger() == null) {
            holder.modifyDivider.setVisibility(View.VISIBLE);
        } else {
            if (planDetailVO.getTrigger().isContinuousPeriodicity()) {
                holder.modifyDivider.setVisibility(View.GONE);
            } else {
                holder.modifyDivider.setVisibility(View.VISIBLE);
            }
        }

        holder.modifyDivider.setText(formatTriggerDays(planDetailVO.getTrigger()));
        holder.timeText.setText(planDetailVO.getTrigger() == null ? null : DateUtils.formatHour24(planDetailVO.getTrigger().getTriggerTime()));
    }

    /**
     * Turns a comma-separated list of day numbers 1 to 7 into a weekly label, or returns null when
     * there is no trigger or no recognised day. For "3,1" the days sort to 1 and 3, build
     * "每周一、三、", and then lose the final separator.
     */
    private String formatTriggerDays(PlanDetailVO.TriggerVO trigger) {
        if (trigger != null && !StringUtils.isEmpty((CharSequence) trigger.getTriggerDay())) {
            StringBuilder builder = new StringBuilder();
            String[] days = trigger.getTriggerDay().split(",");
            // A string made only of commas, such as ",", splits into an empty array.
            if (days.length == 0) {
                return null;
            }
            // Sorting compares strings, which puts the single digits 1 to 7 in numeric order.
            Arrays.sort(days);// 升序排序
            builder.append("每周");
            for (int i = 0; i < days.length; i++) {
                if (!StringUtils.isEmpty((CharSequence) days[i])) {
                    // 1 周一 2 周二 3 周三 4 周四 5 周五 6 周六 7 周日
                    if ("1".equals(days[i])) {
                        builder.append("一、");
                    } else if ("2".equals(days[i])) {
                        builder.append("二、");
                    } else if ("3".equals(days[i])) {
                        builder.append("三、");
                    } else if ("4".equals(days[i])) {
                        builder.append("四、");
                    } else if ("5".equals(days[i])) {
                        builder.append("五、");
                    } else if ("6".equals(days[i])) {
                        builder.append("六、");
                    } else if ("7".equals(days[i])) {
                        builder.append("日、");
                    }
                }
            }

            // Drops the "、" left after the last day; with no valid day there is no label.
            if (builder.length() > 2) {
                builder.deleteCharAt(builder.length() - 1);
            } else {
                return null;
            }

            return builder.toString();
        }

        return null;
    }


    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by the clicked view's id, and each view's tag supplies the plan to
        // open, delete or modify.
        if (v.getId() == AppResources.IdRes.ownPlanRootView) {
            PlanDetailVO planDetailVO = (PlanDetailVO) v.getTag();
            PlanDetailActivityV2.start(v.getContext(), planDetailVO.getId());
        } else if (v.getId() == AppResources.IdRes.deletePlanTV) {
            if (this.listener != null) {
                listener.onDelete((PlanDetailVO) v.getTag());
            }
        } else if (v.getId() == AppResources.IdRes.modifyPlanTV) {
            if (listener != null) {
                listener.onModify((PlanDetailVO) v.getTag());
            }
        }
    }

    public interface ModifyListener {
        void onDelete(PlanDetailVO PlanDetailVO);

        void onModify(PlanDetailVO PlanDetailVO);
    }

}
