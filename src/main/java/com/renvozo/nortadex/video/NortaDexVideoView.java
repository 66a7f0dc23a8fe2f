/*
 * Plays one video URL at a time in a FrameLayout: the URL goes through a local ProxyServer, an
 * IMediaPlayer plays it, and frames are drawn into a TextureRenderView or SurfaceRenderView child.
 * openVideo records the URL and, when Wi-Fi is up or a cached copy exists, prepareVideo creates
 * the player, attaches the internal listeners and starts async preparation. The prepared, info,
 * completion and error callbacks then move playState toward targetState and tell the
 * NortaDexMediaController what to show. playState is what the player is doing and targetState is
 * what callers asked for, so a start requested early runs once onPrepared or onSurfaceChanged
 * fires. A Timer posts progress messages every 500 ms to PlayerHandler, which also receives error
 * messages from download and player failures.
 */
package com.renvozo.nortadex.video;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.utils.NetWorkUtil;
import com.renvozo.nortadex.video.widget.media.RenderView;
import com.renvozo.nortadex.video.widget.media.SurfaceRenderView;
import com.renvozo.nortadex.video.widget.media.TextureRenderView;

import settings.PlayerOptions;
import videocache.DownloadManager;
import videocache.ProxyServer;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

/**
 * Implements MediaPlayerControl so the controller can drive playback once bindMediaController
 * hands it this view through setMediaPlayer.
 */
public class NortaDexVideoView extends FrameLayout implements MediaPlayerControl {
    private static final String LOG_TAG = "NortadexVideoView";

    /**
     * Render type codes accepted by setRender; initRenderer always picks RENDER_TEXTURE.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE = 1;
    public static final int RENDER_TEXTURE = 2;
    /**
     * Values shared by playState and targetState; isPlayable treats every state except
     * STATE_PREPARING as usable once a player exists.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    /**
     * Message codes handled by PlayerHandler on the thread that constructed this view.
     */
    private static final int MSG_UPDATE_PROGRESS = 100;
    private static final int MSG_HANDLE_ERROR = 101;
    /**
     * Milliseconds: the progress timer waits PROGRESS_DELAY before its first tick and then ticks
     * every PROGRESS_INTERVAL.
     */
    private static int PROGRESS_INTERVAL = 500;
    private static int PROGRESS_DELAY = 500;


    /**
     * Values cycled by toggleAspectRatio and passed unchanged to RenderView.setAspectRatio; the
     * default aspectRatio is the entry at index 1.
     */
    private static final int[] ASPECT_RATIOS = {0, 1, 2, 4, 5};

    /**
     * Host listeners; the internal listeners below update this view's state first and then forward
     * to them.
     */
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * Called from onPrepared only when both video dimensions are non-zero.
     */
    OnVideoSizeObtainListener videoSizeListener;

    /**
     * playState follows the player's real progress, while targetState holds the requested outcome;
     * code that starts playback checks targetState == STATE_PLAYING && playState != targetState.
     */
    private int playState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    //surface holder
    private RenderView.RenderSurfaceHolder surfaceHolder = null;
    /**
     * Null until createPlayer runs, and null again after resetPlayer, stopPlayer or release; most
     * methods check for null before using it.
     */
    private IMediaPlayer mediaPlayer = null;

    // current buffered percent
    private int bufferPercentage;
    private Map<String, String> headers;
    private NortaDexMediaController mediaController;
    /**
     * Created last in initView; the progress timer and the download and error callbacks all post
     * to it.
     */
    private PlayerHandler handler;
    /**
     * Non-null only between startProgressTimer and cancelProgressTimer.
     */
    private Timer progressTimer;
    private Context appContext;
    private PlayerOptions playerOptions;
    private NetWorkUtil.NetworkStateReceiver networkReceiver;
    private AudioManager audioManager;

    private NortaDexVideoPlayer.OnProgressListener progressListener;

    private boolean canPause = true;
    private boolean canSeekBackward = true;
    private boolean canSeekForward = true;
    /**
     * Position in ms to seek to once the player becomes playable; seekTo stores it while the
     * player isn't ready and resets it to 0 after a real seek, so 0 means no pending seek.
     */
    private long seekWhenPrepared;
    private String videoUrl;
    private long openStartTime = 0L;
    private long preparedTime = 0L;
    private long seekStartTime = 0L;
    private long seekCompleteTime = 0L;
    /**
     * Last size read from the player; 0 means unknown, which makes hasVideoSize and isWideVideo
     * return false.
     */
    private int videoWidth, videoHeight;
    /**
     * Size from onSurfaceChanged, compared with the video size in onPrepared when the render view
     * waits for a resize.
     */
    private int surfaceWidth, surfaceHeight;
    private int videoSarNum, videoSarDen;
    private int bufferingCount = 0;
    private int renderType = RENDER_NONE;
    private int videoRotation;

    private boolean fullScreen = false;
    /**
     * Starts true, so a new video plays silent until setAudioEnabled(true) or full screen;
     * openVideoInternal sets it back to true for each new URL.
     */
    private boolean audioMuted = true;
    /**
     * Set by onHostPause only when it actually paused a playing video, so onHostResume restarts
     * only what it paused itself.
     */
    private boolean pausedByHost;
    /**
     * Set when refreshFrame runs before a surface exists; onSurfaceCreated or onSurfaceChanged
     * then calls refreshFrame again, and the delayed refresh clears it.
     */
    private boolean pendingStart = false;
    /**
     * True once prepareVideo has set a data source and begun preparing; while it is false,
     * startPlayback calls prepareVideo instead of starting the player.
     */
    private boolean sourceOpened = false;
    /**
     * Mute state saved when entering full screen and restored when leaving.
     */
    private boolean mutedBeforeFullScreen;

    private RenderView renderView;
    /**
     * Created in initView and again in prepareVideo if null; stopped by stopPlayer and release.
     */
    ProxyServer proxyServer;

    //视窗改变回调
    RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        // Records the new surface size, then carries out a start and a seek that were requested
        // before the surface was ready.
        @Override
        public void onSurfaceChanged(@NonNull RenderView.RenderSurfaceHolder holder, int format, int w, int h) {
            // Ignores callbacks from a render view that setRenderView has since replaced, so an
            // old surface can't change this view's state.
            if (holder.getRenderView() != renderView) {
                Log.d(LOG_TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            surfaceWidth = w;
            surfaceHeight = h;
            boolean sizeChanged = true;
            if (targetState == STATE_PLAYING) {

            }
            // When the render view waits for a resize, a surface whose size differs from the video
            // (for example 1080x608 for a 1920x1080 video) triggers neither start nor seek; a
            // later callback with matching size does.
            if (renderView.shouldWaitForResize() && (videoWidth != w || videoHeight != h)) {
                sizeChanged = false;
            }
            if (mediaPlayer != null && sizeChanged) {
                // Starts only when a start was requested and not yet reached, for example
                // targetState PLAYING while playState is PREPARED.
                if (targetState == STATE_PLAYING && playState != targetState) {
                    startPlayback();
                }

                // Applies a seek requested while the player was not playable; if the player is
                // still preparing, seekTo just keeps the value pending.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
            }

            // Finishes a refresh that refreshFrame put off because no surface existed yet.
            if (pendingStart) {
                refreshFrame();
            }
        }

        // Keeps the holder so createPlayer can bind a player made later; a player that already
        // exists is bound right away.
        @Override
        public void onSurfaceCreated(@NonNull RenderView.RenderSurfaceHolder holder, int width, int height) {
            if (holder.getRenderView() != renderView) {
                Log.d(LOG_TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                bindSurface(mediaPlayer, holder);
            }

            if (pendingStart) {
                refreshFrame();
            }

            Log.d("JunliVideo", "onSurfaceCreated");
        }

        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.RenderSurfaceHolder holder) {
            if (holder.getRenderView() != renderView) {
                Log.d(LOG_TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // Clearing the holder makes createPlayer and refreshFrame treat the surface as missing
            // until the next onSurfaceCreated binds a new one.
            surfaceHolder = null;
            clearDisplay();
            Log.d("JunliVideo", "onSurfaceDestroyed");
        }
    };

    //下载回调
    DownloadManager.DownloadListener downloadCallback = new DownloadManager.DownloadListener() {
        // Proxy download failure; posting the message lets handleError run on the handler's thread
        // rather than the proxy's callback thread.
        @Override
        public void onError(int code) {
            handler.sendEmptyMessage(MSG_HANDLE_ERROR);
        }

        @Override
        public void onProgress(int writen) {
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Index into ASPECT_RATIOS. It starts at 0 while aspectRatio starts at index 1, so the first
     * toggleAspectRatio moves the index to 1 and returns the same value as before.
     */
    private int aspectIndex = 0;
    private int aspectRatio = ASPECT_RATIOS[1];

    /**
     * Reads size and sample aspect ratio from the player rather than from the callback arguments;
     * a zero dimension still updates the stored fields but leaves the render view and layout
     * untouched.
     */
    IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            Debug.logEvent(LOG_TAG, "NortadexVideo OnVideoSizeChanged");
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            videoSarNum = mp.getVideoSarNum();
            videoSarDen = mp.getVideoSarDen();
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            if (renderView != null) {
                renderView.setVideoSize(videoWidth, videoHeight);
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }
            requestLayout();
        }
    };

    /**
     * Marks the player prepared, informs the host and the controller, applies any pending seek,
     * then starts playback if a start was requested.
     */
    IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer player) {
            Debug.logEvent(LOG_TAG, "NortadexVideo onPrepared");

            preparedTime = System.currentTimeMillis();
            playState = STATE_PREPARED;

            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();

            // A non-zero seekWhenPrepared comes from openVideo's position or from handleError
            // saving the position before a failure.
            long seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            mediaController.onLoadingFinished();
            mediaController.onPrepared();

            // Audio-only or unknown size: a requested start runs now because there is no size to
            // wait for, and the size listener and render view are skipped.
            if (videoWidth == 0 || videoHeight == 0) {
                if (targetState == STATE_PLAYING && targetState != playState) {
                    startPlayback();
                }
                return;
            }

            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeObtained(videoWidth, videoHeight);
            }

            // The render view gets the video size and sample aspect ratio before playback starts,
            // so it can lay itself out for the first frame.
            if (renderView != null) {
                renderView.setVideoSize(videoWidth, videoHeight);
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);

                if (!renderView.shouldWaitForResize()
                        || (surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                    if (targetState == STATE_PLAYING && targetState != playState) {
                        startPlayback();
                    }
                } else if (targetState == STATE_PLAYING && targetState != playState) {
                    startPlayback();
                }
            }
        }
    };

    /**
     * Setting both states to COMPLETED means no later surface callback restarts playback; the
     * controller is told before the host listener.
     */
    private IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mplayer) {
            Debug.logEvent(LOG_TAG, "NortadexVideo OnCompletion");

            playState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;

            if (mediaController != null) {
                mediaController.onCompletion();
            }

            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    /**
     * Forwards every info event to the host first, then shows rendering and buffering events on
     * the controller; always returns true.
     */
    private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            if (infoListener != null) {
                infoListener.onInfo(mp, arg1, arg2);
            }

            switch (arg1) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    Log.d(LOG_TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    // The controller switches to its playing look only when the first video frame
                    // renders; startPlayback shows loading until then when starting from PREPARED.
                    mediaController.onPlay();

                    break;
                }
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d(LOG_TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;

                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    Log.d(LOG_TAG, "MEDIA_INFO_BUFFERING_START:");
                    mediaController.onLoading();
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    Log.d(LOG_TAG, "MEDIA_INFO_BUFFERING_END:");
                    mediaController.onLoadingFinished();
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d(LOG_TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d(LOG_TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d(LOG_TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d(LOG_TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.d(LOG_TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    // Stored so that a render view created later by setRenderView gets the same
                    // rotation.
                    videoRotation = arg2;
                    Log.d(LOG_TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2);
                    if (renderView != null) {
                        renderView.setVideoRotation(arg2);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d(LOG_TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d(LOG_TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
            }
            return true;
        }
    };

    /**
     * Both states become ERROR so no pending start runs. If the host has no listener or its
     * listener returns false, MSG_HANDLE_ERROR is posted, which saves the position and stops the
     * player. Always returns true.
     */
    private IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            Log.d(LOG_TAG, "Error: " + framework_err + "," + impl_err);
            playState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (errorListener == null || !errorListener.onError(mediaPlayer, framework_err, impl_err)) {
                handler.sendEmptyMessage(MSG_HANDLE_ERROR);
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Returned by getBufferPercentage only while a player exists; createPlayer resets it
            // to 0.
            bufferPercentage = percent;
            Log.d("Junli", "onBuffer update percent " + percent);
        }
    };

    private IMediaPlayer.OnSeekCompleteListener internalSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            seekCompleteTime = System.currentTimeMillis();
        }
    };

    /**
     * All three constructors finish with initView, so every field set there is ready whichever
     * constructor the layout inflater or code uses.
     */
    public NortaDexVideoView(Context context) {
        super(context);
        initView(context);
    }

    public NortaDexVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NortaDexVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Registers this view with VideoManager and builds the proxy, audio manager, player options,
     * texture render view and handler. appContext, the application context, is used for the audio
     * service, PlayerOptions and network checks.
     */
    private void initView(Context context) {
        VideoManager.getInstance().register(this);
        proxyServer = new ProxyServer(getContext());
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        playerOptions = new PlayerOptions(appContext);

        initRenderer();
        videoWidth = 0;
        videoHeight = 0;

        // Focus lets this view receive the key events handled in onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        playState = STATE_IDLE;
        targetState = STATE_IDLE;

        handler = new PlayerHandler(this);
    }

    @Override
    public boolean isPlaying() {
        // Returns false while preparing, even if the player itself reports playing, because
        // isPlayable excludes STATE_PREPARING.
        return isPlayable() && mediaPlayer.isPlaying();
    }

    //正在播放
    public boolean isMediaPlaying() {
        // Unlike isPlaying, ignores playState and asks only the player.
        return (mediaPlayer != null) && mediaPlayer.isPlaying();
    }


    public boolean isPaused() {
        return playState == STATE_PAUSED;
    }

    private boolean isError() {
        return playState == STATE_ERROR;
    }

    public boolean isCompleted() {
        return playState == STATE_COMPLETED;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Stops the proxy, then stops and releases the player and resets both states and audio focus
     * only when a player exists.
     */
    public void release() {
        if (proxyServer != null) {
            proxyServer.stop();
        }

        if (mediaPlayer != null) {
            cancelProgressTimer();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_IDLE;
            targetState = STATE_IDLE;
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Entering full screen saves the mute state and unmutes. For example, audioMuted true on entry
     * makes mutedBeforeFullScreen true, and on exit setAudioEnabled(false) mutes again.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        refreshFrame();

        if (fullScreen) {
            mutedBeforeFullScreen = audioMuted;
            setAudioEnabled(true);
        } else {
            setAudioEnabled(!mutedBeforeFullScreen);
        }
    }

    /**
     * Pauses only when something is actually playing, and records that the host caused the pause.
     */
    public void onHostPause(NortaDexVideoPlayer owner) {
        if (isPlaying()) {
            pausedByHost = true;
            pause();
        }
    }

    /**
     * Restarts only a video that onHostPause paused and that is still paused; otherwise a video
     * that isn't playing just gets its frame redrawn through refreshFrame.
     */
    public void onHostResume(NortaDexVideoPlayer owner) {
        if (pausedByHost) {
            if (isPaused()) {
                startPlayback();
            }

            pausedByHost = false;
        } else if (!isPlaying()) {
            refreshFrame();
        }
    }

    /**
     * Saves the current position into seekWhenPrepared before stopOnError releases the player, so
     * the next prepare seeks back there in onPrepared.
     */
    private void handleError() {
        if (mediaPlayer != null) {
            seekWhenPrepared = mediaPlayer.getCurrentPosition();
        }

        Log.d(LOG_TAG, "NortadexVideoView on Download Error");
        mediaController.onError();
        stopOnError();
    }

    /**
     * Holds the view through a WeakReference so queued messages don't keep it alive; messages that
     * arrive after the view has been collected are dropped.
     */
    public static class PlayerHandler extends Handler {
        private final WeakReference<NortaDexVideoView> viewRef;

        public PlayerHandler(NortaDexVideoView view) {
            viewRef = new WeakReference<NortaDexVideoView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            NortaDexVideoView view = viewRef.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Progress is reported only while playing, so ticks during pause, buffering or
                    // preparation are dropped.
                    if (view.isPlaying()) {
                        view.updatePlayProgress();
                    }
                    break;
                case MSG_HANDLE_ERROR:
                    view.handleError();
                    break;
            }
        }
    }

    /**
     * Computes a percent with long arithmetic; for example position 30000 ms and duration 120000
     * ms give 100*30000/120000 = 25. A duration that isn't positive (getDuration returns -1 when
     * not playable) or a zero position gives 0, and the result is clamped to 0..100.
     */
    private void updatePlayProgress() {
        if (progressListener != null) {
            long position = getCurrentPosition();
            long duration = getDuration();

            int progress = 0;

            if (duration > 0 && position > 0) {
                progress = (int) (100 * position / duration);
            }

            if (progress < 0) {
                progress = 0;
            }

            if (progress > 100) {
                progress = 100;
                Log.d(LOG_TAG, "---- MSG_WHAT_PLAY_PROGRESS 100------");
            }
            progressListener.onProgress(progress, position);
        }
    }

    public void openVideo(String path, long position, boolean start, boolean keepPosition) {
        openVideoInternal(path, position, start, keepPosition);
    }


    /**
     * A new URL (or the first call, when videoUrl is null) tears down the old player and opens the
     * new source; the same URL only resumes or seeks.
     */
    private void openVideoInternal(String path, long position, boolean start, boolean keepPosition) {
        if (videoUrl == null || !videoUrl.equals(path)) {
            //开启新的视频资源加载并播放
            sourceOpened = false;
            videoUrl = path;
            // The start position stays pending until the player is prepared.
            seekWhenPrepared = position;
            audioMuted=true;
            if (mediaPlayer != null) {
                resetPlayer(false);
            }

            bindMediaController();

            // Preparation starts only with Wi-Fi or a cached copy; otherwise the view stays idle
            // until startPlayback or startIfAllowed is called.
            if (start && canPlayOffline(videoUrl)) {
                prepareVideo();
            }

            requestLayout();
            invalidate();
        } else {
            //已经开启加载播放该视频
            if (start && !isPaused() && !keepPosition) {
                // Same URL: playback resumes only when start is requested, the video isn't paused
                // and keepPosition is false; resumeIfAllowed applies the same Wi-Fi-or-cache rule.
                resumeIfAllowed();
            }

            // Only positive positions seek, so passing 0 keeps the current position.
            if (position > 0) {
                seekTo(position);
            }
        }
    }

    /**
     * Shares its teardown with stopOnError; the two differ only in the state they leave behind.
     */
    public void stopPlayback() {
        stopPlayer();
        playState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    private void stopOnError() {
        stopPlayer();
        playState = STATE_ERROR;
        targetState = STATE_ERROR;
    }

    /**
     * Cancels the progress timer before releasing the player, clears sourceOpened so the next
     * startPlayback prepares from the URL again, and stops the proxy even when no player exists.
     * The logged time is nanoseconds divided by 1000000, in ms.
     */
    private void stopPlayer() {
        long timeStart = System.nanoTime();
        if (mediaPlayer != null) {
            cancelProgressTimer();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            audioManager.abandonAudioFocus(null);
        }

        sourceOpened = false;

        if (proxyServer != null) {
            proxyServer.stop();
        }
        Log.d(LOG_TAG, "time consumed for stopPlayer is : " + ((System.nanoTime() - timeStart) / 1000000) + " ms");
    }

    public void setMediaController(NortaDexMediaController controller) {
        // The controller is bound as soon as it is set; openVideoInternal binds it again for each
        // new URL.
        mediaController = controller;
        bindMediaController();
    }

    /**
     * True with Wi-Fi, or when the proxy already has a cached file for the URL.
     */
    private boolean canPlayOffline(String path) {
        return isWifiConnected() || ProxyServer.getCacheFile(getContext(), path) != null;
    }

    /**
     * Tears down any previous player, requests music audio focus, gets the proxied URL (download
     * failures come back through downloadCallback), then starts async preparation. Any Throwable
     * marks the error and goes through internalErrorListener, which posts MSG_HANDLE_ERROR unless
     * the host handles it.
     */
    private void prepareVideo() {
        if (videoUrl == null) {
            return;
        }

        resetPlayer(false);

        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            if (proxyServer == null) {
                proxyServer = new ProxyServer(getContext());
            }

            String videoUrlPlay = proxyServer.getProxyUrl(videoUrl, downloadCallback);
            if (mediaPlayer == null) {
                createPlayer();
            }

            mediaPlayer.setDataSource(videoUrlPlay);
            openStartTime = System.currentTimeMillis();
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync returns; targetState PLAYING makes onPrepared start
            // playback once preparation is done.
            playState = STATE_PREPARING;
            mediaController.onLoading();

            targetState = STATE_PLAYING;

            // If any step above throws, this line is never reached, so sourceOpened stays false
            // and the next startPlayback calls prepareVideo again.
            sourceOpened = true;
        } catch (Throwable ex) {
            Log.w(LOG_TAG, "Unable to open content: " + videoUrl, ex);
            playState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Attaches every internal listener before prepareVideo sets the data source, binds the current
     * surface if there is one, and applies the current mute state.
     */
    private void createPlayer() {
        mediaPlayer = createMediaPlayer(playerOptions.getPlayerType());

        mediaPlayer.setOnPreparedListener(internalPreparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);
        mediaPlayer.setOnCompletionListener(internalCompletionListener);
        mediaPlayer.setOnErrorListener(internalErrorListener);
        mediaPlayer.setOnInfoListener(internalInfoListener);
        mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
        mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
        bufferPercentage = 0;

        if (surfaceHolder != null) {
            bindSurface(mediaPlayer, surfaceHolder);
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        // Carries the current mute state over to the new player; audioMuted is true for each newly
        // opened URL.
        setAudioEnabled(!audioMuted);
    }

    public boolean isLiveStream() {
        // Empty or null URL counts as not live; otherwise a case-insensitive substring match
        // decides.
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        String lower = videoUrl.toLowerCase();
        return lower.contains("rtmp") || videoUrl.toLowerCase().contains("m3u8");
    }

    private void bindMediaController() {
        if (mediaController != null) {
            // Gives the controller this view as its MediaPlayerControl.
            mediaController.setMediaPlayer(this);
        }
    }

    private void clearDisplay() {
        if (mediaPlayer != null) {
            // Detaches the player from any surface; used when the surface is destroyed.
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Debug.log("Junli_videoView", "onMeasure: width: " + getMeasuredWidth() + " height: " + getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child 0 is the render view that setRenderView added.
        View view = getChildAt(0);
        Debug.log("Junli_videoView", "onLayout: width: " + getWidth() + " height: " + getHeight());
        Debug.log("Junli_videoView", "onLayout: surfaceView width: " + view.getWidth() + " height: " + view.getHeight());
    }

    /**
     * Resets and releases the player and sets playState to IDLE, giving up audio focus; nothing
     * happens when no player exists.
     */
    private void resetPlayer(boolean keepTarget) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            playState = STATE_IDLE;
            if (keepTarget) {
                targetState = STATE_IDLE;
            }

            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * A null holder detaches the display; otherwise the holder attaches its own surface to the
     * player.
     */
    private void bindSurface(IMediaPlayer player, RenderView.RenderSurfaceHolder holder) {
        if (player == null) {
            return;
        }

        if (holder == null) {
            player.setDisplay(null);
        } else {
            holder.bindToMediaPlayer(player);
        }
    }

    @Override
    public void seekTo(long position) {
        // When the player is null or still preparing, the position is kept for onPrepared or
        // onSurfaceChanged; otherwise the seek happens now and the pending value is cleared.
        if (isPlayable()) {
            seekStartTime = System.currentTimeMillis();
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public int getBufferPercentage() {
        // Reports 0 when no player exists, whatever value the last buffering update left.
        return mediaPlayer != null ? bufferPercentage : 0;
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
    public int getAudioSessionId() {
        // Always 0.
        return 0;
    }

    @Override
    public boolean hasVideoSize() {
        // Both dimensions must be positive; onVideoSizeChanged may store zeros.
        return videoWidth > 0 && videoHeight > 0;
    }

    @Override
    public boolean isAudioMuted() {
        return audioMuted;
    }

    @Override
    public void setAudioEnabled(boolean enable) {
        // The volume changes only if a player exists, but audioMuted is updated either way, so
        // createPlayer applies it to a player made later; the controller is told in both cases.
        if (enable) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.f, 1.f);
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0, 0);
            }
        }

        audioMuted = !enable;

        if (mediaController != null) {
            mediaController.applyAudioSilent(audioMuted);
        }
    }

    private void initRenderer() {
        // The texture render view is the one created at construction time.
        renderType = RENDER_TEXTURE;
        setRender(renderType);
    }

    public void setRender(int render) {
        // Any previous render view is removed by setRenderView. A texture view created while a
        // player exists is bound and sized at once; unknown codes are only logged and leave the
        // current view in place.
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;

            case RENDER_SURFACE:
                setRenderView(new SurfaceRenderView(getContext()));
                break;

            case RENDER_TEXTURE:
                TextureRenderView view = new TextureRenderView(getContext());
                if (mediaPlayer != null) {
                    view.getSurfaceHolder().bindToMediaPlayer(mediaPlayer);
                    view.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    view.setVideoSampleAspectRatio(mediaPlayer.getVideoSarNum(), mediaPlayer.getVideoSarDen());
                    view.setAspectRatio(aspectRatio);
                }

                setRenderView(view);
                break;

            default:
                Log.d(LOG_TAG, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
    }

    public int toggleAspectRatio() {
        // Wraps around the table; for example aspectIndex 4 becomes 5 % 5 = 0, giving
        // ASPECT_RATIOS[0], which is 0.
        aspectIndex++;
        aspectIndex %= ASPECT_RATIOS.length;
        aspectRatio = ASPECT_RATIOS[aspectIndex];
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }

        return aspectRatio;
    }

    /**
     * Detaches the old view by clearing the player's display, removing the callback and nulling
     * the field before removing it from the layout. The new view gets the stored aspect ratio and
     * any positive size and sample ratio, fills the parent centred, and gets the callback only
     * after renderView is set so its holder check matches.
     */
    public void setRenderView(RenderView rv) {
        if (renderView != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }

            View renderUIView = renderView.getView();
            renderView.removeRenderCallback(renderCallback);
            renderView = null;
            removeView(renderUIView);
        }

        if (rv == null) {
            return;
        }

        renderView = rv;
        rv.setAspectRatio(aspectRatio);
        if (videoWidth > 0 && videoHeight > 0) {
            rv.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            rv.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }

        View renderUIView = renderView.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        rv.addRenderCallback(renderCallback);
        rv.setVideoRotation(videoRotation);
    }

    private void markPendingStart() {
        // Read by the surface callbacks, which call refreshFrame again once a surface exists.
        pendingStart = true;
    }

    /**
     * A refresh is useful only when paused, completed or playing; in any other state a deferred
     * refresh is dropped by clearing pendingStart.
     */
    private boolean shouldRefresh() {
        if (isPaused() || isCompleted() || isPlaying()) {
            return true;
        }

        pendingStart = false;
        return false;
    }

    /**
     * Without a surface the refresh is put off; with one, an IjkMediaPlayer is asked to redraw now
     * and again 50 ms later, after which the pending flag clears. Other player types only get the
     * flag cleared.
     */
    public void refreshFrame() {
        if (!shouldRefresh() || mediaPlayer == null) {
            return;
        }

        if (surfaceHolder == null) {
            markPendingStart();
        } else {
            if (mediaPlayer instanceof IjkMediaPlayer) {
                IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
                player.requestForceRefresh();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer instanceof IjkMediaPlayer) {
                        IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
                        player.requestForceRefresh();
                    }
                    pendingStart = false;
                }
            }, 50);
        }
    }


    public boolean isWideVideo() {
        // Height divided by width below 1.05: 1920x1080 gives 0.5625 and 1080x1080 gives 1.0, both
        // wide; 1080x1920 gives about 1.78, not wide.
        return videoHeight > 0 && videoWidth > 0 && (videoHeight / (float) videoWidth < 1.05f);
    }


    public void resumeIfAllowed() {
        // Same rule as canPlayOffline: Wi-Fi or a cached copy of the current URL.
        boolean autoResume = isWifiConnected() || ProxyServer.getCacheFile(getContext(), videoUrl) != null;
        if (autoResume) {
            startPlayback();
        }
    }

    @Override
    public void startIfAllowed(boolean start) {
        // start true skips the mobile-data check; otherwise checkMobileDataPrompt returns true
        // when no prompt is needed, or the result of showing it, whose callback may start playback
        // later.
        if (start || checkMobileDataPrompt(true)) {
            startPlayback();
        }
    }

    public void start() {
        startPlayback();
    }

    /**
     * With no opened source, prepareVideo sets targetState PLAYING and onPrepared finishes the
     * start. With an opened source, a playable player starts now; coming from PREPARED the
     * controller shows loading until the first frame renders. The timer and targetState are set
     * even while still preparing, so onPrepared starts playback.
     */
    private void startPlayback() {
        if (!sourceOpened) {
            prepareVideo();
        } else {
            if (isPlayable()) {
                mediaPlayer.start();
                if (playState == STATE_PREPARED) {
                    mediaController.onLoading();
                } else {
                    mediaController.onPlay();
                }
                playState = STATE_PLAYING;
            }

            startProgressTimer();
            targetState = STATE_PLAYING;
            VideoManager.getInstance().onStartPlaying(this);
        }

    }

    /**
     * Prompts only when Wi-Fi is down, mobile data is up and the URL isn't cached. The parent's
     * context is used once the view is attached.
     */
    private boolean checkMobileDataPrompt(boolean block) {
        boolean ready = true;

        if (!isWifiConnected() && isMobileConnected() && ProxyServer.getCacheFile(getContext(), videoUrl) == null) {
            Context context = getContext();
            if (getParent() != null) {
                ViewGroup parentViewGroup = (ViewGroup) getParent();
                context = parentViewGroup.getContext();
            }

            ready = VideoManager2.getInstance().showMobileDataPrompt(context, new ScrollRecyclerView.MobileDataPromptCallback() {
                @Override
                public void onResult(boolean startWork) {
                    if (startWork) {
                        startPlayback();
                    }
                }
            });
        }

        return ready;
    }

    private boolean isWifiConnected() {
        return NetWorkUtil.isWifiConnected(appContext);
    }

    private boolean isMobileConnected() {
        return NetWorkUtil.isMobileConnected(appContext);
    }

    private void cancelProgressTimer() {
        // Safe to call when no timer is running; cancel and purge also drop any scheduled task.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    private void startProgressTimer() {
        // Cancelling first keeps a single timer running even when startPlayback is called
        // repeatedly.
        cancelProgressTimer();
        progressTimer = new Timer("thread-updataPregress");

        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts a message; the position is read later
                // on the handler's thread.
                postProgressUpdate();
            }
        }, PROGRESS_DELAY, PROGRESS_INTERVAL);
    }

    private void postProgressUpdate() {
        try {
            Message msg = handler.obtainMessage(MSG_UPDATE_PROGRESS);
            handler.sendMessage(msg);
        } catch (Throwable ex) {
            Log.w(LOG_TAG, ex);
        }
    }

    @Override
    public void pause() {
        // The player pauses only if it is really playing; the timer stops so no progress is
        // reported while paused.
        if (isPlayable()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = STATE_PAUSED;
                cancelProgressTimer();
                mediaController.onPaused();
            }
        }

        // Set even when the player isn't playable, so a start pending in onPrepared or
        // onSurfaceChanged is cancelled.
        targetState = STATE_PAUSED;
    }

    @Override
    public long getDuration() {
        // -1 while no player exists or it is still preparing; updatePlayProgress then reports 0.
        return isPlayable() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        // 0 while no player exists or it is still preparing.
        return isPlayable() ? mediaPlayer.getCurrentPosition() : 0;
    }

    private boolean isPlayable() {
        return (mediaPlayer != null) && (playState != STATE_PREPARING);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Let the media controller consume back first
        if (keyCode == KeyEvent.KEYCODE_BACK && mediaController != null) {
            // handleBack returning true consumes the key and stops all further handling.
            if (mediaController.handleBack()) {
                return true;
            }
        }

        // Back, volume, menu and call keys never count as media keys and go to the superclass.
        boolean isMediaKey = keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL;

        // Media keys act only when the player is usable and a controller is set; play goes through
        // resumeIfAllowed, so on mobile data without a cache it does nothing yet still consumes
        // the key.
        if (isPlayable() && isMediaKey && mediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    return true;
                } else {
                    resumeIfAllowed();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    resumeIfAllowed();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the player for the given type. An IjkMediaPlayer takes its options from
     * PlayerOptions: hardware decoding with its rotation and resolution-change switches, OpenSL
     * ES, and an overlay pixel format that falls back to SDL_FCC_RV32 when empty. It also turns
     * frame dropping on, start-on-prepared off so playback waits for startPlayback, and HTTP range
     * detection off.
     */
    public IMediaPlayer createMediaPlayer(int playerType) {
        IMediaPlayer mediaPlayer = null;

        // 1: AndroidMediaPlayer, 3: no player, otherwise IjkMediaPlayer
        switch (playerType) {
            case 1:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            case 3:
                break;
            default:
                // The IJK player is built only once a URL has been set.
                if (videoUrl != null) {
                    IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                    mediaPlayer = ijkMediaPlayer;

                    IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

                    if (playerOptions.useMediaCodec()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

                        if (playerOptions.mediaCodecAutoRotate()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                        }

                        if (playerOptions.mediaCodecHandleResolutionChange()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
                        }
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                    }

                    if (playerOptions.useOpenSLES()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                    }

                    String pixelFormat = playerOptions.getPixelFormat();
                    if (TextUtils.isEmpty(pixelFormat)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
                    }
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
                }
                break;
        }

        // When enabled, whatever player was built above is wrapped in a TextureMediaPlayer.
        if (playerOptions.useTextureMediaPlayer()) {
            mediaPlayer = new TextureMediaPlayer(mediaPlayer);
        }

        return mediaPlayer;
    }


    public void setProgressListener(NortaDexVideoPlayer.OnProgressListener listener) {
        // Called by updatePlayProgress on every progress tick while playing.
        progressListener = listener;
    }

    public NortaDexVideoPlayer.OnProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers the connectivity receiver once per attachment; onDetachedFromWindow
        // unregisters it and nulls the field, so a later attach registers a new one.
        if (networkReceiver == null) {
            Context context = getContext();
            networkReceiver = new NetWorkUtil.NetworkStateReceiver(context);
            networkReceiver.setOnNetworkChangeListener(new NetworkChangeListener());

            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check stops a second detach from unregistering the same receiver twice.
        if (networkReceiver != null) {
            Context context = getContext();
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Reacts to network changes reported by the receiver registered in onAttachedToWindow.
     */
    class NetworkChangeListener implements NetWorkUtil.OnNetworkChangeListener {
        @Override
        public void onNetworkStateChanged(int oldState, int newState) {
            // 2: mobile network
            if (oldState != 2 && newState == 2 &&
                    (playState == STATE_PLAYING || playState == STATE_PREPARING || playState == STATE_ERROR)) {
                // Only a switch into state 2 while playing, preparing or in error does anything: a
                // playing player pauses, targetState PAUSED blocks any pending start, and the
                // controller shows its network-wait state.
                if (isPlayable() && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playState = STATE_PAUSED;
                }

                targetState = STATE_PAUSED;
                mediaController.onNetworkWait();
            }

        }
    }

    /**
     * Stores the listener that onPrepared calls once both video dimensions are known.
     */
    public void setOnVideoSizeObtainListener(OnVideoSizeObtainListener listener) {
        videoSizeListener = listener;
    }

    /**
     * Receives the video's width and height from onPrepared when both are non-zero.
     */
    public interface OnVideoSizeObtainListener {
        void onVideoSizeObtained(int width, int height);
    }
}
