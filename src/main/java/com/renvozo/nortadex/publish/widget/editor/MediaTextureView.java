/*
 * Plays one video with a MediaPlayer that draws into this TextureView's surface. Playback needs a
 * data source, finished asynchronous preparation and a surface, which arrive in any order; play()
 * records the request and whichever of onPrepared or onSurfaceTextureAvailable completes the set
 * calls play() again. The State enum holds what was requested and is what isPlaying reports, while
 * playerStatus separately records whether opening threw. Each start launches a polling thread that
 * reports the first position past 0 through VideoStateListener, and surface destruction resets the
 * player and fires the release listener.
 */
package com.renvozo.nortadex.publish.widget.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 基于TextureView的视频播放控件
 */
public class MediaTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Gates every log() call.
     */
    static final boolean DEBUG = true;

    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 900;

    private static final String TAG = MediaTextureView.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    /**
     * Set only after a setDataSource call succeeds; resetPlayer clears it together with prepared
     * and playRequested.
     */
    private boolean hasDataSource;
    private boolean surfaceAvailable;
    private boolean prepared;
    /**
     * play() needs a data source, completed preparation and a surface. A call made too early is
     * remembered here, and onPrepared or surface arrival, whichever comes last, picks it up again.
     */
    private boolean playRequested;
    /**
     * Logical playback state, changed by play, pause, stop, completion and reset rather than read
     * back from the player.
     */
    private State state;
    private VideoStateListener listener;
    private OnReleaseListener releaseListener;

    public interface VideoStateListener {
        public void onVideoPrepared();

        public void onPlaybackStarted();

        public void onVideoCompletion(MediaPlayer mp);

        public void onSurfaceAvailable();

        public void onSurfaceDestroyed();

        public boolean onVideoError(MediaPlayer mp, int what, int extra);
    }

    public interface OnReleaseListener {
        public void onRelease();
    }

    private MediaPlayer.OnErrorListener errorListener;

    /**
     * Separate from state: READY once openVideo's calls return without throwing, ERROR if they
     * throw; only isReady reads it.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private int playerStatus = STATE_IDLE;

    private String videoPath;
    private Context context;

    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // END makes the next play() rewind to 0 before starting.
            state = State.END;
            if (listener != null) {
                listener.onVideoCompletion(mp);
            }
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // If play() was requested and the surface exists, playback starts here before the
            // listener hears of preparation, so the listener already sees state PLAY.
            prepared = true;
            if (playRequested && surfaceAvailable) {
                log("Player is prepared and play() was called.");
                play();
            }
            if (listener != null)
                listener.onVideoPrepared();
        }
    };

    private MediaPlayer.OnErrorListener playerErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            log("onError what=" + what + " extra=" + extra);
            if (listener != null)
                listener.onVideoError(mp, what, extra);
            // Returning false makes MediaPlayer also call its OnCompletionListener, so an error
            // ends in state END and onVideoCompletion.
            return false;
        }
    };


    /**
     * Used only from openVideo's catch: marks ERROR, passes the error to the optional external
     * listener and ignores that listener's answer.
     */
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            playerStatus = STATE_ERROR;
            if (errorListener != null) {
                if (errorListener.onError(mediaPlayer, what, extra)) {
                }
            }
            return true;
        }
    };

    public MediaTextureView(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public MediaTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MediaTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * A player exists from construction on and is never set back to null here, so the methods that
     * call mediaPlayer directly skip a null check.
     */
    private void init() {
        resetPlayer();
        setSurfaceTextureListener(this);
    }

    /**
     * Resets the player to initial state.
     */
    private void resetPlayer() {
        // The first call creates the player; later calls reset() it to idle so a new data source
        // can be set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }

        hasDataSource = false;
        prepared = false;
        playRequested = false;
        state = State.UNINITIALIZED;
    }

    /**
     * Sets the source of video from a path.
     */
    public void setDataSource(String path) {
        // Any previous source is discarded first. An IOException is logged and leaves
        // hasDataSource false; other exceptions reach the caller.
        resetPlayer();
        try {
            mediaPlayer.setDataSource(path);
            hasDataSource = true;
            attachListenersAndPrepare();
        } catch (IOException e) {
            log(e.getMessage());
        }
    }

    /**
     * Sets the source of video from assets.
     */
    public void setDataSource(AssetFileDescriptor desc) {
        resetPlayer();
        try {

            // Offset and length limit playback to this asset's slice of the shared file
            // descriptor.
            long off = desc.getStartOffset();
            long len = desc.getLength();
            mediaPlayer.setDataSource(desc.getFileDescriptor(), off, len);
            hasDataSource = true;
            attachListenersAndPrepare();

        } catch (IOException e) {
            log(e.getMessage());
        }
    }

    public void setDataSource(Context context, Uri path) {
        resetPlayer();
        try {
            mediaPlayer.setDataSource(context, path);
            hasDataSource = true;
            attachListenersAndPrepare();
        } catch (IOException e) {
            log(e.getMessage());
        }
    }

    /**
     * Listeners are attached before prepareAsync so onPrepared cannot be missed; exceptions are
     * logged and leave prepared false.
     */
    private void attachListenersAndPrepare() {
        try {
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(playerErrorListener);

            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            log(e.getMessage());
        } catch (SecurityException e) {
            log(e.getMessage());
        } catch (IllegalStateException e) {
            log(e.toString());
        }
    }

    /**
     * Without a source the request is dropped; without preparation or a surface it waits in
     * playRequested. Then state picks the branch: PAUSE resumes in place, END or STOP rewinds to
     * 0, and any other state, such as UNINITIALIZED after a fresh load, starts from the current
     * position.
     */
    public void play() {
        if (!hasDataSource) {
            log("play() was called but data source was not set.");
            return;
        }

        // Set before the preparation and surface checks so the request survives the early returns
        // below.
        playRequested = true;

        if (!prepared) {
            log("play() was called but video is not prepared yet, waiting.");
            return;
        }

        if (!surfaceAvailable) {
            log("play() was called but view is not available yet, waiting.");
            return;
        }

        if (state == State.PLAY) {
            log("play() was called but video is already playing.");
            return;
        }

        if (state == State.PAUSE) {
            log("play() was called but video is paused, resuming." +
                    " getWidth()=" + getWidth() + " getHeight()=" + getHeight());
            state = State.PLAY;
            mediaPlayer.start();
            // Each start spawns its own progress thread.
            new PlaybackProgressThread().start();
            return;
        }

        if (state == State.END || state == State.STOP) {
            log("play() was called but video already ended, starting over." +
                    " getWidth()=" + getWidth() + " getHeight()=" + getHeight());
            state = State.PLAY;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            new PlaybackProgressThread().start();
            return;
        }

        log("play() was called but video already ended, starting over." +
                " getWidth()=" + getWidth() + " getHeight()=" + getHeight());
        state = State.PLAY;
        // Starting the thread before the player works because its loop tests the state flag,
        // already PLAY, and just polls until the position moves.
        new PlaybackProgressThread().start();
        mediaPlayer.start();
    }

    // 检测是否已开始播放，开始后通知监听器
    private class PlaybackProgressThread extends Thread {

        @Override
        public void run() {
            // Polls every 10 ms while state is PLAY and fires onPlaybackStarted at most once, on
            // this background thread, when the position first exceeds 0; a pause before that ends
            // the loop with no callback.
            while (mediaPlayer != null && isPlaying()) {
                if (mediaPlayer.getCurrentPosition() > 0 && listener != null) {
                    listener.onPlaybackStarted();
                    return;
                }
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * From UNINITIALIZED or PLAY the state becomes PAUSE even if the player is not running yet, so
     * a later play(), for example from onPrepared, takes the resume branch and starts without
     * seeking.
     */
    public void pause() {
        if (state == State.PAUSE) {
            log("pause() was called but video already paused.");
            return;
        }

        if (state == State.STOP) {
            log("pause() was called but video already stopped.");
            return;
        }

        if (state == State.END) {
            log("pause() was called but video already ended.");
            return;
        }

        state = State.PAUSE;
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    /**
     * Only a running player is rewound; notifyRelease(false) never reaches the release listener,
     * which only surface destruction triggers.
     */
    public void stop() {
        if (state == State.STOP) {
            log("stop() was called but video already stopped.");
            return;
        }

        if (state == State.END) {
            log("stop() was called but video already ended.");
            return;
        }

        state = State.STOP;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            notifyRelease(false);
        }
    }

    /**
     * Same as stop(); the player object is kept for reuse.
     */
    public void release() {
        stop();
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void seekTo(int ms) {
        mediaPlayer.seekTo(ms);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public void setListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public enum State {
        UNINITIALIZED, PLAY, STOP, PAUSE, END
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
        // surfaceAvailable must be true before openVideo, which returns early without it.
        Surface s = new Surface(surface);
        mediaPlayer.setSurface(s);
        surfaceAvailable = true;
        // A path stored before the surface existed is opened now; preparation is asynchronous, so
        // a pending play is taken up in onPrepared.
        if (!hasDataSource) {
            openVideo();
        }

        // Covers a source that finished preparing before the surface arrived.
        if (hasDataSource && playRequested && prepared) {
            log("View is available and play() was called.");
            play();
        }

        if (listener != null)
            listener.onSurfaceAvailable();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clears source, preparation and any pending request, so the video must be loaded again
        // once a new surface appears.
        resetPlayer();
        notifyRelease(true);
        if (listener != null)
            listener.onSurfaceDestroyed();
        // Returning false leaves releasing the SurfaceTexture to the caller, per TextureView's
        // contract.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Only a true argument notifies.
     */
    private void notifyRelease(boolean finish) {
        if (finish && releaseListener != null)
            releaseListener.onRelease();
    }

    public boolean isStopped() {
        if (state == State.STOP)
            return true;
        return false;
    }

    public boolean isReady() {
        return playerStatus == STATE_READY;
    }

    public void setOnReleaseListener(OnReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public boolean isPaused() {
        if (state == State.PAUSE)
            return true;
        return false;
    }

    public void resume() {
        play();
    }

    public enum ScaleType {
        // 居中裁剪
        CENTER_CROP,

        // 上裁剪
        TOP,

        // 下裁剪
        BOTTOM
    }

    /**
     * Opens the path at once if the surface exists; otherwise it waits for
     * onSurfaceTextureAvailable.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        openVideo();
        requestLayout();
        invalidate();
    }

    public boolean isPlaying() {
        // Reports the logical state rather than MediaPlayer.isPlaying(), so it is true as soon as
        // play() commits to a start.
        return state == State.PLAY;
    }

    /**
     * Hex-encodes the MD5 digest of the string's default-charset bytes, two lowercase digits per
     * byte, high nibble first; masking with 0xF drops sign extension, so byte 0xA3 (-93) yields
     * "a" then "3". Returns null if MD5 is unavailable.
     */
    static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(Integer.toHexString((b >> 4) & 0xF));
            hex.append(Integer.toHexString((b >> 0) & 0xF));
        }
        return hex.toString();
    }

    private void openVideo() {
        // Does nothing until the surface exists; a path set earlier is opened when it arrives.
        if (videoPath == null || !surfaceAvailable)
            return;

        // Broadcasts the stock music service's pause command before opening, so audio from that
        // player stops.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);
        try {
            // Keeps the screen on while the player is playing.
            mediaPlayer.setScreenOnWhilePlaying(true);
            if (!TextUtils.isEmpty(videoPath)) {
                // An empty path skips loading yet still counts as READY; setDataSource handles
                // IOException itself, so only other exceptions reach the catch.
                setDataSource(videoPath);
            }
            playerStatus = STATE_READY;
        } catch (Exception ex) {
            playerStatus = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            playerStatus = STATE_ERROR;
        }
    }


}
