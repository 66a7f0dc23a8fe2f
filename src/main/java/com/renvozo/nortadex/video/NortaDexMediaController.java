/*
 * A FrameLayout overlay that inflates the player's control views over a video and shows or hides
 * them according to a single playback state. A MediaPlayerControl set through setMediaPlayer
 * reports events through the PlaybackListener callbacks, and each callback moves the controller
 * into one of the STATE_ constants. Views are then redrawn from that state together with the
 * fullScreen flag. The messageHandler drives three timed jobs: a once-per-second progress refresh
 * while playing, a delayed seek at the end of a horizontal drag, and a delayed request to leave
 * full screen after Back. setMediaPlayer must be called before any callback or touch that reads
 * mediaPlayer, because those paths do not check it for null.
 */
package com.renvozo.nortadex.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Formatter;
import java.util.Locale;

/**
 * 视频播放器屏幕中央控制显示view
 */
public class NortaDexMediaController extends FrameLayout implements View.OnClickListener, PlaybackListener {
    private static final int HIDE_TIMEOUT_MS = 3000;
    /**
     * These are the "what" codes handled by messageHandler: a repeating progress tick, a debounced
     * drag seek whose arg1 holds the finger's x, and a fullscreen exit.
     */
    private static final int MSG_UPDATE_PROGRESS = 2;
    private static final int MSG_DRAG_SEEK = 102;
    private static final int MSG_HIDE_CONTROLLER = 103;
    private View rootView;
    SeekBar progressBar;
    ProgressBar bottomProgressBar;
    TextView durationLabel;
    TextView curPosLabel;
    ImageView fullScreenBtn;
    private ImageView fullScreenPlay;
    ImageView playButton;
    private View bottomLayout;
    private ProgressBar loadingProgress;
    ImageView coverView;
    private MediaPlayerControl mediaPlayer;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private NortaDexVideoPlayer.VideoStateListener videoStateListener;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_ERROR, STATE_DEFAULT, STATE_IDLE, STATE_PREPARING, STATE_END, STATE_PLAYING, STATE_PAUSED, STATE_LOADING, STATE_NETWORK_WAIT})
    public @interface StateDef {

    }

    /**
     * These are the values StateDef accepts. setState compares them only for equality, so their
     * numeric order carries no meaning.
     */
    public static final int STATE_ERROR = -3;
    public static final int STATE_DEFAULT = -2;
    public static final int STATE_IDLE = -1;
    public static final int STATE_PREPARING = 0;
    public static final int STATE_END = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_NETWORK_WAIT = 5;


    /**
     * 是否支持拖动进度条 seek视频
     */
    private boolean supportDragToSeek = true;
    //是否正在拖动progressbar
    private boolean tracking;
    private View errorView;
    GestureDetector gestureDetector;
    private boolean fullScreen = false;
    private int touchSlop;
    /**
     * 上次手势触摸位置
     */
    private float lastX, lastY;
    private long dragStartPosition;
    private float dragStartX;
    //是否是水平手势拖动
    private boolean dragging;
    private TextView dragSeekLabel;
    ImageView replayIcon;
    LinearLayout playLayout;
    FrameLayout playEndLayout;
    private TextView centerTimeLabel;
    private View audioControl;
    private float downX;
    private float downY;
    private View audioControl2;
    View networkContinuePlayFrame;
    TextView tvNetworkContinuePlay;

    @StateDef
    private int state = -2;
    /**
     * onLoadingFinished sets this to true and setMediaPlayer clears it. Once it is true, a later
     * STATE_LOADING that follows playing, paused or network-wait leaves the cover hidden.
     */
    private boolean restoring = false;
    /**
     * setState writes the state being left here. onLoadingFinished uses it to return from
     * STATE_LOADING to the state that came before the load.
     */
    private int previousState;

    public void setOnSwitchFullScreenListener(OnSwitchFullScreenListener l) {
        this.switchListener = l;
    }

    /**
     * A selected audio button means sound is on. Both buttons are set so that the normal and
     * full-screen copies stay in step.
     */
    public void setAudioSilent(boolean silent) {
        audioControl.setSelected(!silent);
        audioControl2.setSelected(!silent);
    }

    public void reset() {

    }

    /**
     * With no children left, a later STATE_END shows playLayout instead of the end layout.
     */
    public void clearPlayEndView() {
        playEndLayout.removeAllViews();
    }

    public interface OnSwitchFullScreenListener {
        void onFullScreenSwitch(boolean isFullScreen);
    }

    private OnSwitchFullScreenListener switchListener;
    //构造函数

    public NortaDexMediaController(Context context) {
        this(context, null);
    }

    public NortaDexMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NortaDexMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    //初始化view
    private void initViews() {
        // onTouchEvent feeds this detector, and its single-tap callback leads to onSingleTap.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with attachToRoot false so this view's layout params resolve,
        // then it is attached explicitly by addView below.
        rootView = inflater.inflate(R2.layout.common_media_controller, this, false);
        loadingProgress = (ProgressBar) rootView.findViewById(R2.id.pb_loading_progress);
        coverView = (ImageView)rootView.findViewById(R2.id.iv_video_cover);
        errorView = rootView.findViewById(R2.id.iv_video_error_info);
        dragSeekLabel = (TextView) rootView.findViewById(R2.id.iv_drag_seek_label);
        bottomLayout = rootView.findViewById(R2.id.bottom_layout);
        progressBar = (SeekBar) rootView.findViewById(R2.id.progress_bar);
        playButton = (ImageView) rootView.findViewById(R2.id.iv_play_btn);
        curPosLabel = (TextView) rootView.findViewById(R2.id.iv_cur_pos);
        durationLabel = (TextView) rootView.findViewById(R2.id.duration_label);
        fullScreenBtn = (ImageView) rootView.findViewById(R2.id.full_screen_btn);
        bottomProgressBar = (ProgressBar) rootView.findViewById(R2.id.bottom_progress_bar);
        fullScreenPlay = (ImageView) rootView.findViewById(R2.id.full_screen_play);
        centerTimeLabel = (TextView) rootView.findViewById(R2.id.iv_play_center_time_label);
        playLayout = (LinearLayout) rootView.findViewById(R2.id.ll_play_layout);
        playEndLayout = (FrameLayout) rootView.findViewById(R2.id.fl_play_end_layout);
        audioControl = rootView.findViewById(R2.id.common_video_audio_control);
        audioControl2 = rootView.findViewById(R2.id.common_video_audio_control2);
        // The second audio button only shows in full screen. onEnterFullScreen and
        // onExitFullScreen swap the two buttons.
        audioControl2.setVisibility(GONE);
        networkContinuePlayFrame = rootView.findViewById(R2.id.network_continue_play_frame);
        tvNetworkContinuePlay = (TextView) rootView.findViewById(R2.id.tv_network_continue_play);
        playButton.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        fullScreenPlay.setOnClickListener(this);
        tvNetworkContinuePlay.setOnClickListener(this);
        audioControl.setOnClickListener(this);
        errorView.setOnClickListener(this);
        audioControl2.setOnClickListener(this);
        addView(rootView);
        formatBuilder = new StringBuilder();
        // formatTime writes through this formatter into formatBuilder and clears the builder
        // before each call.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        // Both bars use a 0–1000 scale of the duration. For example, 30 000 ms of 120 000 ms is
        // 250.
        progressBar.setMax(1000);
        bottomProgressBar.setMax(1000);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The IDLE state shows playLayout and the cover until a player reports progress.
        setState(STATE_IDLE);
    }

    public void setAudioControlLeftMargin(int margin) {
        if (audioControl != null) {
            // This assumes the audio button's parent hands out MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) audioControl.getLayoutParams();
            lp.leftMargin = margin;
            audioControl.setLayoutParams(lp);
        }
    }

    @Override
    public void onPaused() {
        // A pause does not overwrite STATE_NETWORK_WAIT, so the continue-play prompt stays.
        // Removing MSG_UPDATE_PROGRESS stops the refresh loop.
        if (state != STATE_PAUSED && state != STATE_NETWORK_WAIT) {
            setState(STATE_PAUSED);
            messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public void onNetworkWait() {
        setState(STATE_NETWORK_WAIT);
    }

    @Override
    public void applyAudioSilent(boolean mute) {
        audioControl.setSelected(!mute);
        audioControl2.setSelected(!mute);
    }

    @Override
    public void onError() {
        setState(STATE_ERROR);
    }

    @Override
    public void onPlay() {
        // The guard starts only one refresh loop. Sending another MSG_UPDATE_PROGRESS while
        // already playing would run two loops side by side.
        if (state != STATE_PLAYING) {
            setState(STATE_PLAYING);
            messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public void onLoading() {
        if (state != STATE_LOADING) {
            setState(STATE_LOADING);
        }
    }

    @Override
    public void onLoadingFinished() {
        // restoring is set before setState so that any later loading screen can tell it follows an
        // earlier finished load. The controller returns to previousState only if it is still
        // loading.
        restoring = true;
        if (state == STATE_LOADING) {
            setState(previousState);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        // mediaPlayer must be non-null here because isAudioSilent is called on it directly. The
        // controller resets to IDLE and clears restoring for the new player.
        this.mediaPlayer = mediaPlayer;
        setAudioSilent(mediaPlayer.isAudioSilent());
        setState(STATE_IDLE);
        restoring = false;
    }

    @Override
    public void onExitFullScreen() {
        // updateViewsForState is called directly because setState ignores an unchanged state, and
        // the same state needs a different layout outside full screen.
        fullScreen = false;
        fullScreenPlay.setVisibility(GONE);
        fullScreenBtn.setVisibility(VISIBLE);
        audioControl2.setVisibility(GONE);
        audioControl.setVisibility(VISIBLE);
        updateViewsForState(state);
    }

    @Override
    public void onEnterFullScreen() {
        // This mirrors onExitFullScreen: fullScreenPlay and audioControl2 replace fullScreenBtn
        // and audioControl, and the current state is redrawn in full-screen form.
        fullScreen = true;
        fullScreenPlay.setVisibility(VISIBLE);
        fullScreenBtn.setVisibility(GONE);
        audioControl2.setVisibility(VISIBLE);
        audioControl.setVisibility(GONE);
        updateViewsForState(state);
    }

    @Override
    public void onPrepared() {
        // The fullscreen button is shown only if the player allows full screen. Both labels then
        // get their first values: the center label shows the total duration here, while the
        // progress tick later writes the position into it.
        fullScreenBtn.setVisibility(mediaPlayer.isFullScreenEnabled() ? VISIBLE : GONE);
        setState(STATE_PREPARING);
        long curPos = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        if (durationLabel != null) {
            durationLabel.setText(formatTime(duration));
        }
        if (curPosLabel != null) {
            curPosLabel.setText(formatTime(curPos));
        }
        if (centerTimeLabel != null) {
            centerTimeLabel.setText(formatTime(duration));
        }
    }

    @Override
    public void onCompletion() {
        // The bars are forced to the end before STATE_END. For example, duration 90 000 ms gives
        // pos 90 000 and progress 1000. The call does nothing while the user is dragging the seek
        // bar.
        setProgressPercent(1.0F);
        setState(STATE_END);
    }

    private void togglePlayPause() {
        // The method uses the player's own isPlaying instead of this.state, so it works even if
        // the two disagree.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Log.d("MediaState", "mediaControler tryPauseResume pause()");
        } else {
            mediaPlayer.start(false);
            Log.d("MediaState", "mediaControler tryPauseResume startFromBtn()");
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the error view calls togglePlayPause like the play buttons do. When the player
        // is not playing, this calls start(false).
        if (v == playButton || v == fullScreenPlay || v == errorView) {
            togglePlayPause();
        } else if (v == fullScreenBtn) {
            if (switchListener != null) {
                switchListener.onFullScreenSwitch(true);
            }
        } else if (v == tvNetworkContinuePlay) {
            // The network prompt resumes with start(true), while the play buttons use
            // start(false).
            if (mediaPlayer != null) {
                mediaPlayer.start(true);
            }
        } else if (v == audioControl || v == audioControl2) {
            // Both audio buttons read audioControl's selection; setAudioSilent and
            // applyAudioSilent keep the two selected together.
            mediaPlayer.setAudioSilent(!audioControl.isSelected());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back is consumed. MSG_HIDE_CONTROLLER fires 300 ms later and asks
        // switchListener to leave full screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && fullScreen) {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 300);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This does the same as the Back branch in onKeyDown, for hosts that route Back themselves. It
     * returns true when it consumed the event.
     */
    public boolean handleBack() {
        if (fullScreen) {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 300);
            return true;
        }
        return false;
    }

    /**
     * 切换播放器状态为当前控制器显示状态
     */
    private void setState(@StateDef int newState) {
        // An unchanged state is a no-op. previousState is written before updateViewsForState runs,
        // so the LOADING branch there already sees the state being left. this.state still holds
        // the old value during the redraw.
        if (state != newState) {
            previousState = state;
            logState(newState);
            updateViewsForState(newState);
            state = newState;
        }
    }

    /**
     * MediaState 寻找播放器状态,打印log
     */
    private void logState(@StateDef int newState) {
        // The method maps states to labels for the "MediaState" log tag. A state with no branch
        // here logs an empty label.
        String str = "";
        if (newState == STATE_END) {
            str = "结束";
        } else if (newState == STATE_LOADING) {
            str = "加载中";
        } else if (newState == STATE_ERROR) {
            str = "错误";
        } else if (newState == STATE_IDLE) {
            str = "初始化";
        } else if (newState == STATE_PAUSED) {
            str = "暂停";
        } else if (newState == STATE_PLAYING) {
            str = "播放";
        } else if (newState == STATE_PREPARING) {
            str = "准备";
        } else if (newState == STATE_DEFAULT) {
            str = "默认";
        }
        Log.d("MediaState", "播放器 切换到状态: " + str);
    }

    /**
     * 根据播放器切换到的状态设置显示的view
     */
    private void updateViewsForState(@StateDef int newState) {
        // Every state starts from everything hidden, and each case turns its own views back on. A
        // state with no case, such as STATE_DEFAULT, leaves the overlay bare.
        hideAllViews();
        switch (newState) {
            case STATE_PREPARING:
                coverView.setVisibility(View.VISIBLE);
                if (fullScreen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    fullScreenPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R2.drawable.play_fullscreen));
                } else {
                    playLayout.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_PAUSED:
                if (fullScreen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    fullScreenPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R2.drawable.play_fullscreen));
                } else {
                    playLayout.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_LOADING:
                // && binds tighter than ||, so the cover shows when not restoring, or when the
                // previous state was none of playing, paused or network-wait. For example, the
                // first load after setMediaPlayer shows the cover, but a buffering pause
                // mid-playback after an earlier load does not.
                if (!restoring || previousState != STATE_PLAYING && previousState != STATE_PAUSED && previousState != STATE_NETWORK_WAIT) {
                    coverView.setVisibility(View.VISIBLE);
                }
                loadingProgress.setVisibility(View.VISIBLE);
                if (fullScreen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_NETWORK_WAIT:
                if (fullScreen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    fullScreenPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R2.drawable.play_fullscreen));
                }
                networkContinuePlayFrame.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
                coverView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
                break;
            case STATE_PLAYING:
                progressBar.setEnabled(true);
                if (fullScreen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    fullScreenPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R2.drawable.pause_fullscreen));
                } else {
                    // INVISIBLE hides the play layout but keeps its space in the layout.
                    playLayout.setVisibility(View.INVISIBLE);
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_IDLE:
                playLayout.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                break;
            case STATE_END:
                // A custom end view added through setPlayEndLayout or setPlayEndView takes
                // priority over the plain play layout.
                if (playEndLayout.getChildCount() > 0) {
                    playEndLayout.setVisibility(View.VISIBLE);
                } else {
                    playLayout.setVisibility(View.VISIBLE);
                }
                // The seek bar is disabled at the end. Only the STATE_PLAYING branch enables it
                // again.
                progressBar.setEnabled(false);
                if (fullScreen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    fullScreenPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R2.drawable.play_fullscreen));
                }
                break;
        }
    }

    /**
     * bottomLayout is set twice. The last value, INVISIBLE, is the one that stands.
     */
    private void hideAllViews() {
        errorView.setVisibility(View.GONE);
        networkContinuePlayFrame.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        playEndLayout.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        playLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(View.GONE);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so its
     * messages run on that thread.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS: {
                    // The loop re-arms itself only while the player is playing and no seek-bar
                    // drag is active. Otherwise it stops until onPlay or onStopTrackingTouch sends
                    // a new tick.
                    if (!tracking && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        long pos = updateProgress();
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        // The delay lands the next tick on the next whole second of playback. For
                        // example, pos 12 345 waits 655 ms, near 13 000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                }
                case MSG_DRAG_SEEK: {
                    // arg1 carries the finger's x, truncated to int when the message was posted
                    // from onTouchEvent.
                    finishDragSeek(msg.arg1);
                    break;
                }
                case MSG_HIDE_CONTROLLER:
                    if (switchListener != null) {
                        switchListener.onFullScreenSwitch(false);
                    }
                    break;
            }
        }
    };

    /**
     * The method returns 0 without touching the views when there is no player or the user is
     * dragging the seek bar.
     */
    private long updateProgress() {
        long pos = 0L;
        if (mediaPlayer != null && !tracking) {
            pos = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            setProgressAndTime(duration, pos);
        }
        return pos;
    }

    private void setProgressPercent(float percent) {
        if (mediaPlayer != null && !tracking) {
            long duration = mediaPlayer.getDuration();
            // The position is cast to int, which truncates fractions. For example, duration 90 000
            // and percent 1.0 give 90 000.
            long pos = (int) (duration * percent);
            setProgressAndTime(duration, pos);
        }
    }

    /**
     * If the duration is 0 or less, the bars are left as they are and only the labels update. For
     * example, pos 45 000 of 180 000 sets both bars to 250.
     */
    private long setProgressAndTime(long duration, long pos) {
        if (duration > 0) {
            long percent = 1000L * pos / duration;
            if (progressBar != null) {
                progressBar.setProgress((int) percent);
            }
            if (bottomProgressBar != null) {
                bottomProgressBar.setProgress((int) percent);
                Debug.c("NortadexMediaController", "setBottomProgress: " + (int) percent + " isPlaying: " + (mediaPlayer.isPlaying() ? "true" : "false"));
            }
        }

        if (durationLabel != null) {
            durationLabel.setText(formatTime(duration));
        }
        if (curPosLabel != null) {
            curPosLabel.setText(formatTime(pos));
        }
        if (centerTimeLabel != null) {
            // The center label follows the current position here, replacing the duration that
            // onPrepared wrote.
            centerTimeLabel.setText(formatTime(pos));
        }
        return pos;
    }

    /**
     * Whole seconds are split into h:mm:ss, or mm:ss below one hour. For example, 3 725 000 ms
     * becomes 1:02:05 and 65 000 ms becomes 01:05. The builder is cleared first so the formatter's
     * output holds only this call's text.
     */
    private String formatTime(long currentPosition) {
        long totalSeconds = currentPosition / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        formatBuilder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * While the thumb is held, the progress loop is stopped so it does not move the thumb. Each
     * user change seeks at once, and releasing the thumb restarts the loop.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                long duration = mediaPlayer.getDuration();
                // The seek-bar value is turned back into milliseconds. For example, progress 500
                // with duration 200 000 gives 100 000.
                long newPos = (int) ((duration * progress) / 1000L);
                mediaPlayer.seekTo((int) newPos);
                if (curPosLabel != null) {
                    curPosLabel.setText(formatTime(newPos));
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            updateProgress();
            messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };

    /**
     * Only a completed single tap is used. It returns true so that the tap counts as handled.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onSingleTap();
            return true;
        }
    }

    public void setStateChangeListener(NortaDexVideoPlayer.VideoStateListener listener) {
        videoStateListener = listener;
    }

    public NortaDexVideoPlayer.VideoStateListener getVideoStateListener() {
        return videoStateListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the detector first, so taps are recognised alongside the drag
        // handling below.
        gestureDetector.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                lastY = downY;
                Log.e("Junli_control", "action_down draggingHorizontal");
                // Returning true on DOWN is what makes this view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                // The slop test uses the movement since the previous event, not since DOWN. A drag
                // starts only when that step is mostly horizontal, dragging is allowed, and the
                // state is playing or paused. The start position and x are captured once when the
                // drag begins.
                if (Math.abs(dx) > touchSlop && !dragging && (supportDragToSeek || fullScreen) && Math.abs(dx) > Math.abs(dy) && canDragSeek()) {
                    dragging = true;
                    Debug.c("NortadexMediaTouch", "mDraggingHorizontal becomes true");
                    dragStartPosition = mediaPlayer.getCurrentPosition();
                    dragStartX = ev.getX();
                }
                if (dragging) {
                    updateDragLabel(ev.getX());

                    // This stops parent views from taking over the gesture while a drag is in
                    // progress.
                    requestDisallowInterceptTouchEvent(true);
                    // Each move pushes the pending seek back by 600 ms. If the finger rests for
                    // 600 ms, the seek fires and clears dragging, and further movement must pass
                    // the slop again to start a new drag.
                    messageHandler.removeMessages(MSG_DRAG_SEEK);
                    Message msg = messageHandler.obtainMessage(MSG_DRAG_SEEK);
                    msg.arg1 = (int) ev.getX();
                    messageHandler.sendMessageDelayed(msg, 600);
                }
                Log.e("Junli_control", "action_move draggingHorizontal: " + dragging);
                break;
            case MotionEvent.ACTION_UP:
                Log.e("Junli_control", "action_up draggingHorizontal: " + dragging);
                if (dragging) {
                    messageHandler.removeMessages(MSG_DRAG_SEEK);
                    // On lift, any pending delayed seek is cancelled and the seek happens
                    // immediately at the lift position.
                    finishDragSeek(ev.getX());
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // lastX and lastY are recorded after handling, so the next MOVE measures only its own
        // step.
        lastX = ev.getX();
        lastY = ev.getY();
        // While dragging, the event is claimed; otherwise it is handled by FrameLayout's default.
        return dragging || super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void onSingleTap() {
        Log.e("NortadexMediaTouch", "player onClick!");
        // In full screen a tap asks to leave full screen instead of toggling playback. A tap in
        // IDLE, END, ERROR or PREPARING does nothing.
        if (mediaPlayer.isFullScreen() ) {
            if (switchListener != null) {
                switchListener.onFullScreenSwitch(false);
            }
        } else if (state == STATE_PLAYING || state == STATE_LOADING || state == STATE_PAUSED) {
            togglePlayPause();
        }
    }

    private boolean canDragSeek() {
        // Drag-seek is allowed only in STATE_PLAYING and STATE_PAUSED.
        return state == STATE_PLAYING || state == STATE_PAUSED;
    }

    private void finishDragSeek(float finishX) {
        // dragging is cleared before the seek, whether this is called from UP or from the delayed
        // MSG_DRAG_SEEK.
        dragging = false;
        dragSeekLabel.setVisibility(View.GONE);
        long positionToSeek = calcDragTarget(finishX);
        mediaPlayer.seekToPosition(positionToSeek);
    }

    private void updateDragLabel(float currentX) {
        if (dragSeekLabel.getVisibility() != View.VISIBLE) {
            dragSeekLabel.setVisibility(View.VISIBLE);
        }
        long targetPosition = calcDragTarget(currentX);
        // The label shows "target/duration", using the same clamped target that finishDragSeek
        // will seek to.
        dragSeekLabel.setText(formatTime(targetPosition) + "/" + formatTime(mediaPlayer.getDuration()));
    }

    private long calcDragTarget(float currentX) {
        long result = 0;
        int measuredWidth = getWidth();
        // Dragging across the full view width moves 30 s. For example, with width 1080, dragging
        // 540 px right from 60 000 ms gives 75 000. The result is clamped to [0, duration], and a
        // target below 0 becomes 0.
        long skipTo = (int) ((currentX - dragStartX) * 30 * 1000.0f / measuredWidth);
        skipTo += dragStartPosition;
        if (skipTo > mediaPlayer.getDuration()) {
            result = mediaPlayer.getDuration();
        } else if (skipTo >= 0L) {
            result = skipTo;
        }
        return result;
    }

    public void setSupportDragToSeek(boolean supportDragToSeek) {
        this.supportDragToSeek = supportDragToSeek;
    }

    /**
     * Existing end views are removed first. With attachToRoot true, inflate returns playEndLayout
     * itself, so callers look up the new views inside it.
     */
    public View setPlayEndLayout(@LayoutRes int layoutId) {
        playEndLayout.removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutId, playEndLayout, true);
    }

    public void setPlayEndView(View view) {
        // This replaces any earlier end view with the given view, which STATE_END then shows.
        playEndLayout.removeAllViews();
        playEndLayout.addView(view);
    }

}
