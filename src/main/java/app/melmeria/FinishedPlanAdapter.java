/*
 * Lists finished plans as rows with an icon and a name, greying out closed plans and opening the
 * plan detail screen when an open row is tapped. setPlans stores the list, turning null into an
 * empty list, without notifying the adapter. createHolder and bindHolder do the work behind the
 * RecyclerView callbacks. bindHolder stores each plan as the row's tag so the holder's click
 * handler can read it back.
 */
package app.melmeria;

import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;
import app.graphics.ColorUtils;
import resources.AppResources;

public class FinishedPlanAdapter extends RecyclerView.Adapter {

    /**
     * Never null after setPlans; before the first call, getItemCount still reports zero.
     */
    protected List<PlanDetailVO> plans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FinishedHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setPlans(List<PlanDetailVO> plans) {
        this.plans = plans == null ? new ArrayList<PlanDetailVO>() : plans;
    }

    public FinishedHolder createHolder(ViewGroup parent, int viewType) {
        return new FinishedHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_finished_plan_item, parent, false));
    }

    public void bindHolder(FinishedHolder holder, int position) {
        PlanDetailVO vo = plans.get(position);
        // onClick reads this tag to find the plan, so it is set again on every bind.
        holder.itemView.setTag(vo);
        holder.bind(vo);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(plans) ? 0 : plans.size();
    }

    /**
     * Holds one row's views and acts as the click listener for the whole row.
     */
    public class FinishedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;

        RoundedImageView avatarImage;
        TextView titleText;         //标题
        TextView participateText;   //参与

        public FinishedHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            bindViews();
        }

        private void bindViews() {
            rootView.setOnClickListener(this);
            avatarImage = (RoundedImageView) rootView.findViewById(AppResources.IdRes.iv_beauty_manager_finished_plan_avatar);
            titleText = (TextView) rootView.findViewById(AppResources.IdRes.tv_beauty_manager_finished_plan_title);
            TextViewCompat.setTextAppearance(titleText, AppResources.StyleRes.TextAppearance_Medium);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            participateText = (TextView) rootView.findViewById(AppResources.IdRes.tv_beauty_manager_finished_plan_participate);
        }

        public void bind(PlanDetailVO vo) {
            if (vo == null) {
                return;
            }

            // An openStatus of 2 or 0 takes the closed styling: expiry icon after the title, grey
            // text, participation text hidden and the row disabled so taps do nothing. Any other
            // value restores each of these, which matters because holders are reused across rows.
            if (2 == vo.getOpenStatus() || vo.getOpenStatus() == 0) {
                //截止
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.beauty_manager_plan_expire, 0);
                titleText.setTextColor(ColorUtils.getColor(AppResources.Color2.color_888888));
                participateText.setVisibility(View.GONE);
                rootView.setClickable(false);
                rootView.setEnabled(false);
            } else {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                titleText.setTextColor(ColorUtils.getColor(AppResources.Color2.color_111111_100));
                participateText.setVisibility(View.VISIBLE);
                rootView.setClickable(true);
                rootView.setEnabled(true);
            }

            ImageLoader.loadImage(avatarImage, vo.getIcon(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));
            titleText.setText(vo.getName());
        }

        @Override
        public void onClick(View v) {
            // Clicks that ViewUtils.isRepeatClick reports as repeats are ignored.
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }
            // v is the row view, whose tag bindHolder set to the bound plan.
            PlanDetailVO vo = (PlanDetailVO) v.getTag();
            PlanDetailActivityV2.start(v.getContext(), vo.getId());
        }
    }

}
