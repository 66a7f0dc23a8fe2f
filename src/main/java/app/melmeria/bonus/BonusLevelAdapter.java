/*
 * Shows each bonus level of a BaredChallengeBonusVO as one list row. bindData stores the data and
 * the layout mode, finds the last reached level and refreshes the list. Each bind then passes that
 * index, the row position and whether the row is the final one into the view holder. The holder
 * draws the bonus amount, a status icon between two connector lines, and the headcount threshold,
 * and colours lines, icon and text by whether the level is reached.
 */
package app.melmeria.bonus;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.BaredChallengeBonusVO;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;
import common.CollectionUtils;

import resources.AppResources;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 奖励档次列表 Adapter
 * */

public class BonusLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, connector lines are drawn 30dp wide instead of 50dp.
     */
    private boolean compactLayout;
    private BaredChallengeBonusVO bonusData;
    /**
     * Index of the last reached level; it starts at 0 and is only overwritten when
     * findReachedLevel meets a reached level.
     */
    private int reachedIndex;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((BonusLevelViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // Null data or an empty level list yields no rows, so bindLevel is never asked to read
        // missing data.
        if(bonusData == null || CollectionUtils.isEmpty(bonusData.getLevelBonuses())){
            return 0;
        }else{
            return bonusData.getLevelBonuses().size();
        }
    }

    public BonusLevelViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates the same row layout; viewType is not used.
        int layoutId = AppResources.LayoutRes.plan_over_charge_level_item_layout;

        return newHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void bindData(BaredChallengeBonusVO bonusData, boolean compactLayout) {
        this.bonusData = bonusData;
        this.compactLayout = compactLayout;
        // Computed before notifyDataSetChanged so every rebound row sees the index for the new
        // data.
        findReachedLevel();

        notifyDataSetChanged();
    }

    // 记录最后一个已达成档次的位置
    private void findReachedLevel() {
        if (bonusData == null || CollectionUtils.isEmpty(bonusData.getLevelBonuses())) {
            return;
        }
        // Scanning from the end, the first reached level found is the highest one; for reached
        // flags true, true, false the index becomes 1.
        for (int i = bonusData.getLevelBonuses().size() - 1; i >= 0; i--) {
            if (bonusData.getLevelBonuses().get(i).isReached()) {
                reachedIndex = i;
                break;
            }
        }
    }

    private BonusLevelViewHolder newHolder(View itemView) {
        return new BonusLevelViewHolder(itemView);
    }

    public void bindLevel(BonusLevelViewHolder holder, int position) {
        // The final row gets isLastOne so its right connector is hidden.
        boolean isLastOne = position == bonusData.getLevelBonuses().size() - 1;

        holder.renderLevel(bonusData.getLevelBonuses().get(position),
                position,
                isLastOne,
                reachedIndex,
                compactLayout);
    }

    /**
     * Holds the views of one level row; they are looked up once in the constructor and restyled on
     * every render.
     */
    protected static class BonusLevelViewHolder extends RecyclerView.ViewHolder {

        private TextView moneyText;
        private TextView requirementText;
        private View leftLine;
        private ImageView statusIcon;
        private View rightLine;

        public BonusLevelViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {
            moneyText = (TextView) rootView.findViewById(AppResources.IdRes.tv_plan_over_charge_level_item_money);
            // The money label gets a warmPink rounded background with a 14dp corner radius, set
            // once per holder rather than on every bind.
            int moneyBackgroundColor = ColorUtils.getColor(AppResources.Color2.warmPink);
            int cornerRadiusPx = ScreenUtils.dpToPx(14f);
            DrawableUtils.setRoundRectBackground(moneyText, moneyBackgroundColor, cornerRadiusPx);

            leftLine = rootView.findViewById(AppResources.IdRes.vw_plan_over_charge_level_item_reach_status_left_line);
            statusIcon = (ImageView) rootView.findViewById(AppResources.IdRes.iv_plan_over_charge_level_item_reach_status);
            rightLine = rootView.findViewById(AppResources.IdRes.vw_plan_over_charge_level_item_reach_status_right_line);

            requirementText = (TextView) rootView.findViewById(AppResources.IdRes.tv_plan_over_charge_level_item_requirement);
        }

        private void renderLevel(BaredChallengeBonusVO.BaredChallengeLevelVO level,
                                 int position,
                                 boolean isLastOne,
                                 int reachedPosition,
                                 boolean compactLayout) {
            // A null level leaves the recycled row showing whatever it last rendered.
            if (level == null) {
                return;
            }
            // One params object, 1.5dp high and vertically centred, is shared by both connectors
            // so they always match.
            int width = compactLayout ? ScreenUtils.dpToPx(30f) : ScreenUtils.dpToPx(50f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ScreenUtils.dpToPx(1.5f));
            params.gravity = Gravity.CENTER_VERTICAL;
            leftLine.setLayoutParams(params);
            rightLine.setLayoutParams(params);

            setMoneyText(level, position);

            // The first row has nothing to its left and the last row nothing to its right, so
            // those connectors are made invisible but keep their space.
            leftLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            rightLine.setVisibility(isLastOne ? View.INVISIBLE : View.VISIBLE);
            // Reached levels get a color_333333_100 left line; the right line also stays
            // color_333333_100 unless this is the last reached level, where it switches to
            // color_d8d8d8_100 so the run of color_333333_100 stops there. With flags true, true,
            // false and reachedPosition 1, row 0 has a color_333333_100 right line, row 1 a
            // color_333333_100 left and color_d8d8d8_100 right, and row 2 is color_d8d8d8_100 on
            // both sides.
            if (level.isReached()) {
                leftLine.setBackgroundColor(ColorUtils.getColor(AppResources.Color2.color_333333_100));
                if (position == reachedPosition) {
                    rightLine.setBackgroundColor(ColorUtils.getColor(AppResources.Color2.color_d8d8d8_100));
                } else {
                    rightLine.setBackgroundColor(ColorUtils.getColor(AppResources.Color2.color_333333_100));
                }
                statusIcon.setImageResource(AppResources.DrawableRes.lanvavo_plan_challenge_bonus_succeed);
            } else {
                // Unreached levels draw both connectors in color_d8d8d8_100 and show the fail
                // icon.
                leftLine.setBackgroundColor(ColorUtils.getColor(AppResources.Color2.color_d8d8d8_100));
                rightLine.setBackgroundColor(ColorUtils.getColor(AppResources.Color2.color_d8d8d8_100));
                statusIcon.setImageResource(AppResources.DrawableRes.lanvavo_plan_challenge_bonus_fail);
            }

            setRequirementText(level);
        }

        private void setMoneyText(BaredChallengeBonusVO.BaredChallengeLevelVO level, int position) {
            SpannableStringBuilder moneyTextBuilder = new SpannableStringBuilder();
            // Every row after the first is prefixed with "再".
            String newMark = position == 0 ? "" : "再";
            String priceText = PriceFormatter.formatTrimmed(level.getBonus());
            moneyTextBuilder.append(newMark);
            moneyTextBuilder.append("+ ¥").append(priceText);
            // The medium typeface covers only the "+ ¥" part: characters 0 to 3 at position 0, and
            // 1 to 4 on later rows because of the one-character prefix. The amount itself keeps
            // the default font.
            moneyTextBuilder.setSpan(
                    new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(itemView.getContext())),
                    newMark.length(),
                    newMark.length() + "+ ¥".length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            moneyText.setText(moneyTextBuilder);
        }

        private void setRequirementText(BaredChallengeBonusVO.BaredChallengeLevelVO level) {
            // The whole requirement text is color_333333_100 when the level is reached and
            // color_bebebe_100 otherwise.
            int color = ColorUtils.getColor(
                    level.isReached() ?
                            AppResources.Color2.color_333333_100 :
                            AppResources.Color2.color_bebebe_100);

            SpannableStringBuilder requirementTextBuilder = new SpannableStringBuilder();
            String peopleCount = String.valueOf(level.getThreshold());
            // The label and its newline take 6 characters, so for a threshold of 20 the number
            // covers characters 6 to 8. Only that range gets the medium typeface and a 13dp size;
            // the true flag makes the size density-independent.
            requirementTextBuilder.append("报名人数达\n");
            requirementTextBuilder.append(peopleCount);
            requirementTextBuilder.setSpan(
                    new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(itemView.getContext())),
                    "报名人数达\n".length(),
                    "报名人数达\n".length() + peopleCount.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            requirementTextBuilder.setSpan(new ForegroundColorSpan(color), 0, requirementTextBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            requirementTextBuilder.setSpan(new AbsoluteSizeSpan(13, true), "报名人数达\n".length(), "报名人数达\n".length() + peopleCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            requirementText.setText(requirementTextBuilder);
        }

    }
}
