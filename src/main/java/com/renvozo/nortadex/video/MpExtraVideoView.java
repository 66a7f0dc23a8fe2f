/*
 * Hosts a video renderer inside a FrameLayout and drives one VideoPlayer through a small state
 * machine, mirroring its progress, buffering and errors onto an attached NortaDexMediaController.
 * openVideo records the path and, when auto-play is allowed, startPlayback routes http or https
 * URLs through a caching proxy, prepares the player and sets the target state to playing;
 * onPrepared then calls play to start it. Player callbacks and a repeating progress runnable post
 * to a weak-referenced Handler, which turns them into progress reports or into an error reset that
 * frees the player so the next play reopens the source. On a non-Wi-Fi connection, playback
 * proceeds only for cached files or after a mobile-data prompt, and a connectivity receiver
 * registered while the view is attached pauses playback on the network change its listener checks
 * for. Players can also be handed to, and taken from, a shared pool keyed by video path.
 */
package com.renvozo.nortadex.video;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.video.controller.NortaDexMediaController;
import com.renvozo.mtplayer.MediaPlayerApi;
import com.renvozo.mtplayer.PlayerFlags;
import com.renvozo.mtplayer.widget.MediaControls;
import com.renvozo.mtplayer.widget.MediaGLSurfaceView;
import com.renvozo.mtplayer.widget.MediaSurfaceView;
import com.renvozo.mtplayer.widget.MediaTextureView;
import com.renvozo.mtplayer.widget.VideoPlayer;
import com.renvozo.mtplayer.widget.VideoSurface;

import app.network.MobileDataWarner;
import app.network.NetworkCheck;
import playerpool.PlayerPool;
import app.thread.ThreadUtils;
import app.videocache.HttpVideoProxy;
import app.videocache.LocalVideoProxy;
import app.videocache.VideoProxy;

import java.lang.ref.WeakReference;

public class MpExtraVideoView extends FrameLayout implements VideoPlayerControl,
        MediaPlayerApi.BufferingUpdateListener, MediaPlayerApi.StopListener, MediaPlayerApi.ErrorListener,
        MediaPlayerApi.InfoListener, MediaPlayerApi.PreparedListener, MediaPlayerApi.SeekCompleteListener,
        MediaPlayerApi.VideoSizeListener, MediaControls.PlaybackCallback {
    public static final String TAG = MpExtraVideoView.class.getSimpleName();
    /**
     * Delay in milliseconds between progress ticks; each tick reschedules itself with this same
     * delay, so listeners hear about twice a second while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;
    private static final int RETRY_DELAY = 500;
    private Context context;
    /**
     * Position in milliseconds to seek to once the next prepare finishes; set from openVideo and
     * overwritten with the current position when a download error resets the player.
     */
    private long pendingSeekPosition;
    /**
     * Null whenever no player is held: before the first start, after either release path, and
     * after the player is recycled into the pool.
     */
    private VideoPlayer mpVideoPlayer;
    private String videoPath;
    private NortaDexMediaController mediaController;
    private AudioManager audioManager;

    /**
     * Message codes handled by PlayerHandler; the error code is also posted by the proxy callback
     * so both failure sources share one recovery path.
     */
    private static final int MSG_PROGRESS = 100;
    private static final int MSG_ERROR = 101;
    /**
     * currentState is what the player is doing now; targetState is what the caller asked for, so
     * onPrepared can tell whether to start playback once preparation ends.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private Handler handler;
    private NortaDexVideoPlayer.ProgressListener progressListener;
    private Runnable progressRunnable;
    private NetworkUtil.NetworkStateReceiver networkReceiver;

    /**
     * Holds the view only weakly so that queued progress or error messages do not keep a detached
     * view alive; a message that arrives after the view is collected is dropped.
     */
    public static class PlayerHandler extends Handler {
        private final WeakReference<MpExtraVideoView> viewRef;

        public PlayerHandler(MpExtraVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MpExtraVideoView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PROGRESS: {
                    view.publishProgress();
                    break;
                }
                case MSG_ERROR: {
                    view.onDownloadError();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Runs before the handler and proxy are created in init, so nothing reached from here may
     * depend on them; the render view starts as TYPE_TEXTURE.
     */
    private void initView(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Taking focus lets onKeyDown receive media and headset keys.
        requestFocus();
        createRenderView(context, 1);
    }

    /**
     * Settings cached on the view so they can be set before any player exists; createPlayer
     * replays every one of them onto each new player.
     */
    private int nativeLogLevel = 8;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private long maxLoadingTime = 0L;
    private float playbackRate = 1.0f;
    private float audioVolume = 0.0f;
    private int rotationDegrees = 0;
    private int videoRotation = 0;
    private boolean autoRotate = true;
    private boolean looping;
    private boolean autoPlay = true;
    private boolean renderVisible = true;
    private int layoutMode = 1;
    /**
     * A forced size applies only when both values are positive; -1 means none, and
     * createRenderView reapplies it to each new render view.
     */
    private int forcedWidth = -1;
    private int forcedHeight = -1;

    public static final int TYPE_SURFACE = 0;
    public static final int TYPE_TEXTURE = 1;
    public static final int TYPE_GL = 2;
    private int streamType = 0;

    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    private boolean soundOn = true;
    private boolean topCrop = true;
    private boolean canPause = true;
    private boolean canSeekBackward = true;
    private boolean canSeekForward = true;
    private boolean pausedByLifecycle = false;

    public MpExtraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MpExtraVideoView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called from both constructors; the proxy is built on the application context so it does not
     * hold onto an activity.
     */
    private void init(Context context) {
        this.context = context;
        initView(context);
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        handler = new PlayerHandler(this);
        proxyServer = new HttpVideoProxy(getContext().getApplicationContext());

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Builds a fresh player, wires this view as its listener and render target, then pushes the
     * cached settings through the public setters, each of which forwards to the player now that
     * the field is set.
     */
    private void createPlayer() {
        // intialize MP
        mpVideoPlayer = new VideoPlayer();
        bindPlayerListeners(mpVideoPlayer);
        if (renderView != null) {
            // bind render view
            mpVideoPlayer.setRenderView(renderView);
        }

        setNativeLogLevel(nativeLogLevel);
        setStreamType(streamType);
        setMaxLoadingTime(maxLoadingTime);
        setPlaybackRate(playbackRate);
        setAudioVolume(audioVolume);
        setLooping(looping);
        setAutoPlay(autoPlay);
    }

    /**
     * Every callback is routed to this view, which updates its own state first and then forwards
     * to any listener registered through the matching setter.
     */
    private void bindPlayerListeners(VideoPlayer player) {
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    private VideoSurface renderView;

    /**
     * Replaces the current renderer with one of the three surface types; an unknown type removes
     * the old view and leaves renderView null. The display is cleared before removal so the player
     * does not keep drawing into a surface being torn down.
     */
    public void createRenderView(Context context, int type) {
        if (renderView != null) {
            if (mpVideoPlayer != null) {
                mpVideoPlayer.setDisplay(null);
            }

            View view = (View) renderView;
            renderView = null;
            removeView(view);
        }

        View renderUIView = null;
        if (type == TYPE_GL) {
            renderUIView = new MediaGLSurfaceView(context);
        } else if (type == TYPE_TEXTURE) {
            renderUIView = new MediaTextureView(context);
        } else if (type == TYPE_SURFACE) {
            renderUIView = new MediaSurfaceView(context);
        }

        if (renderUIView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // Index 0 places the video beneath any other children of this layout, such as
            // controller overlays.
            addView(renderUIView, 0, params);
            renderView = (VideoSurface) renderUIView;

            // new render view , bind again
            if (mpVideoPlayer != null) {
                mpVideoPlayer.setRenderView(renderView);
            }
            PlayerFlags.setFlag(1, false);
            // A new surface knows nothing of earlier settings, so rotation, layout mode,
            // visibility and any forced size are applied again from the cached fields.
            setVideoRotation(videoRotation);
            setLayoutMode(layoutMode);
            setRenderVisible(renderVisible);
            if (forcedWidth > 0 && forcedHeight > 0) {
                setVideoSize(forcedWidth, forcedHeight);
            }
        }
    }

    /**
     * The flag is kept even without a render view so createRenderView can apply it to the next
     * one.
     */
    public void setRenderVisible(boolean on) {
        renderVisible = on;
        if (renderView != null) {
            ((View) renderView).setVisibility(renderVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Reopening the same path does not reload: it only resumes, when asked and not paused and not
     * forced, and seeks if a positive position is given.
     */
    public void openVideo(String path, long seekPos, boolean autoPlay, boolean forcePlay) {
        openVideoInternal(path, seekPos, autoPlay, forcePlay);
    }

    private void openVideoInternal(String url, long seekPos, boolean autoPlay, boolean forcePlay) {

        if (!TextUtils.isEmpty(videoPath) && videoPath.equals(url)) {
            if (autoPlay && !isPaused() && !forcePlay) {
                start();
            }

            if (seekPos > 0) {
                seekTo(seekPos);
            }
            return;
        }

        // A new path clears sourceOpened so that the next play goes through startPlayback instead
        // of starting the old player.
        sourceOpened = false;
        videoPath = url;
        pendingSeekPosition = seekPos;
        this.soundOn = true;

        if (mpVideoPlayer != null) {
            // Releasing without clearing the target state keeps any pending intent to play.
            releasePlayer(false);
        }

        attachController();

        // Auto-play starts at once only on Wi-Fi or when the file is already cached; otherwise the
        // source stays unopened until play or startWithNetworkCheck is called.
        if (autoPlay && canPlay(videoPath)) {
            startPlayback();
        }

        requestLayout();
        invalidate();
    }

    /**
     * True on Wi-Fi, or when the local proxy reports a cached copy of the path; a null cache path
     * means the file would have to be fetched over the current connection.
     */
    private boolean canPlay(String path) {
        if (isWifi()) {
            return true;
        }
        String filePath = LocalVideoProxy.getCachedFilePath(getContext(), path);
        return filePath != null;
    }

    VideoProxy proxyServer;
    private boolean sourceOpened;
    VideoSizeListener videoSizeListener;
    private boolean fullScreen;
    private boolean soundOnBeforeFullScreen;

    /**
     * Opens videoPath from scratch: drops any existing player, takes audio focus, and prepares a
     * new player. Playback itself begins later, from onPrepared, because targetState is set to
     * STATE_PLAYING here.
     */
    private void startPlayback() {

        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        releasePlayer(false);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            if (proxyServer == null) {
                proxyServer = new HttpVideoProxy(getContext());
            }

            String path = videoPath;
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                // Remote URLs are replaced by a local proxy URL so the data is cached; local paths
                // are passed through unchanged. Proxy errors arrive through proxyCallback.
                path = proxyServer.getProxyUrl(videoPath, proxyCallback);
            }
            if (mpVideoPlayer == null) {
                createPlayer();
            }

            mpVideoPlayer.setDataSource(path);

            mpVideoPlayer.prepare();
            currentState = STATE_PREPARING;
            // The controller is used here without a null check, so setMediaController must have
            // been called before playback is started.
            mediaController.showLoading();
            targetState = STATE_PLAYING;
            sourceOpened = true;
        } catch (Throwable e) {
            Debug.d(TAG, "Unable to open content: " + videoPath, e);

            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (errorListener != null) {
                errorListener.onError(mpVideoPlayer, 1, 0);
            }
        }
    }

    /**
     * The player is released on a worker thread through a captured local, so the field can be
     * cleared at once and a new player created without waiting for the release.
     */
    private void releasePlayer(boolean clearTargetState) {
        if (mpVideoPlayer != null) {
            final MediaPlayerApi player = mpVideoPlayer;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        player.release();
                    }
                }
            });
            mpVideoPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            // Audio focus is given up only when a player was actually held.
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Before creating a new player, tries to reuse a pooled one for the same path. It then plays
     * only if a path is set, the player is not already playing (or a play was requested), and the
     * connection is Wi-Fi or the file is cached.
     */
    @Override
    public void start() {
        acquirePlayer();

        if (mpVideoPlayer == null) {
            createPlayer();
        }
        if (videoPath != null && (!mpVideoPlayer.isPlaying() || mpVideoPlayer.isPlayRequested())) {
            boolean ready = false;
            if (isWifi()) {
                ready = true;
            } else {
                String filePath = LocalVideoProxy.getCachedFilePath(getContext(), videoPath);
                if (filePath != null) {
                    ready = true;
                }
            }

            if (ready) {
                play();
            }

        }
    }

    @Override
    public boolean requestPause() {
        pause();
        return true;
    }

    /**
     * With skipCheck the mobile-data check is bypassed; otherwise play runs now if
     * checkNetworkAndPrompt allows it, or later from the prompt's callback.
     */
    @Override
    public void startWithNetworkCheck(boolean skipCheck) {
        if (skipCheck) {
            play();
        } else {
            if (checkNetworkAndPrompt(true)) {
                play();
            }
        }
    }

    /**
     * The target is set to paused even when no player is running, so a prepare still in progress
     * will not auto-start in onPrepared.
     */
    @Override
    public void pause() {
        if (hasActivePlayer()) {
            if (mpVideoPlayer.isPlaying()) {
                mpVideoPlayer.pause();
                currentState = STATE_PAUSED;
                cancelProgressUpdates();
                mediaController.pause();
            }
        }

        targetState = STATE_PAUSED;
    }

    @Override
    public long getDuration() {
        if (mpVideoPlayer != null) {
            return mpVideoPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mpVideoPlayer != null) {
            return mpVideoPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Last percentage reported by onBufferingUpdate; getBufferPercentage returns 0 instead while
     * no player is held.
     */
    private int bufferPercent;

    @Override
    public int getBufferPercentage() {
        if (mpVideoPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public boolean canSeek() {
        return canSeekForward;
    }

    /**
     * Uses known video dimensions as the test, so it stays false for audio-only sources or before
     * size information arrives.
     */
    @Override
    public boolean isInPlaybackState() {
        return videoWidth > 0 && videoHeight > 0;
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    /**
     * soundOn is stored as the negation of the argument, and the controller is told the new value.
     */
    @Override
    public void setMute(boolean on) {
        if (on) {
            if (mpVideoPlayer != null) {
                setAudioVolume(1.0f);
            }
        } else {
            if (mpVideoPlayer != null) {
                setAudioVolume(0f);
            }
        }
        this.soundOn = !on;

        if (mediaController != null) {
            mediaController.setAudioOn(this.soundOn);
        }
    }

    /**
     * With no player held, the view counts as stopped.
     */
    public boolean isPlayerStopped() {

        if (mpVideoPlayer != null) {
            return mpVideoPlayer.isIdle();
        }
        return true;
    }

    /**
     * The seeking flag is cleared in onSeekComplete or onError. Progress is published at once so
     * listeners see the change without waiting for the next tick.
     */
    @Override
    public void seekTo(long mseconds) {
        if (mpVideoPlayer != null) {
            seeking = true;
            mpVideoPlayer.seekTo(mseconds);
        }
        publishProgress();
    }

    private void stopPlayer() {
        if (mpVideoPlayer != null) {
            mpVideoPlayer.stop();
        }
    }

    /**
     * Unlike the private release helpers, this releases on the calling thread and leaves state and
     * audio focus untouched.
     */
    public void release() {
        VideoPlayer player = mpVideoPlayer;
        if (player != null) {
            player.release();
        }
        mpVideoPlayer = null;
    }

    /**
     * stopPlayback shuts down the proxy and resets state first; stopPlayer and release then stop
     * and free the player synchronously.
     */
    public void destroy() {
        stopPlayback();
        stopPlayer();
        release();
    }

    public void stop() {
        if (mpVideoPlayer != null) {
            stopPlayer();
            mpVideoPlayer.shutdown();
        }
    }

    /**
     * Marks the player prepared, applies any pending seek and updates the controller. It then
     * starts playback if the caller still wants it, since targetState is STATE_PLAYING while
     * currentState is STATE_PREPARED.
     */
    @Override
    public void onPrepared(MediaPlayerApi mp) {
        Debug.d(TAG, "NortadexVideo onPrepared");

        currentState = STATE_PREPARED;
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        if (pendingSeekPosition != 0) {
            seekTo(pendingSeekPosition);
        }

        mediaController.onBufferingEnd();
        mediaController.onPrepared();
        // With no video size (for example an audio-only source) playback starts regardless; with a
        // size, the size listener is told first, and play runs only if a render view exists.
        if (videoWidth == 0 || videoHeight == 0) {
            if (targetState == STATE_PLAYING && targetState != currentState) {
                play();
            }
        } else {
            if (videoSizeListener != null) {
                videoSizeListener.onSizeObtained(videoWidth, videoHeight);
            }
            if (renderView != null) {
                if (targetState == STATE_PLAYING && targetState != currentState) {
                    play();
                }
            }
        }
    }

    private boolean seeking;

    /**
     * Any value below 100 shows the loading indicator; 100 hides it. The percentage is stored for
     * getBufferPercentage.
     */
    @Override
    public void onBufferingUpdate(MediaPlayerApi mp, int percent) {
        Debug.d(TAG, "onBuffer update percent " + percent);
        if (percent < 100) {
            mediaController.showLoading();
        } else {
            mediaController.onBufferingEnd();
        }
        bufferPercent = percent;
    }

    @Override
    public void onSeekComplete(MediaPlayerApi mp, int playWhenReady) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(mp, playWhenReady);
        }
        seeking = false;
    }

    private MediaPlayerApi.StopListener completionListener;
    private MediaPlayerApi.ErrorListener errorListener;
    private MediaPlayerApi.PreparedListener preparedListener;
    private MediaPlayerApi.SeekCompleteListener seekCompleteListener;
    private MediaPlayerApi.InfoListener infoListener;

    public void setOnCompletionListener(MediaPlayerApi.StopListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(MediaPlayerApi.ErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(MediaPlayerApi.PreparedListener l) {
        preparedListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayerApi.SeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnInfoListener(MediaPlayerApi.InfoListener l) {
        infoListener = l;
    }

    private OnClickListener playClickListener;

    public void setOnPlayListener(OnClickListener onPlayListener) {
        this.playClickListener = onPlayListener;
    }

    public interface VideoSizeListener {

        public void onSizeObtained(int videoWidth, int videoHeight);
    }

    /**
     * Completion puts both states at STATE_COMPLETED so onPrepared logic and isPaused no longer
     * treat the player as resumable. The result is true whether or not the listener consumes the
     * event.
     */
    @Override
    public boolean onStop(MediaPlayerApi mp) {
        currentState = STATE_COMPLETED;
        targetState = STATE_COMPLETED;
        if (mediaController != null) {
            mediaController.onCompleted();
        }
        if (completionListener != null) {
            if (completionListener.onStop(mp)) {
                return true;
            }
        }

        return true;
    }

    /**
     * Rotation from the player is stored always, but applied only with auto-rotate on and a
     * non-zero angle. A registered info listener returning true consumes the event and skips the
     * controller updates in the switch.
     */
    @Override
    public boolean onInfo(MediaPlayerApi mp, int what, int extra) {
        Debug.d(TAG, "onInfo what is: " + what);
        // rotation reported by the player
        if (what == 4) {
            rotationDegrees = extra;
            if (autoRotate && rotationDegrees != 0) {
                setVideoRotation(extra);
            }
        }
        if (infoListener != null) {
            if (infoListener.onInfo(mp, what, extra)) {
                return true;
            }
        }
        // Only rendering start, buffering start and end, buffering progress and the rotation
        // change act on the UI; the other codes are only logged.
        switch (what) {
            case 700:
                Debug.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case 2:
                Debug.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                mediaController.onPlaying();

                break;
            case 701:
                Debug.d(TAG, "MEDIA_INFO_BUFFERING_START");
                mediaController.showLoading();
                break;
            case 702:
                Debug.d(TAG, "MEDIA_INFO_BUFFERING_END");
                mediaController.onBufferingEnd();
                break;
            case 801:
                Debug.d(TAG, "MEDIA_ERROR_OPEN_FAILED");
                break;
            case 802:
                Debug.d(TAG, "MEDIA_ERROR_OPEN_AGAIN_BY_FFMPEG");
                break;
            case 800:
                Debug.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case 10001:
                Debug.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (renderView != null) {
                    renderView.setVideoRotation(extra);
                }
                break;
            case 703:
                Debug.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case 3:
                Debug.d(TAG, "MEDIA_BUFFERING_PROGRESS");
                mediaController.showLoading();
                break;
            case 901:
                Debug.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case 902:
                Debug.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A listener that returns true takes over the error entirely; otherwise the state becomes
     * STATE_ERROR and the recovery runs through the handler, off this callback.
     */
    @Override
    public boolean onError(MediaPlayerApi mp, int what, int extra) {
        Debug.d(TAG, "Error: " + what + " , " + extra);
        seeking = false;
        if (errorListener != null) {
            if (errorListener.onError(mp, what, extra)) {
                return true;
            }
        }
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;

        handler.sendEmptyMessage(MSG_ERROR);
        return false;
    }

    /**
     * Returns false when no player is held or no bitmap is given.
     */
    public boolean takeSnapshot(Bitmap out) {
        if (mpVideoPlayer != null && out != null) {
            return mpVideoPlayer.takeSnapshot(out);
        }
        return false;
    }

    /**
     * Keeps the dimensions current for captureFrame, isInPlaybackState and isAlmostSquare.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayerApi mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWith() {
        return videoWidth;
    }

    /**
     * Set the native log level of the player.
     * 
     * @param nlevel
     */
    public void setNativeLogLevel(int nlevel) {
        nativeLogLevel = nlevel;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setLogLevel(nlevel);
        }
    }

    /**
     * Stored and forwarded like the other cached settings.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setStreamType(streamType);
        }
    }

    /**
     * Set maximum waiting time while video is loading.
     * 
     * @param msec
     */
    public void setMaxLoadingTime(long msec) {
        maxLoadingTime = msec;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setMaxLoadingTime(msec);
        }
    }

    /**
     * Set the playback rate.
     * 
     * @param playbackRate
     */
    public void setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setSpeed(playbackRate);
        }
    }

    /**
     * Set the audio volume.
     * 
     * @param volume
     */
    public void setAudioVolume(float volume) {
        this.audioVolume = volume;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setVolume(volume);
        }
    }

    /**
     * Enables/disables looping.
     * 
     * @param looping
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setLooping(looping);
        }
    }

    /**
     * Stored and forwarded to the player like the other cached settings.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setAutoPlay(autoPlay);
        }
    }

    public void refreshFrame() {
        if (mpVideoPlayer != null) {
            mpVideoPlayer.refreshFrame();
        }
    }

    public void setAutoRotate(boolean auto) {
        this.autoRotate = auto;
    }

    /**
     * The angle is cached for reuse by createRenderView; refreshFrame redraws the current frame at
     * the new angle when a player exists.
     */
    public void setVideoRotation(int degrees) {
        this.videoRotation = degrees;
        if (renderView != null) {
            renderView.setVideoRotation(degrees);
            refreshFrame();
        }
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    @Override
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
        if (renderView != null) {
            renderView.setLayoutMode(mode);
        }
    }

    @Override
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Sets this view's own layout params, which must already exist. The values are remembered so
     * createRenderView applies them again to a new render view.
     */
    public void setVideoSize(int width, int height) {
        this.forcedWidth = width;
        this.forcedHeight = height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        if (width > 0 && height > 0) {
            VideoSurface surface = renderView;
        }
    }

    /**
     * Hands a non-idle player to the pool under the current path and drops this view's reference,
     * so later releases here no longer touch it.
     */
    public void recyclePlayer() {
        if (mpVideoPlayer != null && !mpVideoPlayer.isIdle()) {
            // hand the player over to the pool for reuse
            PlayerPool.recycle(mpVideoPlayer, videoPath);
            mpVideoPlayer = null;
        }
    }

    /**
     * Adopts a pooled player for the current path only if it is not idle, rebinding its callbacks
     * and render surface to this view; an idle or missing player leaves the field unchanged.
     */
    public void acquirePlayer() {
        VideoPlayer player = PlayerPool.acquire(videoPath);
        if (player != null) {
            if (player.isIdle()) {
                return;
            }
            this.mpVideoPlayer = player;
            bindPlayerListeners(mpVideoPlayer);
            if (renderView != null) {
                mpVideoPlayer.setRenderView(renderView);
            }
        }
    }

    /**
     * Attaching right away lets the controller drive this view through VideoPlayerControl.
     */
    public void setMediaController(NortaDexMediaController mediaController) {
        this.mediaController = mediaController;
        attachController();
    }

    private void attachController() {
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
        }
    }

    /**
     * Resumes only if onLifecyclePause paused the video and it is still paused; otherwise a
     * non-playing video shows its current frame as a cover.
     */
    public void onLifecycleResume(NortaDexVideoPlayer videoView) {
        if (pausedByLifecycle) {
            if (isPaused()) {
                play();
            }
            pausedByLifecycle = false;
        } else {
            if (!isPlaying()) {
                showFrameAndPause();
            }
        }
    }

    /**
     * The flag is set only when something was actually playing, so resume does not start a video
     * the user had paused.
     */
    public void onLifecyclePause(NortaDexVideoPlayer videoView) {

        if (isPlaying()) {
            pausedByLifecycle = true;
            pause();
        }
    }

    public void setTopCrop(boolean topCrop) {
        this.topCrop = topCrop;
    }

    public boolean getTopCrop() {
        return topCrop;
    }

    @Override
    public boolean isPlaying() {
        // Requires a player outside STATE_PREPARING that reports playing.
        return hasActivePlayer() && mpVideoPlayer != null && mpVideoPlayer instanceof VideoPlayer && mpVideoPlayer.isPlaying();
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * A player counts as active only once preparation is no longer in progress; calls such as
     * start and pause are skipped during STATE_PREPARING.
     */
    private boolean hasActivePlayer() {
        return mpVideoPlayer != null && currentState != STATE_PREPARING;
    }

    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    private boolean isError() {
        return currentState == STATE_ERROR;
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    private void clearSurface() {
        if (mpVideoPlayer != null) {
            mpVideoPlayer.setDisplay(null);
        }
    }

    private boolean isWifi() {
        return NetworkUtil.isWifi(context);
    }

    private boolean isMobileNetwork() {
        return NetworkUtil.isMobile(context);
    }

    /**
     * Does nothing unless the player is paused, completed or playing. Shows a captured frame as a
     * cover and marks a frame refresh as pending now and again after 50 ms.
     */
    public void showFrameAndPause() {
        if (!isActiveState() || mpVideoPlayer == null) {
            return;
        }
        showCoverFrame(100);

        if (mpVideoPlayer instanceof VideoPlayer) {
            mpVideoPlayer.markRefreshPending();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mpVideoPlayer != null) {
                    if (mpVideoPlayer instanceof VideoPlayer) {
                        mpVideoPlayer.markRefreshPending();
                    }
                }
            }
        }, 50);
    }

    private boolean isActiveState() {
        return isPaused() || isCompleted() || isPlaying();
    }

    public void resume() {
        play();
    }

    /**
     * Allocates a 4-byte-per-pixel bitmap at the video's size, e.g. 1280 by 720 takes 3,686,400
     * bytes, and returns it only if the snapshot succeeds; allocation failure returns null.
     */
    public Bitmap captureFrame() {

        if (mpVideoPlayer != null && videoWidth > 0 && videoHeight > 0) {
            if (mpVideoPlayer instanceof VideoPlayer) {
                Bitmap bitmap = null;
                try {
                    bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
                    if (mpVideoPlayer.takeSnapshot(bitmap)) {
                        return bitmap;
                    }
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The central start path. Without an opened source it defers to startPlayback, which ends in
     * onPrepared calling here again. The loading indicator is shown when starting straight from
     * STATE_PREPARED, since no frame has rendered yet.
     */
    private void play() {
        if (!sourceOpened) {
            startPlayback();
            return;
        }
        if (hasActivePlayer()) {
            mpVideoPlayer.start();

            if (currentState == STATE_PREPARED) {
                mediaController.showLoading();
            } else {
                mediaController.onPlaying();
            }
            currentState = STATE_PLAYING;
        }
        // Progress updates and the target state are set even while still preparing, so the ticker
        // is already running when the player starts.
        startProgressUpdates();
        targetState = STATE_PLAYING;
    }

    /**
     * Guarded by the controller's force-cover flag, so overlapping calls do not stack; the cover
     * is hidden again by the delayed runnable.
     */
    public void showCoverFrame(long delay) {

        if (mediaController.isForceCovering()) {
            return;
        }
        mediaController.setForceCovering(true);
        // Without top crop the cover is scaled to fit inside the view.
        if (!topCrop) {
            mediaController.specCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mediaController.specCover.setMode(3);
        }
        mediaController.specCover.setVisibility(View.VISIBLE);// force show cover
                                                              // first
        Bitmap bmp = captureFrame();
        if (bmp != null) {
            mediaController.specCover.setImageBitmap(bmp);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaController.setForceCovering(false);
                mediaController.specCover.setVisibility(View.GONE);// force hide
                                                                   // cover
                                                                   // after 200ms
                mediaController.specCover.setImageDrawable(null);// clean cover
                                                                 // bitmap
            }
        }, 200);
    }

    /**
     * Shuts down the proxy and, if a player is held, stops the progress ticker, resets both states
     * and gives up audio focus. The player itself is not released.
     */
    public void stopPlayback() {
        if (proxyServer != null) {
            proxyServer.shutdown();
        }
        if (null != mpVideoPlayer) {
            cancelProgressUpdates();
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            audioManager.abandonAudioFocus(null);
        }
    }

    public void setProgressListener(NortaDexVideoPlayer.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Cancels any earlier schedule first, so repeated play calls never run two tickers at once;
     * the runnable is created once and reused.
     */
    private void startProgressUpdates() {
        cancelProgressUpdates();
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    sendProgress();
                    handler.postDelayed(this, PROGRESS_INTERVAL);
                }
            };
        }

        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL);
    }

    private void cancelProgressUpdates() {
        if (progressRunnable != null && handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Posts a message instead of publishing directly, so publishProgress always runs through the
     * handler; nothing is sent unless the player is playing.
     */
    private void sendProgress() {
        if (isPlaying()) {
            try {
                Message msg = handler.obtainMessage(MSG_PROGRESS);
                handler.sendMessage(msg);
            } catch (Throwable e) {
                Debug.d(TAG, e);
            }
        }
    }

    /**
     * Converts position to a whole percentage and clamps it to 0..100. Example: pos 30000 and
     * duration 120000 give 30000 * 100 / 120000 = 25. A zero duration or position reports 0.
     */
    private void publishProgress() {
        if (progressListener != null) {
            long pos = getCurrentPosition();
            long duration = getDuration();
            int percent = 0;
            if (duration > 0 && pos > 0) {
                percent = (int) (pos * 100 / duration);
            }
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 100) {
                Debug.d(TAG, "---- MSG_WHAT_PLAY_PROGRESS progress is: " + 100);
                percent = 100;
            }
            progressListener.onProgress(percent, pos);
        }
    }

    /**
     * Compares height over width against 1.05. Example: 1080 by 1080 gives 1.0, true; 720 wide by
     * 1280 high gives about 1.78, false; unknown sizes give false.
     */
    public boolean isAlmostSquare() {
        if (videoHeight <= 0 || videoWidth <= 0) {
            return false;
        } else {
            float ratio = (float) videoHeight / videoWidth;
            return ratio < 1.05f;
        }
    }

    /**
     * Entering full screen saves soundOn and calls setMute(true). Leaving calls setMute with the
     * negated saved value, which sets soundOn back to what it was.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        showFrameAndPause();
        if (fullScreen) {
            soundOnBeforeFullScreen = soundOn;
            setMute(true);
        } else {
            setMute(!soundOnBeforeFullScreen);
        }
    }

    /**
     * Back goes to the controller first. Other system keys always fall through to the superclass,
     * and media keys are handled only while a player is active and a controller is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mediaController != null && mediaController.onBackPressed()) {
            return true;
        }
        boolean systemKeyCode = (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_CALL
                || keyCode == KeyEvent.KEYCODE_ENDCALL);
        boolean notSystemKey = !systemKeyCode;
        boolean isKeyCodeSupported = hasActivePlayer() && notSystemKey && mediaController != null;
        if (isKeyCodeSupported) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mpVideoPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mpVideoPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mpVideoPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the handler after a player or proxy error. Keeping the current position as the
     * pending seek lets the next play reopen the source and continue from there.
     */
    private void onDownloadError() {
        if (mpVideoPlayer != null) {
            pendingSeekPosition = mpVideoPlayer.getCurrentPosition();
        }
        Debug.d(TAG, "NortadexVideoView on Download Error");

        mediaController.showError();
        resetState();
    }

    /**
     * The error states are set after the release, because releaseResources leaves the states
     * unchanged.
     */
    private void resetState() {
        releaseResources();
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
    }

    /**
     * Like releasePlayer, but also stops progress ticks, clears sourceOpened so play reopens the
     * source, and shuts down the proxy.
     */
    private void releaseResources() {
        if (mpVideoPlayer != null) {
            cancelProgressUpdates();
            final MediaPlayerApi player = mpVideoPlayer;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        player.release();
                    }
                }
            });
            mpVideoPlayer = null;
            audioManager.abandonAudioFocus(null);
        }
        sourceOpened = false;
        if (proxyServer != null) {
            proxyServer.shutdown();
        }
    }

    /**
     * Only proxy errors are acted on, and they take the same MSG_ERROR route as player errors;
     * ready and progress events are ignored.
     */
    VideoProxy.ProxyCallback proxyCallback = new VideoProxy.ProxyCallback() {
        @Override
        public void onError(int errorCode) {
            handler.sendEmptyMessage(MSG_ERROR);
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onProgress(int percent) {
        }
    };

    class NetworkListener implements NetworkUtil.NetworkChangeListener {

        @Override
        public void onNetworkChanged(int oldType, int newType) {
            // pause when switching onto a mobile network
            if (oldType != 2 && newType == 2) {
                // Preparing and error states are included so that a pending auto-start is also
                // cancelled; the controller shows a network tip in each case.
                if ((currentState == STATE_PLAYING || currentState == STATE_PREPARING || currentState == STATE_ERROR)) {
                    if (hasActivePlayer() && mpVideoPlayer.isPlaying()) {
                        mpVideoPlayer.pause();
                        currentState = STATE_PAUSED;
                    }
                    targetState = STATE_PAUSED;
                    mediaController.showNetworkTip();
                }
            }
        }

    }

    /**
     * Allows playback immediately on Wi-Fi, with no mobile connection, or when a cached copy
     * exists. Otherwise the mobile-data warner decides; its callback may call play later even if
     * this returns false.
     */
    private boolean checkNetworkAndPrompt(boolean fromUser) {
        if (isWifi() || !isMobileNetwork()) {
            return true;
        }

        String filePath = LocalVideoProxy.getCachedFilePath(getContext(), videoPath);
        if (filePath != null) {
            return true;
        }

        // The parent's context is preferred for the prompt, falling back to this view's own.
        Context context = null;
        if (getParent() != null) {
            context = ((ViewGroup) getParent()).getContext();
        } else {
            context = getContext();
        }
        return MobileDataWarner.getInstance().shouldProceed(context, new NetworkCheck.ResultCallback() {
            @Override
            public void onResult(boolean shouldProceed) {
                if (shouldProceed) {
                    play();
                }
            }
        });
    }

    /**
     * Registers for connectivity changes once per attachment; the null check prevents double
     * registration.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (networkReceiver == null) {
            Context context = getContext();
            networkReceiver = new NetworkUtil.NetworkStateReceiver(context);
            networkReceiver.setListener(new NetworkListener());

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Unregisters and clears the receiver so a later attach registers a fresh one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    public void setOnVideoSizeObtainListener(VideoSizeListener l) {
        this.videoSizeListener = l;
    }
}
