/*
 * Wraps an MTMediaPlayer, creating it lazily and rebuilding it after certain errors, and forwards
 * control calls to it with defaults when none exists. prepare resolves the source through an
 * optional PlayerHooks, can wait for a surface on the attached VideoSurface, applies options for
 * the current mode, then sets the source and prepares. The player's completion, seek, stop, size
 * and error callbacks return to this object. It tracks buffering, runs an optional retry timer on
 * a Handler and reports onward through the inherited notify methods. Cached speed, volume and flag
 * fields are replayed onto each new player in initPlayer.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.player.support.Logger;
import com.renvozo.mtplayer.AbstractMediaPlayer;
import com.renvozo.mtplayer.MTMediaPlayer;
import com.renvozo.mtplayer.MediaPlayerApi;
import com.renvozo.mtplayer.PlayerFlags;
import com.renvozo.mtplayer.PlayerHooks;

public class VideoView extends AbstractMediaPlayer implements PlayerHooks.HookListener, MediaPlayerApi.SeekCompleteListener,
        MediaPlayerApi.StopListener, MediaPlayerApi.ErrorListener, MediaPlayerApi.CompletionListener, MediaPlayerApi.VideoSizeListener {

    /**
     * Values for setMode. Live mode gets low-latency buffering options and skips remembering the
     * position on error.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_LIVE = 1;
    public static final int MODE_VOD = 2;

    /**
     * Passed to onError by retryRunnable when buffering outlasts retryDelayMs.
     */
    public static final int ERROR_CODE_RETRY = 806;
    /**
     * Seeks are clamped to this many ms before the end.
     */
    private static final long SEEK_END_MARGIN_MS = 300;
    private static final String TAG = "d";

    private Handler handler = new Handler();

    private int mode = 0;
    /**
     * Passed to native_setLogLevel each time a player is created.
     */
    private int logLevel = 8;

    private MTMediaPlayer mediaPlayer;

    private String dataSource;

    private VideoSurface mediaController;

    private boolean buffering;

    /**
     * -1 means no position is remembered. onError sets it and onCompletion seeks to it once.
     */
    private long pendingSeekMs = -1;
    /**
     * Zero disables the buffering watchdog.
     */
    private long retryDelayMs = 0;

    private PlayerHooks sourceResolver;

    /**
     * Set by onStop and cleared by prepare, stop and start3. While set, isPlaying reports false
     * and start3 resumes the existing player instead of preparing again.
     */
    private boolean playRequested;

    /**
     * Set when refreshFrame found no surface. setSurface and setDisplay then refresh once one
     * arrives, and the delayed refresh clears it.
     */
    private boolean refreshPending;

    /**
     * Cached so a newly created player receives the same values.
     */
    private float speed = 1.0f, volume = 1.0f;
    private boolean muted = false, looping = true;


    /**
     * Posted when buffering starts and removed when it ends, so it fires only if buffering lasts
     * longer than retryDelayMs.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            onError(mediaPlayer, ERROR_CODE_RETRY, 0);
        }
    };

    /**
     * Re-runs prepare every 50 ms until the controller reports a surface; release removes it.
     */
    private Runnable prepareRetryRunnable = new Runnable() {
        @Override
        public void run() {
            prepare();
        }
    };

    /**
     * Attaches the VideoSurface. If a player exists, it is bound to this object and, once
     * dimensions are known, given the video size; initPlayer calls this again for each new player.
     */
    public void setOnStopListener(VideoSurface mediaController) {
        this.mediaController = mediaController;

        MTMediaPlayer mp = mediaPlayer;
        if (mp != null) {
            this.mediaController.setPlayer(this);
            if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                this.mediaController.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        }
    }

    /**
     * Stored resolver, used by prepare to rewrite the source and gate readiness and by
     * releasePlayer for cleanup.
     */
    public void setOnErrorListener(PlayerHooks listener) {
        this.sourceResolver = listener;
    }

    /**
     * Replays the cached fields through their setters, which store the value again and push it to
     * the new player.
     */
    private void initPlayer() {
        mediaPlayer = new MTMediaPlayer();

        MTMediaPlayer.native_setLogLevel(logLevel);
        setSpeed(speed);
        setVolume(volume);
        setLooping(muted);
        setLooping2(looping);


        if (this.mediaController != null) {
            setOnStopListener(this.mediaController);
        }

        bindPlayerListeners();
    }

    /**
     * 绑定播放器回调
     */
    private void bindPlayerListeners() {
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnStopListener(this);
        mediaPlayer.setOnVideoSizeListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Hands the inherited state, buffering and info listeners to the player; after resetState
     * these are null.
     */
    private void applyDisplayState(MTMediaPlayer mp) {
        if (mp != null) {
            mp.setOnStateListener(mStateListener);
            mp.setOnBufferingListener(mBufferingListener);
            mp.setOnInfoListener(mInfoListener);
        }
    }

    private void resetState() {
        mStateListener = null;
        mBufferingListener = null;
        mInfoListener = null;
        reset();
    }

    /**
     * Outside live mode a remembered position is applied once and cleared. Seek-complete code 100
     * then ends buffering and cancels the retry timer.
     */
    @Override
    public void onCompletion(MediaPlayerApi mp) {

        if (mode != MODE_LIVE && pendingSeekMs > 0) {
            seekTo(pendingSeekMs);
            pendingSeekMs = -1;
        }

        // callback
        notifyCompletion();

        onSeekComplete(mp, 100);
    }

    /**
     * Returns early, with nothing prepared, while the resolver is not ready or no VideoSurface is
     * attached.
     */
    @Override
    public void prepare() {

        if (sourceResolver != null) {
            dataSource = sourceResolver.resolveSource(dataSource, this);
            if (!sourceResolver.isReady()) {
                return;
            }
        }

        if (this.mediaPlayer == null) {

            initPlayer();
        }

        final MTMediaPlayer mp = this.mediaPlayer;
        if (this.mediaController == null) {
            return;
        }

        // wait for the surface before preparing
        if (PlayerFlags.isStreamingEnabled()) {
            if (!mediaController.hasSurface()) {
                Logger.warn(TAG, "retry: prepareAsync but surface is null");
                handler.postDelayed(prepareRetryRunnable, 50);
                return;
            }
        }

        applyDisplayState(mp);

        // Code 0 marks buffering and, with a retry delay set, arms the watchdog before loading
        // starts.
        onSeekComplete(this, 0);

        // Cleared so isPlaying consults the player again.
        playRequested = false;

        applyCodecOptions(mp);

        mediaController.setPlayer(this);

        mp.setDataSource(this.dataSource);
        mp.prepare();
    }

    /**
     * Hardware AVC decoding follows PlayerFlags flag 1. Live mode zeroes the water marks and caps
     * buffered bytes at 51200; VOD zeroes them, caps at 262144 and uses exact seek; normal mode
     * only turns on exact seek.
     */
    private void applyCodecOptions(MTMediaPlayer mp) {

        mp.setOption(4,
                "mediacodec-avc",
                PlayerFlags.isFlagSet(1) ? 1 : 0);

        if (mode == MODE_LIVE) {
            mp.setOption(1, "fpsprobesize", 0);
            mp.setOption(4, "realtime-stream", 1);
            mp.setOption(4, "first-high-water-mark-ms", 0);
            mp.setOption(4, "next-high-water-mark-ms", 0);
            mp.setOption(4, "last-high-water-mark-ms", 0);
            mp.setOption(4, "high-water-mark-in-bytes", 50 * 1024);
            mp.setOption(4, "buffering-check-per-ms", 150);
            mp.setOption(4, "buffer-progress-frames", 5);
        } else {
            // for vod
            if (mode == MODE_VOD) {
                mp.setOption(4, "first-high-water-mark-ms", 0);
                mp.setOption(4, "next-high-water-mark-ms", 0);
                mp.setOption(4, "last-high-water-mark-ms", 0);
                mp.setOption(4, "high-water-mark-in-bytes", 256 * 1024);
                mp.setOption(4, "exact-seek", 1);
            } else {
                mp.setOption(4, "exact-seek", 1);
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void setDataSource(String path) {
        this.dataSource = path;
    }

    @Override
    public void stop() {
        MTMediaPlayer mp = mediaPlayer;
        playRequested = false;
        if (mp != null) {
            mp.stop();
        }


    }

    /**
     * Resumes the existing player when onStop left a request pending or its state is 3. Otherwise
     * it prepares from the stored source, and does nothing if there is none.
     */
    @Override
    public void start3() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null && (playRequested || isPlaying2())) {
            playRequested = false;

            mp.start3();
        } else if (dataSource != null) {
            prepare();
        }
    }

    @Override
    public void pause() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.pause();
        }


    }

    @Override
    public int getVideoWidth() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            return mp.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            return mp.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onEvent(int state) {

    }

    @Override
    public boolean isPlaying() {
        final MTMediaPlayer mp = this.mediaPlayer;

        if (isPlayRequested()) {
            return false;
        }

        if (mp != null) {
            return mp.isPlaying();
        }
        return false;
    }

    /**
     * True for any player state other than 0, 1 and 6; false with no player.
     */
    public boolean isActive() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            int state = mp.getPlayState();
            return (state != 0 && state != 1 && state != 6);
        }
        return false;
    }

    /**
     * True only in player state 3.
     */
    public boolean isPlaying2() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            int state = mp.getPlayState();
            return (state == 3);
        }
        return false;
    }

    public boolean isPlayRequested() {
        return this.playRequested;
    }

    /**
     * True with no player, or in states 0 or 6.
     */
    public boolean isIdle() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            int state = mp.getPlayState();
            return (state == 6 || state == 0);
        }
        return true;
    }

    @Override
    public int getPlayState() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            return mp.getPlayState();
        }
        return 0;
    }

    @Override
    public void seekTo(long msec) {

        seekInternal(msec, false);
    }

    /**
     * With a duration of 60000 a request for 59900 seeks to 59700. Durations of 300 ms or less are
     * not clamped.
     */
    public void seekInternal(long msec, boolean fastmode) {

        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {

            long duration = this.mediaPlayer.getDuration();

            long seekTo = msec;
            if (duration > SEEK_END_MARGIN_MS && msec > duration - SEEK_END_MARGIN_MS) {
                seekTo = duration - SEEK_END_MARGIN_MS;
            }

            mp.seekTo(seekTo, fastmode);
        }
    }

    @Override
    public long getCurrentPosition() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            return mp.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public long getDuration() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            return mp.getDuration();
        }
        return 0L;
    }

    /**
     * The prepare retry is removed first, so it cannot rebuild a player after release.
     */
    @Override
    public void release() {
        handler.removeCallbacks(prepareRetryRunnable);
        releaseController();
        releasePlayer();
        resetState();

    }

    /**
     * Native release runs on its own thread; the captured mp keeps the old player for that thread
     * while the field is nulled at once. The retry timer is removed only when a delay is set, the
     * only case in which it is posted.
     */
    private void releasePlayer() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (retryDelayMs > 0) {
            handler.removeCallbacks(retryRunnable);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mp != null) {
                    mp.release();
                }
            }
        }, "MTMediaPlayer Release").start();

        if (sourceResolver != null) {
            sourceResolver.cleanup();
        }
        this.mediaPlayer = null;
    }

    private void releaseController() {
        if (this.mediaController != null) {
            mediaController.release();
        }

    }

    /**
     * Replaces the player with a fresh, unprepared one.
     */
    @Override
    public void shutdown() {
        if (mediaPlayer != null) {
            releasePlayer();
        }
        initPlayer();
    }

    /**
     * A refresh deferred by refreshFrame runs once a non-null surface arrives.
     */
    @Override
    public void setSurface(Surface surface) {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.setSurface(surface);

            if (refreshPending && surface != null) {
                refreshFrame();
            }
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.setDisplay(holder);

            if (refreshPending && holder != null) {
                refreshFrame();
            }
        }
    }

    @Override
    public void setWakeMode(Context context, int wakeLevel) {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.setWakeMode(context, wakeLevel);
        }
    }

    @Override
    public void setScreenOnWhilePlaying3(boolean screenOn) {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.setScreenOnWhilePlaying3(screenOn);
        }
    }

    @Override
    public void setScreenOnWhilePlaying2(boolean screenOn, SurfaceHolder holder) {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.setScreenOnWhilePlaying2(screenOn, holder);
        }
    }

    /**
     * Stores the flag in muted and passes it to the player's setLooping; initPlayer replays it.
     */
    @Override
    public void setLooping(boolean looping) {
        final MTMediaPlayer mp = this.mediaPlayer;
        this.muted = looping;
        if (mp != null) {
            mp.setLooping(looping);
        }
    }

    @Override
    public boolean isLooping() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            return mp.isLooping();
        }
        return false;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /**
     * Codes 0–99 mean buffering; any other code, negatives included, becomes 100. So 0 arms the
     * watchdog, 50 only marks buffering, and 150 clears buffering and cancels the timer.
     */
    @Override
    public void onSeekComplete(MediaPlayerApi mp, int code) {
        if (code >= 0 && code < 100) {
            this.buffering = true;
        } else {
            this.buffering = false;
            code = 100;
        }

        if (retryDelayMs > 0 && code == 0) {
            handler.postDelayed(retryRunnable, retryDelayMs);
        }

        if (retryDelayMs > 0 && code == 100) {
            handler.removeCallbacks(retryRunnable);
        }

        // callback
        notifySeekComplete(code);
    }

    public boolean isBuffering() {
        return buffering;
    }

    /**
     * Marks a pending start so start3 resumes this player rather than preparing again.
     */
    @Override
    public boolean onStop(MediaPlayerApi mp) {
        playRequested = true;
        return notifyStop();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayerApi mp, int width, int height) {

        if (mediaController != null) {
            mediaController.setVideoSize(width, height);
        }

        notifyVideoSizeChanged(width, height);
    }

    /**
     * If the inherited notifyError reports the error handled, nothing else happens. Otherwise a
     * positive position is remembered outside live mode. Codes 802 and 807 rebuild the player
     * through shutdown and call start3; 802 also sets PlayerFlags.startErrorFlag. Every path
     * returns true.
     */
    @Override
    public boolean onError(MediaPlayerApi mp, int what, int extra) {

        if (notifyError(what, extra)) {
            return true;
        }

        // remember last playing seek
        if (mediaPlayer != null && mode != MODE_LIVE && mediaPlayer.getCurrentPosition() > 0) {
            pendingSeekMs = mediaPlayer.getCurrentPosition();
        }


        if (what == 802 || what == 807) {

            shutdown();

            if (what == 802) {
                PlayerFlags.startErrorFlag = 1L;
            }

            // retry playback
            start3();
        }


        return true;
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRetryDelay(long delay) {
        this.retryDelayMs = delay;
    }

    /**
     * Stores speed and passes it to the player's setVolumeLeft.
     */
    public void setSpeed(float speed) {

        final MTMediaPlayer p = this.mediaPlayer;

        this.speed = speed;

        if (p != null) {
            p.setVolumeLeft(speed);
        }
    }

    /**
     * Stores volume and passes it to the player's setVolumeRight.
     */
    public void setVolume(float volume) {

        final MTMediaPlayer p = mediaPlayer;

        this.volume = volume;

        if (p != null) {
            p.setVolumeRight(volume);
        }
    }


    /**
     * Stores looping and passes it to the player's setMute.
     */
    public void setLooping2(boolean looping) {

        final MTMediaPlayer p = mediaPlayer;

        this.looping = looping;

        if (p != null) {
            p.setMute(looping);
        }
    }

    /**
     * False with no player or no bitmap; otherwise the player's own result.
     */
    public boolean takeSnapshot(Bitmap bmp) {
        if (this.mediaPlayer != null && bmp != null) {
            return this.mediaPlayer.takeScreenShot(bmp);
        }
        return false;
    }

    public void markRefreshPending() {
        this.refreshPending = true;
    }


    /**
     * Acts only when playing, when a start is pending, or in state 3. With a surface it forces a
     * refresh now and again 50 ms later, then clears refreshPending; without one it marks the
     * refresh as pending.
     */
    public void refreshFrame() {
        final MTMediaPlayer mp = this.mediaPlayer;
        if (isActiveOrRequested() && mp != null) {
            if (this.mediaController != null && this.mediaController.hasSurface()) {
                mp.requestForceRefresh();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            mediaPlayer.requestForceRefresh();
                        }
                        refreshPending = false;
                    }
                }, 50);
            } else {
                // no surface yet: refresh once one is attached
                markRefreshPending();
            }
        }
    }

    private boolean isActiveOrRequested() {
        return isPlaying2() || isPlayRequested() || isPlaying();
    }

    public MTMediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * Drops listeners, resets, and releases and detaches the controller, but never calls
     * releasePlayer, so the player stays allocated.
     */
    public void destroy() {
        resetState();
        releaseController();
        this.mediaController = null;
    }

}
