/*
 * One page of a video step. It owns a VideoStepHolder and tracks the furthest progress reported,
 * the last playback position, and whether the video has ended. Resume, pause and stop are exposed
 * to the page switcher, and each player command is posted to the root view's message queue.
 * Lifecycle pauses and event-bus PlanUpdateEvent/PlanRefreshEvent pause playback and later seek
 * back, using resumeOnShow to remember whether the video was playing. notifyViewDestroyed binds
 * the data and starts playback only when autoPlay is set.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

import app.melmeria.event.PlanRefreshEvent;
import app.melmeria.event.PlanUpdateEvent;
import app.melmeria.ui.StepHeaderHolder;
import app.melmeria.ui.VideoStepHolder;

import org.greenrobot.eventbus.Subscribe;

public class NormalVideoSubFragment extends LazyLoadFragment {

    public interface VideoProgressListener {
        void onProgress(int progress);

        void onPlayEnd();
    }

    private VideoStepHolder playerView;
    /**
     * Captured from isPlaying on pause or PlanUpdateEvent, and read on resume or PlanRefreshEvent
     * to decide whether to seek back.
     */
    private boolean resumeOnShow;

    private String name;

    private String groupName;

    private PlanStepVO stepVO;
    private PlanStepVO.StepVideoInfoVO videoInfo;
    private StepHeaderHolder stepInfoCallback;
    private VideoProgressListener progressListener;
    /**
     * playEnded, lastIndex and playPosition drive resumePlayback: an ended video is released, a
     * saved position is sought, and otherwise playback starts fresh.
     */
    private boolean playEnded;
    private int lastIndex;
    private long playPosition = 0;
    private boolean autoPlay;

    /**
     * videoInfo must be non-null, because its name is read at once. All values are kept in fields,
     * not in arguments.
     */
    public static NormalVideoSubFragment newInstance(PlanStepVO stepVO,
                                                     PlanStepVO.StepVideoInfoVO videoInfo,
                                                     String groupName, StepHeaderHolder callback) {
        final NormalVideoSubFragment fragment = new NormalVideoSubFragment();
        fragment.stepVO = stepVO;
        fragment.name = videoInfo.getName();
        fragment.groupName = groupName;
        fragment.videoInfo = videoInfo;
        fragment.stepInfoCallback = callback;
        return fragment;
    }

    public PlanStepVO.StepVideoInfoVO getVideoInfo() {
        return videoInfo;
    }

    public void setAutoPlay(boolean autoPlay){
        this.autoPlay = autoPlay;
    }

    public void setVideoStateListener(VideoProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // The player holder is built against the container, and its root becomes this fragment's
        // view.
        this.playerView = new VideoStepHolder(container);
        return playerView.rootView;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        playerView.videoPlayer.setProgressListener(new NortaDexVideoPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress, long position) {
                // Drops progress lower than lastIndex, so the reported value only grows until
                // releasePlayback or startPlayback resets it to 0. For example, after 40 a report
                // of 35 is ignored. Any accepted report also clears playEnded.
                if (progress < lastIndex) {
                    return;
                }
                playEnded = false;
                lastIndex = progress;
                playPosition = position;
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        });
        playerView.videoPlayer.setPlayEndListener(new NortaDexVideoPlayer.PlayEndListener() {
            @Override
            public void onPlayEnd(NortaDexVideoPlayer player) {
                playEnded = true;
                if (progressListener != null) {
                    progressListener.onPlayEnd();
                }
            }
        });
        // Replay releases the video and zeroes the counters, so the next resume does not seek to
        // the old position.
        playerView.setListener(new VideoStepHolder.OnReplayListener() {
            @Override
            public void onReplay(NortaDexVideoPlayer player) {
                releasePlayback();
            }
        });
    }

    @Override
    public void onResume() {
        if (resumeOnShow) {
            seekAndPlay();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // isPlaying is read before pausing because pausePlayback only posts the pause for later.
        resumeOnShow = playerView.isPlaying();
        pausePlayback();
        super.onPause();
    }

    /**
     * 暂停视频播放
     */
    @Subscribe
    public void onEvent(PlanUpdateEvent event) {
        // Only a visible page reacts, so hidden pages in the switcher keep their resumeOnShow
        // value.
        if (isVisible()) {
            resumeOnShow = playerView.isPlaying();
            pausePlayback();
        }
    }

    /**
     * 继续播放视频
     */
    @Subscribe
    public void onEvent(PlanRefreshEvent event) {
        if (isVisible() && resumeOnShow) {
            seekAndPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The player is released only when the activity is finishing.
        if (isActivityFinishing()) {
            playerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void notifyViewDestroyed() {
        playerView.bindData(stepVO, videoInfo, groupName);
        if(autoPlay) {
            playerView.play();
        }
    }

    public int getIndex(){
        return lastIndex;
    }

    /**
     * 获取视频步骤的标题
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取当前步骤的tip情况
     */
    public boolean hasTip() {
        // Countdown steps check the step's own tip; all other steps check the current video's
        // tips.
        if (stepVO == null) {
            return false;
        }
        if (stepVO.isCountDownStep()) {
            return !stepVO.isEmptyTip();
        }
        return hasVideoTips();
    }

    private boolean hasVideoTips() {
        final PlanStepVO.StepVideoInfoVO videoInfoVO = getVideoInfo();
        return videoInfoVO != null && !videoInfoVO.isEmptyTips();
    }

    /**
     * 重新开始播放切换到当前页面的视频
     */
    public void resumePlayback() {
        if (playerView == null) {
            return;
        }
        // An ended video is released, not replayed. A position above 0 is sought back to, and
        // otherwise playback starts from zero with the counters cleared.
        if (playEnded) {
            releasePlayback();
            return;
        }
        if (playPosition > 0) {
            seekAndPlay();
            return;
        }
        startPlayback();
    }

    private void releasePlayback() {
        lastIndex = 0;
        playPosition = 0;
        playerView.videoPlayer.releaseVideo();
    }

    private void startPlayback() {
        lastIndex = 0;
        playPosition = 0;
        playerView.play();
    }

    /**
     * 切回当前视频，跳转到播放位置
     */
    private void seekAndPlay() {
        if (playerView == null) {
            return;
        }
        // The seek runs on the root view's queue, after the current UI work, and uses playPosition
        // as read at run time.
        playerView.rootView.post(new Runnable() {
            @Override
            public void run() {
                playerView.seekTo(playPosition);
            }
        });
    }

    /**
     * 暂停当前视频的播放
     */
    public void pausePlayback() {
        if (playerView == null) {
            return;
        }
        playerView.rootView.post(new Runnable() {
            @Override
            public void run() {
                playerView.pause();
            }
        });
    }

    /**
     * 停止播放视频
     */
    public void stopPlayback() {
        if (playerView == null) {
            return;
        }
        playerView.rootView.post(new Runnable() {
            @Override
            public void run() {
                playerView.stop();
            }
        });
    }

    /**
     * isVideoPlaying asks the holder's isPlaying, while isPlayerReady asks the holder's
     * isVideoPlaying; both return false without a holder.
     */
    public boolean isVideoPlaying() {
        if (this.playerView != null) {
            return this.playerView.isPlaying();
        }
        return false;
    }

    public boolean isPlayerReady() {
        if (this.playerView != null) {
            return this.playerView.isVideoPlaying();
        }
        return false;
    }

}
