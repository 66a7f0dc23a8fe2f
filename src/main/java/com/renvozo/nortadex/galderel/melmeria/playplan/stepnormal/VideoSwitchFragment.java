/*
 * Hosts one page per video of a plan step in a view pager, with a tab strip shown only when the
 * step has several videos, and ties playback to the selected page and the fragment lifecycle.
 * Selecting a tab configures and resumes that page, saves it as the chosen video and reports its
 * index to the presenter; unselecting pauses it. onPause records whether the current page was
 * playing, so onResume restarts it only in that case. Pages are stopped when the fragment is
 * destroyed while its activity finishes. setSelectedVideoId takes effect only if called before the
 * view is created.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import annotation.NoOp;
import app.plan.video.VideoStepPagerAdapter;
import app.melmeria.ui.StepHeaderHolder;

import com.renvozo.businessbase.fragment.NortadexFragment;
import com.renvozo.businessbase.widget.WrapIndicatorTabLayout;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepViewHolder;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.R;

public class VideoSwitchFragment extends NortadexFragment {

    private static final String TAG = "VideoSwitchFragment";
    private static final String PREF_KEY_LAST_SHOW_VIDEO = "lanvavo.plan.pref..last.show.video";

    private ViewPager viewPager;
    private WrapIndicatorTabLayout tabLayout;

    private PlanStepVO planStep;
    private StepViewHolder presenter;
    private VideoStepPagerAdapter adapter;

    private StepHeaderHolder progressListener;
    private NormalVideoSubFragment.VideoProgressListener videoStateListener;
    private boolean autoPlay = true;
    private long selectedVideoId = -1;

    /**
     * Starts true so the first onResume resumes the current page; afterwards it holds whether that
     * page was playing at the last onPause.
     */
    private boolean shouldResume = true;

    /**
     * Returns null for a null step; the step, presenter and header holder are kept in fields, not
     * in the fragment arguments.
     */
    public static VideoSwitchFragment newInstance(PlanStepVO planStep, StepViewHolder presenter, StepHeaderHolder progressListener) {
        VideoSwitchFragment fragment = null;
        if (planStep != null) {
            fragment = new VideoSwitchFragment();
            fragment.planStep = planStep;
            fragment.presenter = presenter;
            fragment.progressListener = progressListener;
        }
        return fragment;
    }

    public void setVideoStateListener(NormalVideoSubFragment.VideoProgressListener stateListener) {
        this.videoStateListener = stateListener;
    }

    /**
     * Read only while the pager is set up in onCreateView; a later call does not change the shown
     * page.
     */
    public void setSelectedVideoId(long selectedVideoId) {
        this.selectedVideoId = selectedVideoId;
    }

    public NormalVideoSubFragment.VideoProgressListener getVideoStateListener() {
        return this.videoStateListener;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lanvavo_plan_step_video_sub_fragment, container, false);
        tabLayout = (WrapIndicatorTabLayout) view.findViewById(R.id.tbPlayPlan);
        viewPager = (ViewPager) view.findViewById(R.id.vpPlayPlan);
        // Besides showing or hiding the tabs, this builds the tab listener, adapter and pager
        // binding, so both views must be found first.
        updateTabVisibility();

        return view;
    }

    private void updateTabVisibility() {
        if (planStep != null && planStep.hasManyVideos()) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        setupTabsAndPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        NormalVideoSubFragment curFrag = getCurrentFragment();
        if (curFrag != null && shouldResume) {
            curFrag.resumePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NormalVideoSubFragment curFrag = getCurrentFragment();
        if (curFrag != null) {
            // Captured before pausing so it reflects playback as the user left it.
            shouldResume = curFrag.isVideoPlaying();
            pauseCurrentFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pages are stopped only when the activity itself is finishing; otherwise they are left as
        // they are.
        if (isActivityFinishing()) {
            releaseAllFragments();
        }
        super.onDestroy();
    }

    private void setupTabsAndPager() {
        // A new listener and adapter are made on every view creation, since onCreateView reaches
        // this through updateTabVisibility.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                Debug.a(TAG, "onTabSelected pos=" + pos);
                NormalVideoSubFragment pageFrag = adapter.getFragment(pos);
                if (pageFrag != null) {
                    // setAutoPlay runs before resumePlayback, so the flag in force when the tab
                    // changes governs how the new page starts.
                    pageFrag.setAutoPlay(autoPlay);
                    VideoSelectDialogFragment.saveSelectedVideo(planStep, pageFrag.getVideoInfo());
                    // presenter and progressListener are used without null checks, so newInstance
                    // needs both non-null for tab changes to work.
                    presenter.onPositionChanged(pageFrag.getIndex());
                    pageFrag.setVideoStateListener(videoStateListener);
                    pageFrag.resumePlayback();
                    progressListener.setTipVisible(pageFrag.hasTip());
                    presenter.onUnbind();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                Debug.a(TAG, "onTabSelected pos=" + pos);
                NormalVideoSubFragment pageFrag = adapter.getFragment(pos);
                if (pageFrag != null) {
                    pageFrag.pausePlayback();
                }
            }

            @Override
            @NoOp
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        adapter = new VideoStepPagerAdapter(this, planStep, progressListener);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        int suitableIdx = adapter.indexOfVideoId(selectedVideoId);
        // When indexOfVideoId gives a negative index, as for an id the adapter does not match, the
        // pager stays on its first page.
        if (suitableIdx < 0) {
            return;
        }
        viewPager.setCurrentItem(suitableIdx);
    }

    public NormalVideoSubFragment getCurrentFragment() {
        // Before onCreateView there is no pager or adapter, so this and the pause, resume, release
        // and select helpers return early.
        if (viewPager == null) {
            return null;
        }
        int curIdx = viewPager.getCurrentItem();
        return adapter.getFragment(curIdx);
    }

    public void pauseCurrentFragment() {
        if (viewPager == null) {
            return;
        }
        NormalVideoSubFragment curFrag = getCurrentFragment();
        if (curFrag != null) {
            curFrag.pausePlayback();
        }
    }

    public void resumeCurrentFragment() {
        if (viewPager == null) {
            return;
        }

        NormalVideoSubFragment curFrag = getCurrentFragment();
        if (curFrag != null) {
            curFrag.resumePlayback();
        }
    }

    private void releaseAllFragments() {
        if (viewPager == null) {
            return;
        }

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            NormalVideoSubFragment f = adapter.getFragment(i);
            if (f != null) {
                f.stopPlayback();
            }
        }
    }

    public void selectPage(final int page) {
        if (viewPager == null) {
            return;
        }
        // The page change is posted to the pager's queue, so it runs after work already queued
        // rather than inside this call.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(page);
            }
        });
    }

    /**
     * Returns null while there is no view or no page at the current index.
     */
    public PlanStepVO.StepVideoInfoVO getCurrentVideoInfo() {
        if (viewPager != null) {
            NormalVideoSubFragment curFrag = getCurrentFragment();
            if (curFrag != null) {
                return curFrag.getVideoInfo();
            }
        }
        return null;
    }
}
