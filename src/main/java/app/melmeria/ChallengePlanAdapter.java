/*
 * Shows a list of challenge plans, each row giving the plan and activity names, the date range and
 * the challenge result. Completed challenges also show the user's bonus, and every row shows the
 * participant count, success rate and bonus pool. Data comes in through setPlans, which replaces
 * the list and redraws every row, or through appendPlans, which adds to the end and reports only
 * the inserted range. The load-more base class reaches the rows through createItemViewHolder,
 * bindDataItem, getDataItemCount and getDataItemViewType. ChallengeHolder turns one
 * PlanChallengeDetailVO into text, mostly as spans that set the size and typeface of the numbers.
 */
package app.melmeria;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanChallengeDetailVO;

import java.math.BigDecimal;
import java.util.List;

import app.datetime.DateUtils;
import loadmore.BaseLoadMoreAdapter;
import resources.AppResources;
import app.typeface.AppTypefaces;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 描述：挑战计划列表
 */
public class ChallengePlanAdapter extends BaseLoadMoreAdapter {

    /**
     * Backing list shared by the setters and the binding hooks; it is null until the first
     * setPlans or appendPlans, and getDataItemCount reports that as zero rows.
     */
    private List<PlanChallengeDetailVO> challengePlans;

    public ChallengePlanAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setPlans(List<PlanChallengeDetailVO> plans) {
        // The previous list is emptied before the reference is swapped, so any other holder of the
        // old list sees it cleared.
        if (this.challengePlans != null) {
            this.challengePlans.clear();
        }
        this.challengePlans = plans;
        // A full refresh is used because the old and new lists may differ at any position.
        notifyDataSetChanged();
    }

    /**
     * Adds a page of plans after the existing ones; plans must not be null, because its size is
     * read before anything else.
     */
    public void appendPlans(List<PlanChallengeDetailVO> plans) {
        int insertedStart;
        int insertedCount = plans.size();

        // With no list yet, the given list itself becomes the backing list; otherwise its items
        // are copied onto the end. For example, with 20 rows and a page of 10, positions 20 to 29
        // are reported as inserted.
        if (this.challengePlans == null) {
            insertedStart = 0;
            this.challengePlans = plans;
        } else {
            insertedStart = this.challengePlans.size();
            this.challengePlans.addAll(plans);
        }
        notifyItemRangeInserted(insertedStart, insertedCount);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChallengeHolder(LayoutInflater.
                from(parent.getContext())
                .inflate(AppResources.LayoutRes.beauty_manager_challenge_plan_item, parent, false));
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder viewHolder, int position) {
        ChallengeHolder holder = (ChallengeHolder) viewHolder;
        // The position indexes challengePlans directly, so it counts data rows only.
        holder.bind(challengePlans.get(position));
    }

    @Override
    public int getDataItemCount() {
        return challengePlans == null ? 0 : challengePlans.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every data row uses the same single view type.
        return 0;
    }

    /**
     * Caches the views of one row and fills them from a PlanChallengeDetailVO; holders are reused,
     * so each bind sets every view for both the completed and the failed case.
     */
    public class ChallengeHolder extends RecyclerView.ViewHolder {
        TextView titleText;         // 计划名字
        TextView activityTitleText; // 活动名字
        TextView dateText;          // 活动时间
        TextView bonusText;         // 我的奖金

        TextView totalCountText;    //总挑战人数
        TextView succeedRateText;   //挑战成功率
        TextView bonusPoolText;     //奖金池子

        LinearLayout bonusLayout;   // 状态和奖金信息
        RelativeLayout tagLayout;   // 挑战成功或者失败的布局
        TextView tagText;           // 挑战成功或者失败的标签
        TextView bonusTitleText;    // 我的奖金

        /**
         * Context of the row view, used to load the typefaces for the number spans.
         */
        Context context;

        public ChallengeHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            bindViews(itemView);
        }

        /**
         * Looks up each view once. Text appearances are applied in code, and the explicit 15dp and
         * 12dp sizes come after them so they replace any size the style sets.
         */
        private void bindViews(View view) {
            titleText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_title);
            TextViewCompat.setTextAppearance(titleText, AppResources.StyleRes.TextAppearance_Medium);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            activityTitleText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_activity_title);
            TextViewCompat.setTextAppearance(activityTitleText, AppResources.StyleRes.TextAppearance_Regular);
            activityTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            dateText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_date);
            bonusLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_beauty_manager_challenge_plan_bonus);
            bonusTitleText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_bonus_title);
            bonusText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_bonus);

            totalCountText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_total_count);
            succeedRateText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_succeed_rate);
            bonusPoolText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_bonusPool);

            tagLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_beauty_manager_challenge_plan_tag);
            tagText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_manager_challenge_plan_tag);
        }

        public void bind(PlanChallengeDetailVO data) {
            // A null item leaves the recycled views showing whatever they were last bound to.
            if (data == null) {
                return;
            }
            // Completion decides three things: the bonus block is shown only for completed
            // challenges, and both the tag background and the tag text switch between the success
            // and failure variants.
            if (data.isCompleted()) {
                bonusLayout.setVisibility(View.VISIBLE);
            } else {
                bonusLayout.setVisibility(View.GONE);
            }

            tagLayout.setBackground(data.isCompleted() ?
                    itemView.getContext().getResources().getDrawable(AppResources.DrawableRes.lanvavo_plan_challenge_succeed) : itemView.getContext().getResources().getDrawable(AppResources.DrawableRes.lanvavo_plan_challenge_fail));
            tagText.setText(data.isCompleted() ? "挑战成功" : "挑战失败");
            titleText.setText(data.getPlanName());
            activityTitleText.setText(data.getActivityName());

            // Start and end times are each formatted with the pattern yyyy.MM.dd and joined with a
            // spaced dash; this local String shadows the dateText field, which is why the next
            // line writes through this.
            String dateText = DateUtils.formatDateMillis(data.getStartTime(), "yyyy.MM.dd")
                    + " — " +
                    DateUtils.formatDateMillis(data.getEndTime(), "yyyy.MM.dd");
            this.dateText.setText(dateText);

            bindBonus(data);
            bindTotalCount(data);
            bindSucceedRate(data);
            bindBonusPool(data);
        }

        /**
         * A positive reward shows the bonus title and a ¥ amount; a zero or negative reward hides
         * the title and shows the pending text instead.
         */
        private void bindBonus(PlanChallengeDetailVO data) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (data.getReward() > 0.0d) {
                bonusTitleText.setVisibility(View.VISIBLE);
                String bonusString = PriceFormatter.formatTrimmed(data.getReward());
                builder.append("¥");
                builder.append(bonusString);
                // The spans start at index 1, after the ¥ sign, so only the digits take the Avenir
                // typeface and the 19dp size. With a 4-character amount the spans cover indices 1
                // to 5, and the sign keeps the view's own style.
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(context)), "¥".length(), "¥".length() + bonusString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // 设置金额显示为 19dp
                builder.setSpan(new AbsoluteSizeSpan(19, true), "¥".length(), "¥".length() + bonusString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                bonusTitleText.setVisibility(View.GONE);
                String tip = "奖金发放中";
                builder.append(tip);
                // The whole pending text takes a light typeface, an 11dp size and a grey colour,
                // from index 0 to the builder's length.
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadLightTypeface(context)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(11, true), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.color_555555_100)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            bonusText.setText(builder);
        }

        /**
         * Shows the participant count followed by " 人", restyling only the digits: for 128 the
         * Avenir and 16dp spans cover indices 0 to 3.
         */
        private void bindTotalCount(PlanChallengeDetailVO data) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String numberString = String.valueOf(data.getTotalCount());
            builder.append(numberString);
            builder.append(" 人");
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(context)), 0, numberString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置数字显示为 16dp
            builder.setSpan(new AbsoluteSizeSpan(16, true), 0, numberString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            totalCountText.setText(builder);
        }

        private void bindSucceedRate(PlanChallengeDetailVO data) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The rate is completed over total, rounded half-up to two decimals, and zero
            // participants give 0 to avoid dividing by zero. For 7 of 9, 7/9f is about 0.7778,
            // which rounds to 0.78.
            double rate = data.getTotalCount() == 0 ? 0d : new BigDecimal(data.getCompletedCount() / (float) data.getTotalCount()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Math.round turns the scaled double into a whole number, so binary error such as 0.58
            // * 100 giving 57.99999999999999 still prints as 58; 0.78 prints as "78 %".
            String numberString = String.valueOf(Math.round(rate * 100.0));
            builder.append(numberString);
            builder.append(" %");
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(context)), 0, numberString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置比例显示为 16dp
            builder.setSpan(new AbsoluteSizeSpan(16, true), 0, numberString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            succeedRateText.setText(builder);
        }

        /**
         * The bonus pool is always shown as ¥ plus the formatted amount, with only the amount set
         * in Avenir at 15dp; unlike bindBonus, there is no fallback text for zero.
         */
        private void bindBonusPool(PlanChallengeDetailVO data) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String bonusString = PriceFormatter.formatTrimmed(data.getBonusPool());
            builder.append("¥");
            builder.append(bonusString);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(context)), "¥".length(), "¥".length() + bonusString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置金额显示为 15dp
            builder.setSpan(new AbsoluteSizeSpan(15, true), "¥".length(), "¥".length() + bonusString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            bonusPoolText.setText(builder);
        }

    }

}
