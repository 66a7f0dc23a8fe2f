/*
 * Step holder that plays one step's video in a NortaDexVideoPlayer. The constructor configures the
 * player and a custom play-end view with a replay button. bindData then stores the video path and
 * loads the step picture as both the cover and the replay image. Playback is lazy: the path
 * reaches the player only on the first onUnbind, which then starts the video. onBind stops
 * playback, and resetVideo stops it and removes its views after a delay. Progress is reported as a
 * percentage of the duration.
 */
package app.melmeria.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import resources.AppResources;
import app.thread.ThreadUtils;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

/**
 * 封装视频
 */

public class VideoStepHolder extends PlayerStepHolder {

    private static final String TAG = "d";

    private String videoPath;

    private PlanStepVO.StepVideoInfoVO videoInfo;

    public interface OnReplayListener {
        void onReplay(NortaDexVideoPlayer videoPlayer);
    }

    private OnReplayListener listener;

    /**
     * Public so callers can reach the player directly; the replay listener also receives it.
     */
    public NortaDexVideoPlayer videoPlayer;
    private TextView replayText;
    private ImageView replayIcon;

    public VideoStepHolder(View itemView) {
        super(itemView);
        videoPlayer = (NortaDexVideoPlayer) itemView.findViewById(AppResources.IdRes.videoPlayer);
        videoPlayer.setDynamicHeightByVideo(1.7786666F); // set dynamic height by video
        videoPlayer.createVideoViews();
        videoPlayer.setSupportDragToSeek(false);
        videoPlayer.setControllerType(14);
        videoPlayer.setControlWrapperVisibilityStatus(false);
        // custom play end view for replay button
        View customPlayEndView = videoPlayer.inflatePlayEndView(AppResources.LayoutRes.lanvavo_video_play_end);
        replayText = (TextView) customPlayEndView.findViewById(AppResources.IdRes.tv_video_play_end_replay);
        // hide replay text by default
        replayText.setVisibility(View.GONE);
        replayIcon = (ImageView) customPlayEndView.findViewById(AppResources.IdRes.iv_video_play_end_replay);
        // Clicks do nothing until setListener has supplied a listener.
        replayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplay(videoPlayer);
                }
            }
        });
    }

    public void setListener(OnReplayListener cb) {
        listener = cb;
    }

    public VideoStepHolder(ViewGroup parent) {
        // Inflates the video layout without attaching it to parent, as RecyclerView holders
        // require.
        this(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.lanvavo_planplay_video_layout, parent, false));
    }

    public void bindData(PlanStepVO planStepVO, PlanStepVO.StepVideoInfoVO smp, String path) {
        this.videoPath = path;
        this.videoInfo = smp;
        // smp must be non-null, because its URL is read here for the log.
        Debug.log(TAG,"bindData videoinfo url="+videoInfo.getVideoUrl()
                + "  videoPath=" + videoPath);
        // The cover and replay images are loaded only when the step has a picture URL; otherwise
        // they keep whatever was loaded before.
        if (planStepVO != null && !TextUtils.isEmpty(planStepVO.getPicUrl())) {
            ImageLoader.loadImage(planStepVO.getPicUrl(), videoPlayer.getCoverView());
            ImageLoader.loadImage(planStepVO.getPicUrl(), replayIcon);
        }
        // The replay text is shown only for countdown steps and is hidden otherwise, including
        // when the step is null.
        if (planStepVO != null && planStepVO.isCountDownStep()) {
            replayText.setVisibility(View.VISIBLE);
        } else {
            replayText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBind() {
        videoPlayer.stopVideo();
    }

    @Override
    public void pauseForNavigation() {
        videoPlayer.pauseForNavigation();
    }

    @Override
    public void resetVideo() {
        // Stopping the player and removing its views happen after a delay of 500 rather than at
        // once. Anything that starts the player in that gap is stopped when the runnable runs.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPlayer.stopVideo();
                videoPlayer.removeVideoViews();
            }
        }, 500);
    }

    @Override
    public void onUnbind() {
        // 首次播放时设置视频地址
        if (TextUtils.isEmpty(videoPlayer.getCurrentVideoPath())) {
            videoPlayer.setVideoPath(videoPath);
            videoPlayer.hideController();
        }
        videoPlayer.startVideo();
    }

    @Override
    public void seekTo(long time) {
        videoPlayer.seekTo(time);
        videoPlayer.resumeIfAllowed(true);
    }

    @Override
    public int getProgressPercent() {
        long position = videoPlayer.getVideoView().getCurrentPosition();
        long duration = videoPlayer.getVideoView().getDuration();
        // A zero or negative duration gives 0, which avoids dividing by zero.
        if (duration <= 0) {
            return 0;
        }
        // Rounds the float percentage and caps it at 100. For example, a position of 45000 in a
        // duration of 120000 gives 37.5, which rounds to 38.
        int p = Math.round((100f * position / duration));
        return p > 100 ? 100 : p;
    }

    @Override
    public boolean isVideoPlayingNow() {
        // Asks the player's VideoView and returns false when either the player or its view is
        // null.
        if (videoPlayer != null) {
            return videoPlayer.getVideoView() != null && videoPlayer.getVideoView().isPlaying();
        }
        return false;
    }

    /**
     * Asks the player itself rather than its VideoView.
     */
    public boolean isVideoPlaying() {
        if (videoPlayer != null) {
            return videoPlayer.isPlaying();
        }
        return false;
    }

}
