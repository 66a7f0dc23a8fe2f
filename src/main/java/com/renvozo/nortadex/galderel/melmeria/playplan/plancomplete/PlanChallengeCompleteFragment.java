/*
 * Shows a dialog for a finished day of a challenge plan, with a styled count of days kept and a
 * styled time when the challenge result comes out. The static show puts the plan on a new instance
 * and adds it by tag. createContentView then binds the views, builds the two spanned texts from
 * the plan and creates the share controller for the plan id. The plan lives only in a field.
 * Closing either dismisses the dialog or closes the host activity, depending on the plan type.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.datetime.DateUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.melmeria.share.TaldaRiaController;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import resources.AppResources;

import com.renvozo.nortadex.common.utils.DensityUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class PlanChallengeCompleteFragment extends BaseDialogFragment {
    private static final String fragmentTag = "PlanChallengeCompleteFragment";
    private View wrapper;
    private TextView title;
    private TextView desc;
    private TextView subDesc;
    private TextView shareButton;
    private ImageView closeButton;
    private TaldaRiaController shareHelper;
    /**
     * -1 marks "no plan"; show overwrites it with the plan's id before the dialog is added.
     */
    private long planId = -1L;
    private PlanDetailVO plan;

    public PlanChallengeCompleteFragment() {
    }

    /**
     * Returns null and adds nothing when plan is null, so callers must not assume a fragment comes
     * back.
     */
    public static PlanChallengeCompleteFragment show(FragmentManager manager, PlanDetailVO plan) {
        if(plan == null) {
            return null;
        }

        PlanChallengeCompleteFragment fragment = new PlanChallengeCompleteFragment();
        fragment.planId = plan != null ? plan.getId() : -1L;
        fragment.plan = plan;
        FragmentUtil.addFragmentWithTag(manager, fragment, fragmentTag);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_challenge_complete_fragment, container, false);
        if(plan == null) {
            // Recreated by the fragment manager without its plan; nothing can be shown.
            dismiss();
            return view;
        }
        initViews(view);
        setupShare();
        return view;
    }

    private void initViews(View view) {
        wrapper = view.findViewById(AppResources.IdRes.ll_plan_challenge_complete_wrapper);
        // Paints a rounded background in a fixed color with a 5dp corner radius, converted to
        // pixels.
        DrawableUtils.setRoundRectBackground(wrapper, ContextCompat.getColor(getContext(), AppResources.Color2.color_3d374c), DensityUtils.dp2px(5.0F));

        title = (TextView) view.findViewById(AppResources.IdRes.tv_plan_challenge_complete_title);
        desc = (TextView) view.findViewById(AppResources.IdRes.tv_plan_challenge_complete_desc);
        subDesc = (TextView) view.findViewById(AppResources.IdRes.tv_plan_challenge_complete_sub_desc);
        shareButton = (TextView) view.findViewById(AppResources.IdRes.tv_plan_challenge_complete_share);
        closeButton = (ImageView) view.findViewById(AppResources.IdRes.iv_plan_challenge_complete_close);

        TextViewCompat.setTextAppearance(title, AppResources.StyleRes.TextAppearance_Medium);
        // Overrides the size from the text appearance set just above, so it must stay after that
        // call.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps on the same view so share or close runs once.
                if(ViewUtils.isRepeatClick(v)) {
                    return;
                }

                if(v == closeButton) {
                    // Soft, sleep and morning plans only dismiss the dialog and leave the host
                    // screen; every other plan closes the whole activity.
                    if(plan != null && (plan.isSoftPlan() || plan.isSleepPlan() || plan.isMorningPlan())) {
                        dismiss();
                    } else {
                        closeActivity();
                    }
                } else if(v == shareButton) {
                    // shareHelper is created in setupShare, which createContentView calls right
                    // after initViews, so it is set before any tap can arrive.
                    shareHelper.share();
                }
            }
        };

        closeButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

        bindDesc();
        bindSubDesc();
    }

    private void setupShare() {
        shareHelper = new TaldaRiaController(getActivity());
        // Loads the share content for planId ahead of time so share() can use it when the button
        // is tapped.
        shareHelper.loadPage(planId);
    }

    private void bindDesc() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Adds one to the completed count so the day just finished is included: a plan with 4
        // completed days shows 5.
        String day = String.valueOf(plan.getUserCompletedCount() + 1);

        builder.append("很棒哦！你已坚持了");
        builder.append(day);
        builder.append("天");
        // Span bounds come from the prefix length. The prefix has 9 characters, so day "5" gives
        // start 9 and end 10, and only the number gets the regular typeface and white color.
        int start = "很棒哦！你已坚持了".length();
        int end = start + day.length();
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(getActivity())), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), AppResources.Color2.white)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        desc.setText(builder);
    }

    private void bindSubDesc() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String day = DateUtils.formatDateMillis(plan.getActivity().getEndTime(), "yyyy\uff0dMM\uff0ddd HH:mm");

        builder.append("本期挑战奖金将于\n");
        builder.append(day);
        builder.append("揭晓");
        builder.append("\n敬请期待~");
        // The prefix, newline included, is 9 characters. For a 16-character formatted end time the
        // medium typeface covers 9 to 25 and leaves the trailing text plain.
        int start = "本期挑战奖金将于\n".length();
        int end = start + day.length();
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(getActivity())), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        subDesc.setText(builder);
    }
}
