/*
 * Runs the morning stage of a plan as a dialog built on BaseSleepMorningDialogFragment. The two
 * static show methods fill the plan fields it inherits and add it under one tag. setupViews wires
 * the close, start and share clicks to base-class hooks. Tapping start loads a Lottie composition
 * from assets; once it loads, a set of view animations on the main thread moves the time and hint
 * views down, fades in the greeting and lifts the share text, and the start layout is hidden when
 * the Lottie animation ends. The tip and time overrides write strings into the holder's text
 * views.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.planmorning;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.melmeria.model.PlanDayState;
import app.thread.ThreadUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepsleep.BaseSleepMorningDialogFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import resources.AppResources;

/**
 * <p>
 * 早安阶段{@link android.support.v4.app.DialogFragment}
 */
public class PlanMorningDialogFragment extends BaseSleepMorningDialogFragment {

    private static final String TAG = "PlanMorningDialogFragment";

    private PlanMorningViewHolder viewHolder;

    public static void show(FragmentManager fragmentManager, long planId) {
        PlanMorningDialogFragment dialogFragment = new PlanMorningDialogFragment();
        // planId is put straight into a field of the new instance; no arguments Bundle is used, so
        // the values live only on this object.
        dialogFragment.planId = planId;
        FragmentUtil.addFragmentWithTag(fragmentManager, dialogFragment, TAG);
    }

    public static void show(FragmentManager fragmentManager, PlanDetailVO plan, PlanDayState planProgress) {
        PlanMorningDialogFragment dialogFragment = new PlanMorningDialogFragment();
        // A null plan gives a planId of -1, while plan and planProgress are stored exactly as
        // passed.
        dialogFragment.planId = plan != null ? plan.getId() : -1L;
        dialogFragment.plan = plan;
        dialogFragment.planProgress = planProgress;
        FragmentUtil.addFragmentWithTag(fragmentManager, dialogFragment, TAG);
    }

    @Override
    protected View inflateContent(LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        View root = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_morning_fragment, viewGroup, false);
        this.viewHolder = new PlanMorningViewHolder(root);
        return root;
    }

    @Override
    protected void setupViews(View dialogContent) {
        super.setupViews(dialogContent);
        // This replaces the holder built in inflateContent with a new one over dialogContent; the
        // listeners below and every later method use this second holder.
        viewHolder = new PlanMorningViewHolder(dialogContent);

        viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
                dismiss();
            }
        });

        viewHolder.startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onStartClicked runs at once, but the animation starts only after the asset file
                // has loaded in playIntroAnimation.
                playIntroAnimation("planmorning/data.json", "planmorning/images");
                onStartClicked();
            }
        });

        viewHolder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked();
            }
        });
    }

    @Override
    protected void setTipText(String tip) {
        viewHolder.goodMorningText.setText(tip);
    }

    @Override
    public void onSuccess(PlanCompleteTipVO planCompleteTipVO) {
        super.onSuccess(planCompleteTipVO);
        if (planCompleteTipVO != null) {
            // A non-null result overwrites the greeting with the server tip; a null result leaves
            // whatever setTipText wrote.
            viewHolder.goodMorningText.setText(planCompleteTipVO.getTips());
        }
    }

    @Override
    protected void setTimeText(String timeString) {
        viewHolder.nowTimeText.setText(timeString);
    }

    /**
     * 播放早安动画
     *
     * @param animName   数据文件名
     * @param assetsPath assets中该动画数据的目录名
     */
    protected void playIntroAnimation(String animName, String assetsPath) {
        // The images folder is set here, before the composition is applied in the load callback
        // below.
        viewHolder.morningAnimation.setImageAssetsFolder(assetsPath);
        // Each call adds one more listener. When the animation ends, each listener makes
        // startLayout INVISIBLE, so it keeps its space in the layout but can no longer be seen.
        viewHolder.morningAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //动画播完后，隐藏开始按钮
                viewHolder.startLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 80dp in pixels, e.g. 240px at density 3.0; translationYBy adds to the current
                // offset, so a second run pushes the views another 80dp down.
                int dItem = ScreenUtils.dipToPx(getAppContext(), 80);
                //开始动画
                viewHolder.nowTimeLayout.animate().translationYBy(dItem).setDuration(500).start();
                viewHolder.descText.animate().alpha(0).setDuration(500).translationYBy(dItem).start();
                viewHolder.startLayout.animate().alpha(0).setDuration(500).translationYBy(dItem).start();
                // The Lottie animation plays alongside the 500ms view animations started above.
                viewHolder.morningAnimation.playAnimation();

                // Alpha is forced to 0 before animating to 1, so the greeting fades in even if it
                // was already visible.
                viewHolder.goodMorningText.setAlpha(0);
                //显示好的开始；
                viewHolder.goodMorningText.animate().alpha(1).setDuration(500).start();
                int shareButtonDItem = ScreenUtils.dipToPx(getAppContext(), 20);
                // The negative offset lifts the share text by 20dp, e.g. 60px at density 3.0.
                viewHolder.shareText.animate().translationYBy(-shareButtonDItem).setDuration(500).start();
                viewHolder.shareText.setVisibility(View.VISIBLE);
                viewHolder.goodMorningText.setVisibility(View.VISIBLE);
                viewHolder.reminderText.setVisibility(View.INVISIBLE);
            }
        };

        // The load is asynchronous. A null composition means loading failed; then nothing animates
        // and the views stay as they were.
        LottieComposition.Factory.fromAssetFileName(getContext(), animName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (composition == null) {
                    return;
                }
                viewHolder.morningAnimation.setComposition(composition);
                // Views are touched only from the main thread, so the runnable is posted there
                // whatever thread delivers this callback.
                ThreadUtils.postToMain(runnable);
            }
        });
    }

    /**
     * Looks up the morning dialog's views by id in the constructor; findViewById gives null for
     * any id the layout lacks.
     */
    public static class PlanMorningViewHolder extends BaseSleepMorningDialogFragment.RootViewHolder {

        public ViewGroup sleepLayout;
        public TextView reminderText;
        public TextView descText;
        public TextView nowTimeText;
        public ImageView closeButton;
        public FrameLayout startLayout;
        public LottieAnimationView morningAnimation;
        public LinearLayout nowTimeLayout;
        public TextView shareText;
        public TextView nowTimeTitleText;
        public TextView goodMorningText;
        public ImageView picView;

        public PlanMorningViewHolder(View root) {
            super(root);
            sleepLayout = (ViewGroup) root.findViewById(AppResources.IdRes.rlPlanSleepLayout);
            reminderText = (TextView) root.findViewById(AppResources.IdRes.tvPlanSleepReminder);
            descText = (TextView) root.findViewById(AppResources.IdRes.tvPlanSleepDesc);
            nowTimeText = (TextView) root.findViewById(AppResources.IdRes.tvPlanSleepNowTime);

            closeButton = (ImageView) root.findViewById(AppResources.IdRes.ivPlanPlayClose);
            startLayout = (FrameLayout) root.findViewById(AppResources.IdRes.flPlanSleepStart);
            morningAnimation = (LottieAnimationView) root.findViewById
                    (AppResources.IdRes.lottieViewPlanMorningBg);
            nowTimeLayout = (LinearLayout) root.findViewById(AppResources.IdRes.llPlanSleepNowTime);

            shareText = (TextView) root.findViewById(AppResources.IdRes.tvTaldaRia);
            nowTimeTitleText = (TextView) root.findViewById(AppResources.IdRes.tvPlanSleepNowTimeTitle);
            goodMorningText = (TextView) root.findViewById(AppResources.IdRes.tvPlanGoodMorning);
        }

        /**
         * Paints sleepLayout as a rounded rectangle with a 4dp corner, e.g. 12px at density 3.0,
         * using the resolved color resource.
         */
        public void applyCardBackground(Context context, @ColorRes int color) {
            int corner = ScreenUtils.dipToPx(context, 4);
            int colorInt = ContextCompat.getColor(context, color);
            DrawableUtils.setRoundRectBackground(sleepLayout, colorInt, corner);
        }
    }

}
