/*
 * Bottom sheet that breaks down a plan challenge's bonuses: a base amount, a tiered amount with a
 * horizontal list of levels, an application amount and a styled count of sign-ups. newInstance
 * builds it only when the whole chain from plan to bonus structure exists, stores the plan in a
 * field and adds the fragment by tag. createContentView looks up the views in initViews, which
 * then hands off to initAppearAnimations to fill them from that bonus structure. Tapping confirm
 * dismisses the sheet.
 */
package com.renvozo.nortadex.galderel.melmeria.overcharge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;
import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;

import app.melmeria.bonus.BonusLevelAdapter;

import app.device.ScreenUtils;

import app.graphics.ColorUtils;

import app.graphics.DrawableUtils;

import app.typeface.AppTypefaces;

import common.CollectionUtils;

import resources.AppResources;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class PlanOverChargeDetailFragment extends BottomDialogFragment implements View.OnClickListener {
    private static final String TAG = "PlanOverChargeDetailFragment";

    public static PlanOverChargeDetailFragment newInstance(FragmentManager fragmentManager, PlanDetailVO planDetail) {
        // Returns null and adds nothing when the plan, its activity, challenge or bonus structure
        // is missing, so callers must check the result; the code below reads that chain without
        // further checks.
        if (planDetail == null || planDetail.getActivity() == null || planDetail.getActivity().getChallenge() == null || planDetail.getActivity().getChallenge().getBonusStructure() == null) {
            return null;
        }
        PlanOverChargeDetailFragment fragment = new PlanOverChargeDetailFragment();
        // The plan lives in a plain field, not in arguments, so it is lost if the system
        // re-creates the fragment through its no-argument constructor.
        fragment.planDetail = planDetail;
        FragmentUtil.addFragmentWithTag(fragmentManager, fragment, TAG);
        return fragment;
    }

    private View wrapperView;
    private View baseBonusView;
    private View levelBonusView;

    private TextView baseBonusText;
    private TextView applyBonusText;
    private TextView levelBonusText;
    private TextView applyCountText;

    private TextView confirmButton;

    private BetterRecyclerView levelList;

    private View emptyView;

    private BonusLevelAdapter levelAdapter;

    private PlanDetailVO planDetail;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_over_charge_detail_fragment, container, false);
        // A null plan, as after such re-creation, dismisses the sheet at once; a view is still
        // returned because the method must supply one.
        if (planDetail == null) {
            dismissAllowingStateLoss();
            return root;
        }
        initViews(root);
        return root;
    }

    private void initViews(View root) {

        wrapperView = root.findViewById(AppResources.IdRes.ll_plan_over_charge_detail_wrapper);
        float cornerRadius = ScreenUtils.dipToPx(10.0F);
        // White background with two corners rounded to 10dp and two left square.
        wrapperView.setBackground(DrawableUtils.createRoundRectDrawable(ColorUtils.getColor(AppResources.Color2.white), cornerRadius, cornerRadius, 0.0F, 0.0F));

        baseBonusView = root.findViewById(AppResources.IdRes.rl_plan_over_charge_detail_base_bonus);
        baseBonusText = root.findViewById(AppResources.IdRes.tv_plan_over_charge_detail_base_bonus);
        applyBonusText = root.findViewById(AppResources.IdRes.tv_plan_over_charge_detail_apply_bonus);

        levelBonusView = root.findViewById(AppResources.IdRes.rl_plan_over_charge_detail_level_bonus);
        levelBonusText = root.findViewById(AppResources.IdRes.tv_plan_over_charge_detail_level_bonus);
        levelList = root.findViewById(AppResources.IdRes.rv_plan_over_charge_detail_level_list);
        // Horizontal layout, so level entries wider than the visible area scroll sideways.
        levelList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        levelAdapter = new BonusLevelAdapter();
        levelList.setAdapter(levelAdapter);

        emptyView = root.findViewById(AppResources.IdRes.vw_plan_over_charge_detail_empty_wrapper);

        applyCountText = root.findViewById(AppResources.IdRes.tv_plan_over_charge_detail_apply_cnt);

        confirmButton = root.findViewById(AppResources.IdRes.tv_plan_over_charge_detail_confirm);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackground(DrawableUtils.createRoundRectShape(ColorUtils.getColor(AppResources.Color2.warmPink), ScreenUtils.dipToPx(25.0F)));

        initAppearAnimations();
    }

    private void initAppearAnimations() {

        // The adapter is bound before the empty check, so it receives the structure even when the
        // level list is empty.
        levelAdapter.bindData(planDetail.getActivity().getChallenge().getBonusStructure(), false);

        if (CollectionUtils.isEmpty(planDetail.getActivity().getChallenge().getBonusStructure().getLevelBonuses())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);

            // Fresh params replace the list's params from the layout, so its top margin and
            // placement come only from here.
            LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parmas.topMargin = ScreenUtils.dipToPx(25.0F);
            if (planDetail.getActivity().getChallenge().getBonusStructure().getLevelBonuses().size() <= 3) {
                // 小于等于三个，居中显示
                parmas.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                // Example: 5 levels are not centred but get 20dp on each side, and the list
                // scrolls within those margins.
                parmas.leftMargin = ScreenUtils.dipToPx(20.0F);
                parmas.rightMargin = ScreenUtils.dipToPx(20.0F);
            }
            levelList.setLayoutParams(parmas);
        }

        // 基础分成
        if (planDetail.getActivity().getChallenge().getBonusStructure().getBaseBonus() == null || 0 == planDetail.getActivity().getChallenge().getBonusStructure().getBaseBonus().doubleValue()) {
            // Hidden for a null base bonus or one equal to 0, such as 0.00; any other value, such
            // as 12.5, is shown as formatted by PriceFormatter.
            baseBonusView.setVisibility(View.GONE);
        } else {
            baseBonusView.setVisibility(View.VISIBLE);
            baseBonusText.setText(PriceFormatter.formatPrice(planDetail.getActivity().getChallenge().getBonusStructure().getBaseBonus().doubleValue()));
        }

        // 梯度分成
        if (CollectionUtils.isEmpty(planDetail.getActivity().getChallenge().getBonusStructure().getLevelBonuses())) {
            levelBonusView.setVisibility(View.GONE);
        } else {
            levelBonusView.setVisibility(View.VISIBLE);
            // Without a total the text keeps whatever the layout set, while the section itself
            // stays visible.
            if (planDetail.getActivity().getChallenge().getBonusStructure().getTotalLevelBonus() != null) {
                levelBonusText.setText(PriceFormatter.formatPrice(planDetail.getActivity().getChallenge().getBonusStructure().getTotalLevelBonus().doubleValue()));
            }
        }

        // 申请分成
        if (planDetail.getActivity().getChallenge().getBonusStructure().getApplyBonus() != null) {
            // No visibility change here: a null application bonus only leaves the text as the
            // layout set it.
            applyBonusText.setText(PriceFormatter.formatPrice(planDetail.getActivity().getChallenge().getBonusStructure().getApplyBonus().doubleValue()));
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Example: an apply count of 128 gives "已有 128 人报名"; the prefix has length 3, so the spans
        // below cover indexes 3 to 6, the digits alone.
        String applyCntStr = String.valueOf(planDetail.getActivity().getChallenge().getApplyCount());
        builder.append("已有 ");
        builder.append(applyCntStr);
        builder.append(" 人报名");
        // The three spans share the same range; the true flag on AbsoluteSizeSpan makes 17 a size
        // in dp rather than pixels.
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(getActivity())), "已有 ".length(), "已有 ".length() + applyCntStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), AppResources.Color2.warmPink)), "已有 ".length(), "已有 ".length() + applyCntStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(17, true), "已有 ".length(), "已有 ".length() + applyCntStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        applyCountText.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // Taps in quick succession are dropped, as judged by ViewUtils, before the view id is
        // checked.
        if (ViewUtils.isRepeatClick(view)) return;
        if (AppResources.IdRes.tv_plan_over_charge_detail_confirm == view.getId()) {
            dismissAllowingStateLoss();
        }
    }

}
