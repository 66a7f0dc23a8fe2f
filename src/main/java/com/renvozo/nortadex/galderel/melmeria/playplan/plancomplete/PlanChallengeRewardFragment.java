/*
 * Shows a dialog for a won challenge award with three texts: the amount in a headline, the same
 * amount alone in large type that slides into place, and a line naming the account it goes into.
 * show keeps the plan both in a field and in the arguments. onCreate reads it back from the
 * arguments, so initViews can bind the text on a recreated dialog too. initViews starts a 500 ms
 * margin animation that onDestroyView cancels. Close dismisses the dialog, and the check button
 * opens the reward activity.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.melmeria.planreward.PlanRewardActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import resources.AppResources;

import com.renvozo.nortadex.common.utils.DensityUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class PlanChallengeRewardFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String fragmentTag = "PlanChallengeRewardFragment";
    private View wrapper;
    private TextView title;
    private TextView desc;
    private TextView subDesc;
    /**
     * Holds the amount shown alone; its top margin is what the animator moves.
     */
    private TextView moneyText;
    private TextView checkAwardButton;
    private ImageView closeButton;
    /**
     * Kept in a field so onDestroyView can cancel it.
     */
    private ValueAnimator animator;
    private PlanDetailVO plan;

    public PlanChallengeRewardFragment() {
    }

    /**
     * There is no null check. plan and plan.getActivity() must be non-null, because bindAwardText
     * dereferences both during view creation. The plan is also kept in the arguments, so a dialog
     * the system recreates reads it back in onCreate.
     */
    public static PlanChallengeRewardFragment show(FragmentManager manager,PlanDetailVO plan) {
        PlanChallengeRewardFragment fragment = new PlanChallengeRewardFragment();
        fragment.plan=plan;
        Bundle args = new Bundle();
        args.putSerializable("plan", plan);
        fragment.setArguments(args);
        FragmentUtil.addFragmentWithTag(manager, fragment, fragmentTag);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the field set in show with the copy from the arguments; after the system
            // recreates the dialog, this is how the plan comes back.
            plan = (PlanDetailVO) getArguments().getSerializable("plan");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_challenge_reward_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        wrapper = view.findViewById(AppResources.IdRes.ll_plan_detail_challenge_reward_wrapper);
        DrawableUtils.setRoundRectBackground(wrapper, ContextCompat.getColor(getContext(), AppResources.Color2.color_3d374c), DensityUtils.dp2px(5.0F));

        title = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_challenge_reward_title);
        TextViewCompat.setTextAppearance(title, AppResources.StyleRes.TextAppearance_Medium);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        closeButton = (ImageView) view.findViewById(AppResources.IdRes.iv_plan_detail_challenge_reward_close);
        // The fragment itself listens to both buttons, and onClick tells them apart by view id.
        closeButton.setOnClickListener(this);

        desc = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_challenge_reward_desc);
        subDesc = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_challenge_reward_sub_desc);
        moneyText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_challenge_reward_money);

        checkAwardButton = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_challenge_check_award);
        checkAwardButton.setOnClickListener(this);

        bindAwardText();

        // 金额文字从下方滑入
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) moneyText.getLayoutParams();
        // Counts the top margin down from 45 px to 0 over 500 ms, so the amount starts 45 px low
        // and rises into place.
        animator = ValueAnimator.ofInt(45, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.topMargin = value;
                // setLayoutParams requests a new layout, and that is what moves the view on each
                // frame.
                moneyText.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    private void bindAwardText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With no challenge the amount falls back to "0". The headline amount carries the unit
        // suffix; the large amount built below does not.
        String money = (plan.getActivity().getChallenge() != null ? PriceFormatter.formatTrimmed(plan.getActivity().getChallenge().getAwardAmount()) : "0") + "元";

        builder.append("获得 ");
        builder.append("¥");
        builder.append(money);
        builder.append(" 现金奖励");
        // Span bounds come from literal lengths: the prefix is 3 characters and the sign 1. For an
        // amount formatted as "20", money is "20元", so the medium typeface and white color cover 3
        // to 7: the sign, the amount and the unit.
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(getActivity())), "获得 ".length(), "获得 ".length() + "¥".length() + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), AppResources.Color2.white)), "获得 ".length(), "获得 ".length() + "¥".length() + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        desc.setText(builder);

        builder = new SpannableStringBuilder();
        money = plan.getActivity().getChallenge() != null ? PriceFormatter.formatTrimmed(plan.getActivity().getChallenge().getAwardAmount()) : "0";
        builder.append("¥");
        builder.append(money);
        // This span starts after the sign. For "20" it covers 1 to 3, so only the digits get the
        // heavy typeface and a 30dp size; AbsoluteSizeSpan with true reads the size as dip.
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(getActivity())), "¥".length(), "¥".length() + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(30, true), "¥".length(), "¥".length() + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyText.setText(builder);

        builder = new SpannableStringBuilder();
        builder.append("24h内存入");
        builder.append("“我的-美肤奖金”");
        builder.append("账户");
        // The prefix is 6 characters and the quoted account name is 9 including its quote marks,
        // so the name is styled from 6 to 15.
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(getActivity())), "24h内存入".length(), "24h内存入".length() + "“我的-美肤奖金”".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), AppResources.Color2.white)), "24h内存入".length(), "24h内存入".length() + "“我的-美肤奖金”".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        subDesc.setText(builder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(animator != null) {
            // Cancels the animation so its listener stops setting params on a view that is gone.
            animator.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if(ViewUtils.isRepeatClick(view)) {
            return;
        }
        // Matches on view id, using the ids wired up in initViews.
        if(AppResources.IdRes.iv_plan_detail_challenge_reward_close == view.getId()) {
            dismiss();
        } else if(AppResources.IdRes.tv_plan_detail_challenge_check_award == view.getId()) {
            // Opens the reward activity but leaves this dialog showing.
            PlanRewardActivity.start(getActivity());
        }
    }
}
