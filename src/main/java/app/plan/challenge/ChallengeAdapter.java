/*
 * Renders a one-row RecyclerView section that shows a challenge activity on a plan detail screen.
 * getItemCount gives one row only when the wrapped data is an activity of type 2 that has a
 * challenge. onCreateViewHolder inflates the layout into a ChallengeHolder, whose setPlanDetail
 * redraws every view from the bound plan detail. The holder picks one of four visual states from
 * the activity's sign-up, on-the-move, fail and succeed flags. It builds styled text with spans
 * whose offsets are sums of the lengths of the appended pieces. Clicks on the rule, bonus-check
 * and bonus-pool views open a web page or the overcharge detail through the activity given to the
 * constructor.
 */
package app.plan.challenge;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.PercentProgressView;
import com.renvozo.nortadex.galderel.melmeria.overcharge.fragment.PlanOverChargeDetailFragment;
import com.renvozo.nortadex.galderel.melmeria.planreward.PlanRewardActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import java.math.BigDecimal;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.datetime.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.DrawableUtils;
import resources.AppResources.Color2;
import resources.AppResources.DrawableRes;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;
import resources.AppResources.StyleRes;
import app.typeface.AppTypefaces;
import app.user.ServerTimeSync;
import melmeria.ui.PlanDetailWrapFragment;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Adapter for the challenge section; the inherited wrapVO decides whether the single row exists,
 * and the holder reads its data through planDetail.
 */
public class ChallengeAdapter extends PlanDetailWrapFragment {

    /**
     * Host screen from the constructor, used only in onClick to reach its support fragment manager
     * for the overcharge detail.
     */
    private NortadexActivity activity;

    /**
     * Ignores viewType and always builds a challenge holder, since this adapter has at most one
     * kind of row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChallengeHolder(parent, viewType);
    }

    public ChallengeAdapter(NortadexActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the most recently created holder; each call to createChallengeHolder replaces it.
     */
    private ChallengeHolder holder;

    /**
     * The row exists only when all four checks pass, so the holder's code may read getActivity()
     * and usually getChallenge(). With a null wrapVO, a non-activity wrap, no challenge or any
     * other type, the section has zero rows.
     */
    @Override
    public int getItemCount() {
        if (wrapVO != null && wrapVO.isActivity() && wrapVO.getActivity().getChallenge() != null && 2 == wrapVO.getActivity().getType()) {
            return 1;
        }
        return 0;
    }


    public BasePlanDetailViewHolder createChallengeHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.lanvavo_plan_detail_challenge, parent, false);
        holder = new ChallengeHolder(view);
        return holder;
    }

    /**
     * Row holder that owns every view of the challenge card and also acts as the click listener
     * for three of them.
     */
    private class ChallengeHolder extends BasePlanDetailViewHolder implements View.OnClickListener {

        private TextView titleText;
        private TextView endTimeText;
        private TextView periodText;
        private TextView statusTipText;
        private TextView statusTip1Text;
        private TextView protocolText;
        private LinearLayout ratioLayout;
        private TextView failRatioText;
        private TextView challengingRatioText;
        private PercentProgressView progressView;
        private TextView userCountText;
        private TextView bonusPoolText;
        private ImageView signUpStatusImage;
        private TextView bonusCheckText;
        private TextView chargeTipText;

        /**
         * True only while the bound challenge has a bonus structure that reports a valid
         * overcharge; it gates the overcharge detail in onClick.
         */
        private boolean overCharge;

        private ChallengeHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Looks up every view once per holder and sets the settings that do not depend on data.
         * These are the progress bar colours, the bonus-check rounded 4dp background and the click
         * listeners on the protocol, bonus-check and bonus-pool views.
         */
        private void bindViews(View itemView) {
            protocolText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_protocol);
            protocolText.setOnClickListener(this);
            titleText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_title);
            endTimeText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_end_time);
            periodText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_period);
            statusTipText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_status_tip);
            statusTip1Text = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_status_tip_1);
            ratioLayout = (LinearLayout) itemView.findViewById(IdRes.ll_plan_detail_challenge_ratio);
            failRatioText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_ratio_fail);
            progressView = (PercentProgressView) itemView.findViewById(IdRes.pb_plan_detail_challenge_percent);
            progressView.setBgColor(ContextCompat.getColor(itemView.getContext(), Color2.color_ffe4e9_60));
            progressView.setPercentColor(ContextCompat.getColor(itemView.getContext(), Color2.reddishPink));
            challengingRatioText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenging_ratio);
            userCountText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_user_count);
            bonusCheckText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_bonus_check);
            bonusCheckText.setOnClickListener(this);
            DrawableUtils.setRoundRectBackground(bonusCheckText, ContextCompat.getColor(itemView.getContext(), Color2.warmPink), DensityUtils.dpToPx(4.0F));
            bonusPoolText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_bonusPool);
            bonusPoolText.setOnClickListener(this);
            chargeTipText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_charge_tip);
            signUpStatusImage = (ImageView) itemView.findViewById(IdRes.iv_plan_detail_challenge_sign_up_status);
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapActivityVO) {
            super.setPlanDetail(wrapActivityVO);
            ensureFullWidthLayout();
        }

        /**
         * Sets the title and the overcharge toggle, then runs the status, participant count and
         * bonus pool helpers in turn. It ends with the daily completion window tip, which is
         * skipped when the challenge is null.
         */
        public void ensureFullWidthLayout() {

            // The style is applied before the explicit 16dp size so that the size overrides
            // whatever size the style carries.
            TextViewCompat.setTextAppearance(titleText, StyleRes.TextAppearance_Medium);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            titleText.setText("\u2022 " + planDetail.getActivity().getName() + " \u2022");

            if (planDetail.getActivity().getChallenge().getBonusStructure() != null
                    && planDetail.getActivity().getChallenge().getBonusStructure().isValidOverCharge()) {
                // overCharge is set on every bind. onClick checks it before opening the
                // overcharge detail.
                overCharge = true;
                bonusCheckText.setVisibility(View.VISIBLE);
            } else {
                overCharge = false;
                bonusCheckText.setVisibility(View.GONE);
            }

            showStatus();

            showParticipantCount();

            showBonusPool();

            if (planDetail.getActivity().getChallenge() == null) {
                return;
            }
            // Both complete times are multiplied by 1000L, turning seconds into the milliseconds
            // that formatHoursMinutes takes. The long literal keeps the product from overflowing
            // int; a value of 28800 becomes 28800000.
            String s = "\u6bcf\u65e5"
                    + DateUtils.formatHoursMinutes(planDetail.getActivity().getChallenge().getMinCompleteTime() * 1000L)
                    + " - "
                    + DateUtils.formatHoursMinutes(planDetail.getActivity().getChallenge().getMaxCompleteTime() * 1000L)
                    + "\u5b8c\u6210\u8ba1\u5212\u74dc\u5206\u5956\u91d1\u6c60";
            chargeTipText.setText(s);
        }

        /**
         * Picks one state in a fixed order: signing up, then on the move, then fail, then succeed.
         * Each branch sets visibility first, so a helper it calls afterwards, such as showFailTip,
         * can still hide statusTipText. If no flag matches, the views keep whatever state they
         * last had.
         */
        private void showStatus() {
            if (planDetail.getActivity().isActivitySigningUp()) {
                // While sign-up is open, the badge tells an enrolled user from one who has not
                // joined yet.
                signUpStatusImage.setBackgroundResource(planDetail.getActivity().isParticipated() ? DrawableRes.lanvavo_plan_activity_challenge_participated : DrawableRes.lanvavo_plan_activity_challenge_signing_up);
                endTimeText.setVisibility(View.VISIBLE);
                periodText.setVisibility(View.VISIBLE);
                statusTipText.setVisibility(View.GONE);
                statusTip1Text.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);

                showSignUpTime();
                showChallengePeriod();
            } else if (planDetail.getActivity().isActivityOnTheMove()) {
                endTimeText.setVisibility(View.GONE);
                periodText.setVisibility(View.GONE);
                statusTip1Text.setVisibility(View.GONE);
                statusTipText.setVisibility(View.VISIBLE);
                ratioLayout.setVisibility(View.VISIBLE);

                if (planDetail.getActivity().getChallenge() == null) {
                    return;
                }

                // The current server time, turned into a value by parseHmSeconds, is compared with
                // the challenge's latest completion time in the same unit used for the tip above.
                // Once that time has passed with the plan not completed today, the card shows the
                // fail tip and badge; otherwise it shows the draw time.
                if (DateUtils.parseHmSeconds(ServerTimeSync.getInstance().getServerTime()) > planDetail.getActivity().getChallenge().getMaxCompleteTime()
                        && !planDetail.isCompleted()) {
                    showFailTip();
                    signUpStatusImage.setBackgroundResource(DrawableRes.lanvavo_plan_activity_challenge_fail);
                } else {
                    showEndTime();
                    signUpStatusImage.setBackgroundResource(DrawableRes.lanvavo_plan_activity_challenge_on_the_move);
                }
                showFailRate();

            } else if (planDetail.getActivity().isActivityFail()) {
                endTimeText.setVisibility(View.GONE);
                periodText.setVisibility(View.GONE);
                statusTip1Text.setVisibility(View.GONE);
                statusTipText.setVisibility(View.VISIBLE);
                ratioLayout.setVisibility(View.VISIBLE);

                showFailTip();
                showFailRate();
                signUpStatusImage.setBackgroundResource(DrawableRes.lanvavo_plan_activity_challenge_fail);
            } else if (planDetail.getActivity().isActivitySucceed()) {
                endTimeText.setVisibility(View.GONE);
                periodText.setVisibility(View.GONE);
                statusTipText.setVisibility(View.VISIBLE);
                ratioLayout.setVisibility(View.VISIBLE);
                // A succeeded activity shows the real reward only after the challenge itself
                // reports finished; until then showReward shows a placeholder with the reveal
                // time.
                boolean challengeFinished = planDetail.getActivity().getChallenge() != null
                        && planDetail.getActivity().getChallenge().isFinished();
                showReward(challengeFinished);
                showFailRate();
                signUpStatusImage.setBackgroundResource(DrawableRes.lanvavo_plan_activity_challenge_succeed);
            }
        }

        /**
         * 活动报名中显示的截止时间
         */
        private void showSignUpTime() {
            if (planDetail.getActivity() == null) {
                return;
            }
            String endTime = "报名截止时间：";
            CharSequence time = DateUtils.formatDateMillis(planDetail.getActivity().getStartTime(), "yyyy/MM/dd HH:mm");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(endTime);
            builder.append(time);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                    endTime.length(), endTime.length() + time.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            endTimeText.setText(builder);
        }

        /**
         * 活动报名中显示的挑战周期
         */
        private void showChallengePeriod() {
            if (planDetail.getActivity() == null) {
                return;
            }
            String tip = "挑战周期：";
            CharSequence time = DateUtils.formatDateMillis(planDetail.getActivity().getStartTime(), "yyyy/MM/dd HH:mm") + " - "
                    + DateUtils.formatDateMillis(planDetail.getActivity().getOriEndTime(), "MM/dd HH:mm");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(tip);
            builder.append(time);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                    tip.length(), tip.length() + time.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            periodText.setText(builder);
        }

        /**
         * 活动进行中显示的开奖时间
         */
        private void showEndTime() {
            if (planDetail.getActivity() == null) {
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (planDetail.getUserCompletedCount() > 0) {
                String firstTip = "已坚持：";
                String second = String.valueOf(planDetail.getUserCompletedCount());
                String secondUnit = "天  ";
                String thirdTip = "开奖时间：";
                String third = DateUtils.formatDateMillis(planDetail.getActivity().getEndTime(), "yyyy/MM/dd HH:mm");
                builder.append(firstTip);
                builder.append(second);
                builder.append(secondUnit);
                builder.append(thirdTip);
                builder.append(third);
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                        firstTip.length(), firstTip.length() + second.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadLightTypeface(itemView.getContext())),
                        firstTip.length() + second.length() + secondUnit.length(), firstTip.length() + second.length() + secondUnit.length() + thirdTip.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                        firstTip.length() + second.length() + secondUnit.length() + thirdTip.length(),
                        firstTip.length() + second.length() + secondUnit.length() + thirdTip.length() + third.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Without completed days, only the draw-time label and the heavy-styled date are
                // shown.
                String tip = "开奖时间：";
                CharSequence time = DateUtils.formatDateMillis(planDetail.getActivity().getEndTime(), "yyyy/MM/dd HH:mm");

                builder.append(tip);
                builder.append(time);
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                        tip.length(), tip.length() + time.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            statusTipText.setText(builder);

        }

        /**
         * 显示已坚持天数，没有时隐藏
         */
        private void showFailTip() {
            if (planDetail.getActivity() == null || planDetail.getUserCompletedCount() == 0) {
                statusTipText.setVisibility(View.INVISIBLE);
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();

            String firstTip = "已坚持：";
            String second = String.valueOf(planDetail.getUserCompletedCount());
            String secondUnit = "天";

            builder.append(firstTip);
            builder.append(second);
            builder.append(secondUnit);
            // Only the number is heavy; the label before it and the day unit after it keep the
            // view's own typeface.
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                    firstTip.length(), firstTip.length() + second.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statusTipText.setText(builder);
        }

        /**
         * 成功的时候展示奖励
         */
        private void showReward(boolean finished) {
            if (planDetail.getActivity() == null) {
                return;
            }

            if (finished) {
                statusTip1Text.setVisibility(View.VISIBLE);

                SpannableStringBuilder firstBuilder = new SpannableStringBuilder();
                String firstTip = "我的奖励";
                String money = "¥";
                // A missing challenge shows the amount as "0" rather than failing.
                String rmb = planDetail.getActivity().getChallenge() != null ? PriceFormatter.formatTrimmed(planDetail.getActivity().getChallenge().getAwardAmount()) : "0";
                firstBuilder.append(firstTip);
                firstBuilder.append("  ");
                firstBuilder.append(money);
                firstBuilder.append(rmb);
                // Offsets skip the 4-character label and the two spaces, so the currency sign sits
                // at 6 and the amount starts at 7. The colour span starts at 6 and covers the sign
                // and amount, while the heavy typeface and 17dp size cover the amount only.
                firstBuilder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                        firstTip.length() + 2 + money.length(), firstTip.length() + 2 + money.length() + rmb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                firstBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.warmPink)),
                        firstTip.length() + 2,
                        firstTip.length() + 2 + money.length() + rmb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                firstBuilder.setSpan(new AbsoluteSizeSpan(17, true),
                        firstTip.length() + 2 + money.length(), firstTip.length() + 2 + money.length() + rmb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                statusTipText.setText(firstBuilder);

                SpannableStringBuilder secondBuilder = new SpannableStringBuilder();
                String secondTip = "24h内存入";
                String source = "“我的-美肤奖金”";
                String thirdTip = "账户";
                secondBuilder.append(secondTip);
                secondBuilder.append(source);
                secondBuilder.append(thirdTip);
                // The prefix is 6 characters and the quoted account name is 9, so the medium
                // typeface, underline, colour and click spans all cover offsets 6 to 15.
                secondBuilder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(itemView.getContext())),
                        secondTip.length(), secondTip.length() + source.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                secondBuilder.setSpan(new UnderlineSpan(),
                        secondTip.length(), secondTip.length() + source.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.color_333333_100)),
                        secondTip.length(), secondTip.length() + source.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Overriding updateDrawState with only the underline stops ClickableSpan's default
                // link colour from being applied. The link therefore keeps the dark colour set by
                // the ForegroundColorSpan above.
                secondBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PlanRewardActivity.start(itemView.getContext());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                }, secondTip.length(), secondTip.length() + source.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                statusTip1Text.setText(secondBuilder);
                // Without LinkMovementMethod, the TextView would not deliver touches to the
                // ClickableSpan, and the link would not open the reward screen.
                statusTip1Text.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                statusTip1Text.setVisibility(View.GONE);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                String firstTip = "我的奖励";
                String money = "¥";
                String thirdTip = "？";
                // In the unfinished branch, the amount slot holds the end time formatted as hours
                // and minutes, shown between the question mark and the reveal word.
                String rmb = DateUtils.formatDateMillis(planDetail.getActivity().getEndTime(), "HH:mm");
                String hide = "揭晓";
                builder.append(firstTip);
                builder.append("  ");
                builder.append(money);
                builder.append(" ");
                builder.append(thirdTip);
                builder.append(rmb);
                builder.append(hide);
                // The text reads label, two spaces, sign, space, question mark, time, reveal word,
                // with the sign at offset 6 and the question mark at 8. The colour spans offsets 6
                // to 9, the 17dp size covers only the question mark at 8 to 9, and the heavy
                // typeface runs from 8 through the end of the time.
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                        firstTip.length() + 2 + money.length() + 1, firstTip.length() + 2 + money.length() + 1 + thirdTip.length() + rmb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.warmPink)),
                        firstTip.length() + 2,
                        firstTip.length() + 2 + money.length() + 1 + thirdTip.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(17, true),
                        firstTip.length() + 2 + money.length() + 1, firstTip.length() + 2 + money.length() + 1 + thirdTip.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                statusTipText.setText(builder);
            }

        }

        /**
         * 展示挑战失败率和挑战中(成功)比率
         */
        private void showFailRate() {
            if (planDetail.getActivity().getChallenge() == null) {
                return;
            }

            // The bar gets the raw ratio without rounding, and an apply count of zero gives 0
            // instead of dividing by zero.
            float bli = planDetail.getActivity().getChallenge().getApplyCount() == 0 ? 0.0f : (float) planDetail.getActivity().getChallenge().getFailCount() / planDetail.getActivity().getChallenge().getApplyCount();

            // Rounds to two decimals half-up, then shifts to a whole percent. With 3 fails out of
            // 8 applies, 0.375 becomes 0.38 and then 38, so the texts read 38% and 62% while the
            // bar receives 0.375. With zero applies, they read 0% and 100%.
            int failRatio = planDetail.getActivity().getChallenge().getApplyCount() == 0 ? 0 : new BigDecimal((float) planDetail.getActivity().getChallenge().getFailCount() / planDetail.getActivity().getChallenge().getApplyCount())
                    .setScale(2, BigDecimal.ROUND_HALF_UP).movePointRight(2).intValue();

            SpannableStringBuilder one = new SpannableStringBuilder();
            String failTip = "挑战失败: ";
            String failPercent = String.valueOf(failRatio) + "%";
            one.append(failTip);
            one.append(failPercent);

            one.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.warmPink)),
                    failTip.length(), failTip.length() + failPercent.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder two = new SpannableStringBuilder();
            // The second label reads as succeeded once the activity reports its challenge
            // finished, and as in progress before that; both use 100 minus the rounded fail
            // percent.
            String challengeTip = planDetail.getActivity().isFinishedChallengeActivity() ? "挑战成功: " : "挑战中: ";
            String challengePercent = String.valueOf(100 - failRatio) + "%";
            two.append(challengeTip);
            two.append(challengePercent);
            two.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.warmPink)),
                    challengeTip.length(), challengeTip.length() + challengePercent.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            failRatioText.setText(one);
            challengingRatioText.setText(two);
            progressView.setPercent(bli);
        }

        /**
         * 活动参与人数
         */
        private void showParticipantCount() {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String first = String.valueOf(planDetail.getActivity().getChallengePeopleNum());
            String second = " 人";
            builder.append(first);
            builder.append(second);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())),
                    0, first.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(19, true),
                    0, first.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            userCountText.setText(builder);
        }

        /**
         * 活动奖池
         */
        private void showBonusPool() {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String money = "¥";
            String rmb = PriceFormatter.formatTrimmed(planDetail.getActivity().getChallengeBonusPool());
            builder.append(money);
            builder.append(rmb);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(itemView.getContext())),
                    money.length(), money.length() + rmb.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(19, true),
                    money.length(), money.length() + rmb.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            bonusPoolText.setText(builder);
        }

        @Override
        public void onClick(View v) {
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }
            if (IdRes.tv_plan_detail_challenge_protocol == v.getId()) {
                // Opens the activity's rule URL in a web page through the webview provider from
                // the module service manager.
                ModuleServiceManager.getWebviewProvider()
                        .launchPageOfWebview(itemView.getContext(), planDetail.getActivity().getRuleUrl());
            } else if (IdRes.tv_plan_detail_challenge_bonus_check == v.getId() || IdRes.tv_plan_detail_challenge_bonusPool == v.getId()) {

                if (overCharge) {
                    // The overcharge detail is shown on the host activity's fragment manager with
                    // the current plan detail.
                    PlanOverChargeDetailFragment.newInstance(activity.getSupportFragmentManager(), planDetail);
                }
            }
        }
    }
}
