/*
 * Page for a normal (video) plan step. It inflates a content frame, a bottom play bar and a step
 * header, then hosts a VideoSwitchFragment in the frame. For steps with several videos and no
 * saved choice, it first shows VideoSelectDialogFragment with autoplay held back. Play and pause
 * taps on the bottom bar go to the switch fragment, while video progress and video end come back
 * to update the bar and complete the step. onResume, onPause and onStop are forwarded to the child
 * before super runs.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.melmeria.ui.PlayControlHolder;
import app.melmeria.ui.StepHeaderHolder;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.galderel.melmeria.playplan.BaseStepFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import com.renvozo.nortadex.R;

/**
 * 普通步骤的播放页面
 */
public class NormalStepFragment extends BaseStepFragment {

    FrameLayout contentLayout;
    PlayControlHolder bottomBar;
    StepHeaderHolder stepInfo;

    PlayControlHolder.PlayControlListener controlCallback;

    VideoSwitchFragment videoSwitchFragment;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lanvavo_plan_step_normal_fragment, container,
                false);
        contentLayout = (FrameLayout) view.findViewById(R.id.flPlayPlanContent);
        View bottomBarRoot = view.findViewById(R.id.layoutPlayPlanBottomBar);
        // Both holders wrap a sub-view of the inflated layout and receive this fragment.
        bottomBar = new PlayControlHolder(bottomBarRoot, this);
        View root = view.findViewById(R.id.layoutPlanStepInfo);
        stepInfo = new StepHeaderHolder(root, this);
        return view;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        controlCallback = new BottomBarCallback();
        // Passes the inherited step listener and the new BottomBarCallback to the bar before the
        // step check, so the bar is wired even when there is no step.
        bottomBar.setStepListener(listener);
        bottomBar.setListener(controlCallback);
        final PlanStepVO stepVO = getStep();
        // With no step, no video content is added, and getStepVideoInfo keeps returning null.
        if (stepVO == null) {
            return;
        }
        videoSwitchFragment = VideoSwitchFragment.newInstance(stepVO, bottomBar, stepInfo);
        if (videoSwitchFragment != null) {
            // Restores the video id saved for this step, or -1 when none was saved.
            videoSwitchFragment.setSelectedVideoId(VideoSelectDialogFragment
                    .getSavedVideoId(getStep()));
            videoSwitchFragment.setVideoStateListener(new VideoSubCallback());
            FragmentUtil.addFragment(getFragmentManager(), R.id.flPlayPlanContent,
                    videoSwitchFragment);
        }
        // Single-video steps end setup here, with no selection dialog.
        if (!stepVO.hasManyVideos()) {
            return;
        }
        if (VideoSelectDialogFragment.needsVideoSelection(stepVO)) {
            // Autoplay is turned off so nothing plays behind the dialog; the choice turns it back
            // on.
            videoSwitchFragment.setAutoPlay(false);
            VideoSelectDialogFragment.show(getChildFragmentManager(), getStep())
                    .setOnVideoSelectListener(new VideoSelectAdapter.OnVideoSelectListener() {
                        @Override
                        public void onVideoSelected(
                                PlanStepVO stepVO, PlanStepVO.StepVideoInfoVO videoInfo) {
                            videoSwitchFragment.setAutoPlay(true);
                            NormalVideoSubFragment fragment = videoSwitchFragment
                                    .getCurrentFragment();
                            // If the chosen video is already the current page, it is resumed in
                            // place. Otherwise its index in the step's video list selects the
                            // page, and a negative index is ignored.
                            if (fragment != null && fragment.getVideoInfo() == videoInfo) {
                                fragment.resumePlayback();
                                return;
                            }
                            int index = stepVO.getVideoListIndex(videoInfo);
                            if (index >= 0 && videoSwitchFragment != null) {
                                videoSwitchFragment.selectPage(index);
                            }
                        }
                    });
        }
    }

    @Override
    public void initData() {
        stepInfo.bindData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The child gets each lifecycle call before this fragment's super call.
        if(videoSwitchFragment != null){
            videoSwitchFragment.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(videoSwitchFragment != null){
            videoSwitchFragment.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if(videoSwitchFragment != null){
            videoSwitchFragment.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected PlanStepVO.StepVideoInfoVO getStepVideoInfo() {
        if (videoSwitchFragment != null) {
            return videoSwitchFragment.getCurrentVideoInfo();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private class VideoSubCallback implements NormalVideoSubFragment.VideoProgressListener {

        /**
         * Mirrors the page's progress value on the bottom bar.
         */
        @Override
        public void onProgress(int index) {
            bottomBar.setProgress(index);
        }

        @Override
        public void onPlayEnd() {
            // At video end the bar is forced to 100 before the step is completed.
            bottomBar.setProgress(100);
            completeStep();
        }
    }

    private class BottomBarCallback implements PlayControlHolder.PlayControlListener {

        /**
         * Bar play and pause act only on the switch fragment's current page; before setup they do
         * nothing.
         */
        @Override
        public void onPlay() {
            if (videoSwitchFragment != null) {
                videoSwitchFragment.resumeCurrentFragment();
            }
        }

        @Override
        public void onPause() {
            if (videoSwitchFragment != null) {
                videoSwitchFragment.pauseCurrentFragment();
            }
        }

    }

}
