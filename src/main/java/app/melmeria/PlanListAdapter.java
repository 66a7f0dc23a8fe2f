/*
 * Shows plans as cards with a cover image, a name and a participant count, or the bonus pool for
 * challenge activities. Each card can be forced to a fixed width. setPlans replaces the list and
 * redraws, while appendPlans adds a page and reports the inserted range. createHolder applies the
 * width and attaches the adapter as click listener, bindPlanItem tags the card with its plan, and
 * onClick reads that tag to open the plan detail screen.
 */
package app.melmeria;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import java.util.List;

import resources.AppResources;
import app.typeface.AppTypefaces;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class PlanListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    protected List<PlanDetailVO> plans;
    /**
     * Card width in pixels; zero or less keeps the layout's own width. It is read only in
     * createHolder, so a change affects only holders created afterwards.
     */
    private int itemWidth;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlanItem((PlanHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void setPlans(List<PlanDetailVO> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    /**
     * plans must not be null. With no list yet, the given list becomes the backing list; with 6
     * existing items and a page of 4, positions 6 to 9 are reported as inserted.
     */
    public void appendPlans(List<PlanDetailVO> plans) {
        int insertedStart;
        int insertedCount = plans.size();

        if (this.plans == null) {
            insertedStart = 0;
            this.plans = plans;
        } else {
            insertedStart = this.plans.size();
            this.plans.addAll(plans);
        }
        notifyItemRangeInserted(insertedStart, insertedCount);
    }


    public PlanHolder createHolder(ViewGroup parent, int viewType) {
        PlanHolder holder = new PlanHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_horizontal_plan_item, parent, false));
        if (itemWidth > 0) {
            holder.rootView.getLayoutParams().width = itemWidth;
        }
        // The listener goes on rootView, whose id is the one onClick checks.
        holder.rootView.setOnClickListener(this);
        return holder;
    }

    public void bindPlanItem(PlanHolder holder, int position) {

        PlanDetailVO planDetailVO = plans.get(position);
        holder.rootView.setTag(planDetailVO);
        holder.nameText.setText(planDetailVO.getName());

        ImageLoader.loadImage(holder.coverImage, planDetailVO.getCoverPic(), ImageLoader.defaultOptions().placeholderRes(-1).errorRes(-1).fallbackRes(-1));

        // The red-packet case is checked first, so it wins over challenge. Each branch sets the
        // tag visibility and the count text, so reused cards do not keep the previous plan's
        // state.
        if (planDetailVO.getActivity() != null && planDetailVO.getActivity().isRedPacketActivity()) {
            holder.tagText.setBackgroundResource(AppResources.DrawableRes.beauty_manager_plan_tag_redpacket);
            holder.tagText.setText("红包");
            holder.tagText.setVisibility(View.VISIBLE);
            holder.joinCountText.setText(planDetailVO.getUserCount() + " 人参与");
        } else if (planDetailVO.getActivity() != null && planDetailVO.getActivity().isChallengeActivity()) {
            holder.tagText.setBackgroundResource(AppResources.DrawableRes.beauty_manager_plan_tag_challenge);
            holder.tagText.setText("挑战");
            holder.tagText.setVisibility(View.VISIBLE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String bonusPoolString = PriceFormatter.formatTrimmed(planDetailVO.getActivity().getChallengeBonusPool());
            builder.append("奖金池\n¥");
            builder.append(bonusPoolString);
            // The prefix "奖金池\n¥" is 5 characters long, so the regular typeface and 14dp size
            // start at index 5 and cover only the amount, which sits on the second line after the
            // ¥ sign.
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(holder.rootView.getContext())), "奖金池\n¥".length(), "奖金池\n¥".length() + bonusPoolString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(14, true), "奖金池\n¥".length(), "奖金池\n¥".length() + bonusPoolString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.joinCountText.setText(builder);
        } else {
            holder.tagText.setVisibility(View.GONE);
            holder.joinCountText.setText(planDetailVO.getUserCount() + " 人参与");
        }
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.ownPlanRootView) {
            PlanDetailVO planDetailVO = (PlanDetailVO) v.getTag();
            // A card whose tag is null is skipped.
            if (planDetailVO != null) {
                PlanDetailActivityV2.start(v.getContext(), planDetailVO.getId());
            }
        }
    }

    /**
     * Static holder exposing its views publicly; rootView is looked up by id inside the inflated
     * item and is the view that the click listener and the width apply to.
     */
    public static class PlanHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RoundedImageView coverImage;
        public TextView nameText;
        public TextView tagText;
        public TextView joinCountText;

        public PlanHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(AppResources.IdRes.ownPlanRootView);
            coverImage = (RoundedImageView) itemView.findViewById(AppResources.IdRes.planCoverIV);
            nameText = (TextView) itemView.findViewById(AppResources.IdRes.planNameTV);
            tagText = (TextView) itemView.findViewById(AppResources.IdRes.planTagTV);
            joinCountText = (TextView) itemView.findViewById(AppResources.IdRes.joinCountTV);
        }
    }

}
