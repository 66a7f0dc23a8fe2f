/*
 * Hosts a MediaTextureView inside an HVScrollView so a video larger than the viewport can be
 * panned, with a play button overlay and an optional ChooseVideoSectionBar whose bottom bar and
 * crop start follow playback. init must run before the playback methods, because they use the
 * views it inflates. Taps on the view or the scroll area go to onViewClicked, which pauses a
 * running video or starts it, and the texture view reports back through VideoStateListener
 * callbacks. playState decides what those callbacks do: STATE_STOPPED, set by startPlayback, lets
 * a start-up run visibly, while STATE_PLAYING makes onPlaybackStarted pause the video as soon as
 * it advances.
 */
package com.renvozo.nortadex.publish.widget.editor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.publish.video.bean.MediaBean;
import com.renvozo.nortadex.publish.widget.crop.ChooseVideoSectionBar;
import util.DensityUtil;

public class MPVideoCutView extends RelativeLayout implements MediaTextureView.VideoStateListener {
    private MediaTextureView videoView;
    private ImageView playButton;

    private HVScrollView scrollView;

    private boolean looperPlay = true;
    private boolean clickHandled;
    private String videoPath;

    private ChooseVideoSectionBar sectionBar;

    private String logTag = "MPMediaPlayer";
    private Context context;

    View.OnClickListener playClickListener;
    private SurfaceListener surfaceListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private PreparedListener preparedListener;
    private MediaBean mediaBean;

    /**
     * Message code for the handler below; being final with a constant initializer makes it a
     * compile-time constant, which is why it can serve as a case label in handleMessage.
     */
    private final int initialState = 1;

    /**
     * STATE_PAUSED is the starting value and what reset restores; neither onVideoPrepared's
     * playing branch nor onPlaybackStarted acts on it.
     */
    private static final int STATE_STOPPED = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_PLAYING = 3;
    // 播放状态
    private int playState = STATE_PAUSED;

    private int videoWidth;
    private int videoHeight;

    /**
     * Last scroll offset as fractions of the video size, index 0 horizontal and index 1 vertical.
     */
    private float[] videoPosition = new float[2];

    /**
     * Applied each time the surface becomes available; onSurfaceDestroyed swaps it for transparent
     * while no surface exists.
     */
    private int backgroundColorRes = android.R.color.transparent;

    public interface PreparedListener {
        public void onPrepared();
    }

    public interface SurfaceListener {
        public void onSurfaceReady();
    }

    /**
     * width and height are not stored; sizes come from init.
     */
    public MPVideoCutView(Context context, int width, int height) {
        super(context);
        this.context = context;
    }

    public MPVideoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must run once before any playback method, since playButton and videoView stay null until
     * here. The viewport is screen-wide and at most screen-high: with h = 2400 on a 2200 px tall
     * screen, both the scroll view and the inflated root get height 2200, while the video keeps
     * its full w x h and is panned inside.
     */
    public void init(int w, int h, float scale) {

        videoWidth = w;
        videoHeight = h;

        View view = LayoutInflater.from(context).inflate(R.layout.mpvideo_cut_view, null);

        scrollView = (HVScrollView) view.findViewById(R.id.hv_scroll_view);
        scrollView.setContentSize(w, h);
        scrollView.setClickUpListener(scrollListener);
        int screenW = DensityUtil.getScreenWidth(NortadexApplication.getInstance());
        int screenH = DensityUtil.getScreenHeight(NortadexApplication.getInstance());

        scrollView.setLayoutParams(new LayoutParams(screenW, h > screenH ? screenH : h));

        videoView = (MediaTextureView) view.findViewById(R.id.media_videoview);
        videoView.setLayoutParams(new LayoutParams(w, h));
        videoView.setListener(this);
        // The texture view fires this when its surface is destroyed and its player has been reset,
        // so the view returns to its stopped look with the play button showing.
        videoView.setOnReleaseListener(new MediaTextureView.OnReleaseListener() {
            @Override
            public void onRelease() {
                stopPlayback();
            }
        });

        playButton = (ImageView) view.findViewById(R.id.imgView_play);

        addView(view, new ViewGroup.LayoutParams(screenW, h <= screenH ? h : screenH));

        // Taps on the container and click-ups from the scroll view both end in onViewClicked.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * Does nothing before init. The viewport is capped by screen width in both directions: with a
     * 1080 px wide screen and a 1920 x 1080 video it becomes 1080 x 1080 and the content is
     * scrolled to (420, 0) so its center shows.
     */
    public void resize(int w, int h, boolean showBorder, int backgroundColorRes) {
        if (scrollView == null || videoView == null)
            return;

        int screenW = DensityUtil.getScreenWidth(NortadexApplication.getInstance());

        videoWidth = w;
        videoHeight = h;

        scrollView.setContentSize(w, h);
        LayoutParams scrollViewParams = new LayoutParams(Math.min(screenW, w), Math.min(screenW, h));
        scrollViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollView.setLayoutParams(scrollViewParams);

        // 未播放时先隐藏视频
        if (!videoView.isPlaying()) videoView.setVisibility(View.INVISIBLE);
        LayoutParams videoParams = new LayoutParams(w, h);
        videoView.setLayoutParams(videoParams);
        /**切换视频时，videoView不会主动SeekTo 调用下面的流程显示视频第一帧*/
        if (!videoView.isPlaying()) {
            // If the player is prepared it starts and is paused at once, leaving a frame; if not,
            // play() only records the request and pause marks the state paused, so the player
            // starts when preparation finishes.
            videoView.resume();
            videoView.pause();
            videoView.setVisibility(View.VISIBLE);
        }

        // Half the overflow in each direction, computed with a right shift, centers oversized
        // content.
        if (w > scrollViewParams.width || h > scrollViewParams.height) {
            int scrollX = (w - scrollViewParams.width) >> 1;
            int scrollY = (h - scrollViewParams.height) >> 1;
            scrollView.scrollToPosition(scrollX, scrollY, 0);
        }
        this.backgroundColorRes = backgroundColorRes;
        int resColor = NortadexApplication.getInstance().getResources().getColor(backgroundColorRes);
        setBackgroundColor(resColor);
    }

    /**
     * 正在播放时暂停，否则开始播放
     */
    private void onViewClicked(View v) {
        // pauseIfPlaying also answers true before init, so such a click neither starts playback
        // nor reaches playClickListener.
        clickHandled = false;
        if (pauseIfPlaying()) {
            clickHandled = true;
        } else {
            if (playClickListener != null) {
                playClickListener.onClick(v);
            }
            startPlayback();
        }
    }

    public void setLooperPlay(boolean looper) {
        looperPlay = looper;
    }

    /**
     * release() stops the texture view and rewinds a running player to 0; the play button
     * reappears either way.
     */
    public void stopPlayback() {
        if (videoView == null || playButton == null) return;
        videoView.release();
        playButton.setVisibility(View.VISIBLE);
    }

    private HVScrollView.OnScrollListener scrollListener = new HVScrollView.OnScrollListener() {
        @Override
        public void onClickUp(View v) {
            onViewClicked(v);
        }

        @Override
        public void onScroll(int x, int y) {
            if (videoPosition == null || videoPosition.length != 2)
                videoPosition = new float[2];
            // A scroll of x = 270 on a 1080 px wide video stores 0.25.
            videoPosition[0] = (float) x / videoWidth;
            videoPosition[1] = (float) y / videoHeight;
        }
    };

    /**
     * Back to the initial playState, so later callbacks neither keep a start-up running nor pause
     * it.
     */
    public void reset() {
        playState = STATE_PAUSED;
        stopPlayback();
        if (sectionBar != null) sectionBar.updateBottomBar();
    }

    /**
     * A null bean is ignored and keeps the previous bean and path; only the path is stored here,
     * and preparePlayback loads it.
     */
    public void setMediaBean(MediaBean mediaBean) {
        if (mediaBean != null) {
            this.mediaBean = mediaBean;
            setVideoPath(mediaBean.getVideo());
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    /**
     * STATE_STOPPED is set before resume so onVideoPrepared keeps the video showing and
     * onPlaybackStarted lets it run. If the player is not yet prepared, resume only records the
     * request in the texture view.
     */
    public void startPlayback() {
        if (sectionBar != null) {
            sectionBar.resetFrameScroll();
        }
        playState = STATE_STOPPED;
        playButton.setVisibility(GONE);
        videoView.resume();
        if (sectionBar != null) {
            sectionBar.hideBottomBar();
        }
        if (videoView.getVisibility() != View.VISIBLE) videoView.setVisibility(View.VISIBLE);
    }

    public void setPlayButtonVisible(boolean isVisible) {
        if (playButton != null) {
            playButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Under STATE_PLAYING the texture view starts the player once it is prepared and a surface
     * exists, and onPlaybackStarted pauses it at its first advance, leaving a decoded frame.
     * Without a surface the path is opened only when the surface arrives, and this call's play
     * request is dropped because no data source is set yet.
     */
    public void preparePlayback() {
        if (videoView == null || playButton == null) return;
        playState = STATE_PLAYING;
        videoView.setVideoPath(videoPath);
        videoView.resume();
    }

    /**
     * Both branches end by seeking to the section bar's crop start, so each prepare lands on the
     * chosen start point.
     */
    public void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playButton.setVisibility(View.GONE);
            if (sectionBar != null) {
                sectionBar.hideBottomBar();
            }
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
        if (sectionBar != null) {
            seekTo(sectionBar.getVideoCropStart());
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this view; its only
     * message makes the video visible 100 ms after a prepare that belongs to startPlayback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case initialState:
                    videoView.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    };

    @Override
    public void onVideoPrepared() {
        // The playing branch needs the screen on and STATE_STOPPED from startPlayback; otherwise
        // the play button shows at the crop start and preparedListener is called, so it must be
        // set by then.
        if (((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn() && playState == STATE_STOPPED) {
            updatePlayButton(true);
            handler.sendEmptyMessageDelayed(initialState, 100);
        } else {
            updatePlayButton(false);
            preparedListener.onPrepared();
        }
    }

    @Override
    public void onPlaybackStarted() {
        // Called from the texture view's polling thread, once per start, after the position first
        // passes 0.
        if (playState == STATE_PLAYING && videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onVideoCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
        if (sectionBar != null) {
            sectionBar.updateBottomBar();
        }
        // Looping reloads the path; the reload clears the texture view's pending play request, so
        // the video does not start again on its own and onVideoPrepared shows the play button at
        // the crop start.
        if (looperPlay) {
            playState = STATE_PLAYING;
            videoView.setVideoPath(videoPath);
        } else {
            playButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable() {
        if (surfaceListener != null)
            surfaceListener.onSurfaceReady();
        int resColor = NortadexApplication.getInstance().getResources().getColor(backgroundColorRes);
        setBackgroundColor(resColor);
    }

    @Override
    public void onSurfaceDestroyed() {
        int resColor = NortadexApplication.getInstance().getResources().getColor(android.R.color.transparent);
        setBackgroundColor(resColor);
    }

    public void resetSectionBar() {
        if (sectionBar != null) sectionBar.updateBottomBar();
    }

    public void setOnSurfaceListener(SurfaceListener surfaceLis) {
        surfaceListener = surfaceLis;
    }

    @Override
    public boolean onVideoError(MediaPlayer mp, int what, int extra) {
        playButton.setVisibility(VISIBLE);
        return false;
    }

    /**
     * Sets STATE_PLAYING whatever happens, so a later start-up is paused at its first frame unless
     * startPlayback overrides it. Returns true when it paused a running video and also before
     * init; false only when the views exist and nothing plays.
     */
    public boolean pauseIfPlaying() {
        boolean hasPaused = true;
        playState = STATE_PLAYING;
        if (videoView != null && playButton != null) {
            if (isVideoPlaying()) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                if (sectionBar != null) {
                    sectionBar.showBottomBar();
                }
            } else {
                hasPaused = false;
            }
        }
        return hasPaused;
    }

    public boolean isPlayButtonVisible() {
        return playButton != null && playButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike pauseIfPlaying, a video that is not playing is stopped rather than started, and
     * playState is left as it is; returns true only when it paused.
     */
    public boolean togglePlayback() {
        boolean hasPaused = false;
        if (isVideoPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            if (sectionBar != null) {
                sectionBar.showBottomBar();
            }
            hasPaused = true;
        } else {
            stopPlayback();
        }
        return hasPaused;
    }

    public boolean isVideoPlaying() {
        // Reads the texture view's logical state, which turns true as soon as a start is
        // committed.
        return videoView == null ? false : videoView.isPlaying();
    }

    /**
     * True from startPlayback until another call changes playState.
     */
    public boolean isReadyToPlay() {
        return videoView != null && playState == STATE_STOPPED;
    }

    public void setOnPlayListener(View.OnClickListener onClickListener) {
        playClickListener = onClickListener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public boolean isClickHandled() {
        return clickHandled;
    }

    public void seekTo(int pos) {
        if (videoView != null) {
            videoView.seekTo(pos);
        }
    }

    /**
     * Returns the live array, so later scrolls change what the caller holds.
     */
    public float[] getVideoPosition() {
        return videoPosition;
    }

    public void setChooseVideoSectionBar(ChooseVideoSectionBar chooseVideoSectionBar) {
        sectionBar = chooseVideoSectionBar;
    }
}
