/*
 * Renders one day's plans as a vertical timeline in a RecyclerView and sends taps on a row's icon
 * or name to plan screens. The RecyclerView callbacks hand off to the public createHolder and
 * bindHolder. bindHolder reads the plans list set through setPlans, and getItemCount returns 0
 * until that list exists. The optional startDate, fixed at construction, hides the action icon on
 * every row when the shown day is after today. One adapter instance listens to clicks on all rows,
 * and onClick tells the targets apart by view id and by the plan stored as the view's tag.
 */
package app.beauty.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.playplan.PlanLauncher;
import com.renvozo.nortadex.galderel.manager.viewholder.PlanTimelineViewHolder;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import resources.AppResources.DrawableRes;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarPlanAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Rows in display order. Once setPlans has run, this is never null, because a null argument is
     * replaced with an empty list.
     */
    protected List<PlanDetailVO> plans;
    /**
     * Day the list belongs to. It stays null with the no-argument constructor, and then the action
     * icon is never hidden by date.
     */
    private DateTime startDate;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made, and it always
        // builds a PlanTimelineViewHolder.
        bindHolder((PlanTimelineViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CalendarPlanAdapter(){

    }

    public CalendarPlanAdapter(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setPlans(List<PlanDetailVO> plans) {
        // No change notification is sent here, so callers notify the adapter themselves after
        // replacing the list.
        this.plans = plans == null ? new ArrayList<PlanDetailVO>(): plans;

    }

    public PlanTimelineViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the returned
        // view itself.
        PlanTimelineViewHolder holder = new PlanTimelineViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.beauty_calendar_plan_item, parent, false));
        // Listeners are registered once per holder, not on each bind. onClick gets the current
        // plan from the view tags that bindHolder refreshes.
        holder.itemView.setOnClickListener(this);
        // The tag badge background does not depend on the plan, so it is built once here. Per-row
        // binding only changes its text, icon and visibility.
        holder.tagText.setBackground(DrawableUtils.createRectDrawable(0x99, Color.parseColor("#ffeef5"), Color.parseColor("#ffc4d7"),ScreenUtils.dipToPx(9), ScreenUtils.dipToPx(0.5f)));
        holder.typeIcon.setOnClickListener(this);
        holder.nameText.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(PlanTimelineViewHolder holder, int position) {
        ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).topMargin =position==0?0: ScreenUtils.dipToPx(holder.itemView.getContext(),-5);
        // The connector line is drawn on every row except the last. For example, with 3 plans,
        // positions 0 and 1 show it and position 2 hides it.
        holder.timelineView.setVisibility(position < plans.size() - 1 ?View.VISIBLE:View.GONE);
        PlanDetailVO plan = plans.get(position);
        // The tags are rewritten on every bind so that a recycled view's clicks open the plan now
        // shown, not an earlier one.
        holder.typeIcon.setTag(plan);
        holder.nameText.setTag(plan);
        //show first plan start time
        if(position-1>=0&&plans.get(position-1).getStartTime()==plan.getStartTime()){
            holder.timeText.setVisibility(View.INVISIBLE);
        }else{
            holder.timeText.setVisibility(View.VISIBLE);
            DateTime dateTime = new DateTime(plan.getStartTime());
            // The time is formatted as a 24-hour hour:minute string, such as 07:30.
            holder.timeText.setText(dateTime.toString("HH:mm"));
        }

        // The three flags are tested in this order, so a plan whose activity reports several of
        // them gets only the red-packet badge, then challenge, then luck-draw.
        boolean isRedPlan =plan.getActivity()!=null&&plan.getActivity().isRedPacketActivity();
        boolean isChallengePlan =plan.getActivity()!=null&&plan.getActivity().isChallengeActivity();
        boolean isLuckDrawPlan =plan.getActivity()!=null&&plan.getActivity().isLuckDrawActivity();
        if(isRedPlan){
            // The 52dp right padding keeps the name clear of the badge. Rows without a badge get
            // only 5dp.
            holder.nameLayout.setPadding(0,0, ScreenUtils.dipToPx(52), 0);
            holder.tagText.setText("红包");
            holder.tagText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.beauty_calendar_plan_redpacket,0,0,0);
            holder.tagText.setVisibility(View.VISIBLE);
        }else if(isChallengePlan){
            holder.nameLayout.setPadding(0,0, ScreenUtils.dipToPx(52), 0);
            holder.tagText.setText("挑战");
            holder.tagText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.beauty_calendar_plan_challenge,0,0,0);
            holder.tagText.setVisibility(View.VISIBLE);
        }else if(isLuckDrawPlan){
            holder.nameLayout.setPadding(0,0, ScreenUtils.dipToPx(52), 0);
            holder.tagText.setText("抽奖");
            holder.tagText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.beauty_calendar_plan_lucky,0,0,0);
            holder.tagText.setVisibility(View.VISIBLE);
        }else{
            holder.nameLayout.setPadding(0,0, ScreenUtils.dipToPx(5), 0);
            holder.tagText.setVisibility(View.GONE);
        }
        holder.nameText.setText(plan.getName());
        // Only show statuses 0 to 3 restyle the row. Any other value leaves the icon, margins and
        // colors as the recycled view's previous bind left them.
        if(plan.getShowStatus() == 0) {
            holder.typeIcon.setImageResource(DrawableRes.beauty_calendar_plan_btn_predo);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).rightMargin = 0;
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).bottomMargin = 0;
            // Status 0 is the only state with the pink line and the dark name. The other handled
            // states grey out the line, time and name.
            holder.timeText.setTextColor(Color.parseColor("#b1575264"));
            holder.timelineView.setBackgroundColor(Color.parseColor("#ffc7d9"));
            holder.nameText.setTextColor(Color.parseColor("#111111"));
        } else if(plan.getShowStatus() == 1) {
            holder.typeIcon.setImageResource(DrawableRes.beauty_calendar_plan_btn_predo);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).rightMargin = 0;
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).bottomMargin = 0;
            holder.timelineView.setBackgroundColor(Color.parseColor("#bebebe"));
            holder.timeText.setTextColor(Color.parseColor("#bebebe"));
            holder.nameText.setTextColor(Color.parseColor("#bebebe"));
        } else if(plan.getShowStatus() == 3) {// 未操作
            // Status 3 uses the undo icon and status 2 the done icon, both inset by 5dp on three
            // sides. Statuses 0 and 1 share the predo icon with no insets.
            holder.typeIcon.setImageResource(DrawableRes.beauty_calendar_plan_btn_undo);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).rightMargin = ScreenUtils.dipToPx(5);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).leftMargin = ScreenUtils.dipToPx(5);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).bottomMargin = ScreenUtils.dipToPx(5);
            holder.timelineView.setBackgroundColor(Color.parseColor("#bebebe"));
            holder.timeText.setTextColor(Color.parseColor("#bebebe"));
            holder.nameText.setTextColor(Color.parseColor("#bebebe"));
        } else if(plan.getShowStatus()==2) {// 已操作  对号
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).rightMargin = ScreenUtils.dipToPx(5);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).leftMargin = ScreenUtils.dipToPx(5);
            ((ViewGroup.MarginLayoutParams)holder.typeIcon.getLayoutParams()).bottomMargin = ScreenUtils.dipToPx(5);
            holder.typeIcon.setImageResource(DrawableRes.beauty_calendar_plan_btn_done);
            holder.timelineView.setBackgroundColor(Color.parseColor("#bebebe"));
            holder.timeText.setTextColor(Color.parseColor("#bebebe"));
            holder.nameText.setTextColor(Color.parseColor("#bebebe"));
        }
        // Only calendar dates are compared, so today and earlier days leave the icon's visibility
        // as it is. Later days hide it.
        if(startDate != null && startDate.toLocalDate().isAfter(DateTime.now().toLocalDate())){
            // 未来的日期，隐藏操作按钮
            holder.typeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindHolder is not asked for rows before setPlans.
        return plans == null ? 0 : plans.size();
    }

    @Override
    public void onClick(View v) {
        // An icon tap opens the plan through PlanLauncher, and a name tap opens the detail screen
        // by plan id. Both branches return silently unless the context is a FragmentActivity and
        // the tag holds a PlanDetailVO. Views with any other id are ignored.
        if(v.getId()== IdRes.planTypeIV){
            if (!(v.getContext() instanceof FragmentActivity)){
                return;
            }
            if (!(v.getTag() instanceof PlanDetailVO)){
                return;
            }
            PlanDetailVO plan = (PlanDetailVO)v.getTag();
            PlanLauncher.openPlan((FragmentActivity) v.getContext(), plan);
        }else if(v.getId()==IdRes.planNameTV){
            if (!(v.getContext() instanceof FragmentActivity)){
                return;
            }
            if (!(v.getTag() instanceof PlanDetailVO)){
                return;
            }
            PlanDetailVO plan = (PlanDetailVO)v.getTag();
            PlanDetailActivityV2.start(v.getContext(), plan.getId());
        }
    }

}
