/*
 * Shows a plan step of countdown type. It inflates a layout holding a step header, a cover image
 * and a CountDownBottomBar, and wires the bar to the step navigator and to inner callbacks.
 * initData binds the header; for a countdown step it then either puts a VideoSwitchFragment into
 * the content frame, sharing the bar and header with it, or shows the step's picture. When the
 * countdown ends, the inner listener calls completeStep; onResume resets a finished bar, and
 * onDestroy stops the timer only when the activity is finishing.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.melmeria.ui.StepHeaderHolder;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.melmeria.playplan.BaseStepFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown.widget.CountDownControlView;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.VideoSwitchFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import resources.AppResources;

/**
 * <p>
 * 美肤计划计时类型的步骤带视频片段
 */
public class CountDownVideoStepFragment extends BaseStepFragment {
    private VideoSwitchFragment videoFragment;
    private CountDownBottomBar bottomBar;
    private CountDownEndListener endListener;
    private StepHeaderHolder stepInfoView;
    private ImageView coverImage;

    /**
     * <p>
     * 创建美肤计划，计时类型的这一步的界面
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(AppResources.LayoutRes.lanvavo_plan_step_countdown_video_fragment,
                viewGroup, false);
        bottomBar = new CountDownBottomBar(root.findViewById(AppResources.IdRes.layoutPlanCountDownBottomBar), this);
        View stepInfoView = root.findViewById(AppResources.IdRes.layoutPlanStepInfo);
        this.stepInfoView = new StepHeaderHolder(stepInfoView, this);
        coverImage = (ImageView) root.findViewById(AppResources.IdRes.ivPlayPlanPic);
        // listener is the navigator field inherited from the base step fragment, used by the bar's
        // prev and next buttons.
        bottomBar.setNavigator(listener);
        // These callbacks are empty, so on pause only the bar's own step runs, which hides the
        // editor.
        bottomBar.setControlCallback(new CountDownControlCallbacks());
        endListener = new CountDownEndListener();
        bottomBar.setCountDownEndListener(endListener);
        return root;
    }

    @Override
    /**
     *  <p>
     * 初始化View
     */
    public void initContentView() {
        setTopBarVisible(false);
    }


    /**
     *  <p>
     * 初始化数据
     */
    @Override
    public void initData() {
        stepInfoView.bindData();

        PlanStepVO step = getStep();
        // For a null step or a step that is not a countdown, only the header is bound; neither a
        // video nor a picture is shown.
        if (step == null) {
            return;
        }
        if (!step.isCountDownStep()) {
            return;
        }
        //判断是否存在视频
        if (step.hasVideos()) {
            videoFragment = VideoSwitchFragment.newInstance(getStep(),
                    bottomBar, stepInfoView);
            // If newInstance gives null, the content frame stays empty and the cover image is not
            // loaded either.
            if (videoFragment != null) {
                FragmentUtil.replaceFragment(getChildFragmentManager(),
                        AppResources.IdRes.flPlayPlanContent, videoFragment);
            }
        } else {
            ImageLoader.loadPlain(coverImage, step.getPicUrl());
            // The tip is shown only when it is non-empty, and only in the picture branch.
            stepInfoView.setTipVisible(!step.isEmptyTip());
        }
    }

    @Override
    /**
     * <p>
     * 启动Fragment
     */
    public void onStart() {
        super.onStart();
        // isInLayout is true only for fragments inflated from a layout tag, so for a fragment
        // added by replaceFragment this check passes and the video fragment is placed into the
        // frame again on every start.
        if (videoFragment != null && !videoFragment.isInLayout()) {
            FragmentUtil.replaceFragment(getChildFragmentManager(),
                    AppResources.IdRes.flPlayPlanContent, videoFragment);
        }
    }

    @Override
    /**
     * <p>
     * 恢复Fragment
     */
    public void onResume() {
        super.onResume();

        // A countdown that finished while the screen was away is reset on return, so the control
        // and the time editor show again.
        if (bottomBar.isCountDownFinished()) {
            bottomBar.resetView();
        }
    }

    @Override

    /**
     * <p>
     * 停止Fragment
     */
    public void onStop() {
        super.onStop();
    }

    @Override
    /**
     * <p>
     * 销毁View
     */
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    /**
     * <p>
     * 销毁Fragment
     */
    public void onDestroy() {
        // When the activity is not finishing, the countdown is not stopped here.
        if (isActivityFinishing()) {
            bottomBar.release();
        }
        super.onDestroy();
    }

    @Override
    /**
     * <p>
     * 得到视频文件信息
     */
    protected PlanStepVO.StepVideoInfoVO getStepVideoInfo() {
        // Gives null when there is no video fragment, as in the picture branch or for a step that
        // is not a countdown.
        return videoFragment != null ? videoFragment.getCurrentVideoInfo() : null;
    }


    class CountDownControlCallbacks implements CountDownControlView.ControlCallback {

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    }

    class CountDownEndListener implements CountDownControlView.OnCountDownEndListener {

        @Override
        public void onCountDownEnd(CountDownControlView v) {
            // completeStep runs even on the last step, where the bar skips its end animation.
            completeStep();
        }
    }

}
