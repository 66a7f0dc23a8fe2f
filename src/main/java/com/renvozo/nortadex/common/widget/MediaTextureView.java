/*
 * Plays video from a MediaPlayer onto this view's SurfaceTexture, and starts playback only when
 * three conditions are all met: a data source is set, asynchronous preparation has finished, and
 * the surface exists. The setDataSource overloads reset the player and call prepareAsyncPlayer.
 * The prepared callback, play2 and onSurfaceTextureAvailable each re-check these flags, so
 * whichever of them happens last starts a requested playback. The State enum drives pause2, stop2
 * and the isX queries, while playFlag separately records what loadVideo did, for isReady.
 * Destroying the surface resets the player, so a path given to setVideoPath is loaded again when
 * the next surface arrives.
 */
package com.renvozo.nortadex.common.widget;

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
 * 播放控制
 */
public class MediaTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Created once by resetPlayer and reused afterwards; every later data-source change calls
     * reset() on this same instance to return it to Idle.
     */
    private MediaPlayer mediaPlayer;

    /**
     * resetPlayer() clears prepared, playRequested and dataSourceSet but leaves
     * surfaceAvailable as it was.
     */
    private boolean prepared;
    /**
     * Set by play2 once a data source exists, even when playback must wait; the prepared and
     * surface-available callbacks read it to start deferred playback.
     */
    private boolean playRequested;
    /**
     * True only after a setDataSource call returned without IOException; loadVideo reads it to
     * detect a failure that setDataSource(String) swallowed.
     */
    private boolean dataSourceSet;
    /**
     * Set by onSurfaceTextureAvailable; loadVideo and play2 both wait on it.
     */
    private boolean surfaceAvailable;
    private Surface surface;

    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 900;

    private static final String TAG = MediaTextureView.class.getSimpleName();
    /**
     * Gates every logDebug message.
     */
    static final boolean DEBUG = true;

    public enum ScaleType { CENTER_CROP, TOP, BOTTOM }

    private State state;

    /**
     * Holds STATE_IDLE, STATE_READY or STATE_ERROR, independently of state; only loadVideo and
     * loadErrorListener write it and isReady reads it.
     */
    private int playFlag = 0;
    private String videoPath;
    private Context context;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;

    private  MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new  MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    };

    /**
     * Marking END makes the next play2 seek to 0 before start, and makes pause2 and stop2 return
     * early.
     */
    private   MediaPlayer.OnCompletionListener completionListener = new  MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            state = State.END;
            if(playbackListener != null) playbackListener.onCompletion2(mp);
        }
    };

    private  MediaPlayer.OnPreparedListener preparedListener = new  MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Set before the check so that play2, called from here, passes its own prepared test;
            // onPrepared2 is told after any start.
            prepared = true;
            if (playRequested && surfaceAvailable) {
                logDebug("Player is prepared and play() was called.");
                play2();
            }
            if (playbackListener != null) playbackListener.onPrepared2();
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new  MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            logDebug("onError what="+what+" extra="+extra);
            if(playbackListener != null) playbackListener.onError2(mp, what, extra);
            // Returning false lets MediaPlayer call the completion listener after an error, so
            // completionListener then sets state to END.
            return false;
        }
    };

    public interface PlaybackListener {
        void onPrepared2();
        void onProgress(int progress);
        void onCompletion2(MediaPlayer mp);
        boolean onError2(MediaPlayer mp, int what, int extra);
        void onSurfaceAvailable();
        void onSurfaceDestroyed();
        void onStart();
    }

    private PlaybackListener playbackListener;

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void setListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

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

    private void init() {
        resetPlayer();
        setSurfaceTextureListener(this);
    }

    private void resetPlayer() {
        // The first call (from init) creates the player; later calls reset it, which drops any
        // prepared source and returns it to Idle.
        if(mediaPlayer == null) {
            mediaPlayer = new  MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        playRequested = false;
        dataSourceSet = false;
        // Back to UNINITIALIZED, so the next play2 takes the plain-start branch without seeking.
        state = State.UNINITIALIZED;
    }

    /**
     * Set video data source and start preparing.
     */
    public void setDataSource(String path) {
        // Reset first because MediaPlayer accepts setDataSource only in Idle, and this view may
        // already hold a prepared or playing source.
        resetPlayer();
        try {
            mediaPlayer.setDataSource(path);
            dataSourceSet = true;
            prepareAsyncPlayer();
        } catch (IOException e) {
            // On IOException dataSourceSet stays false and no preparation starts, so a later play2
            // returns immediately.
            Log.d(TAG, e.getMessage());
        }
    }

    public void setDataSource2(Context context, Uri uri) {
        resetPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            dataSourceSet = true;
            prepareAsyncPlayer();
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Set video data source descriptor and start preparing.
     */
    public void setDataSource(AssetFileDescriptor afd) {
        resetPlayer();
        try {
            // Offset and length restrict the player to this asset's slice of a descriptor that may
            // cover a larger file.
            long offset = afd.getStartOffset();
            long length = afd.getLength();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), offset, length);
            dataSourceSet = true;
            prepareAsyncPlayer();
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Start preparing video.
     */
    private void prepareAsyncPlayer() {
            // Listeners are attached before prepareAsync so the prepared callback cannot be
            // missed; prepareAsync returns at once and preparedListener fires later.
            try {
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                Log.d(TAG, e.getMessage());
            } catch (SecurityException e) {
                Log.d(TAG, e.getMessage());
            } catch (IllegalStateException e) {
                Log.d(TAG, e.toString());
            }

    }

    /**
     * Starts playing when view is available only.
     */
    public void play2() {
        // A play2 call made before any data source is dropped rather than remembered, so it must
        // be repeated after setDataSource.
        if (!dataSourceSet) {
            logDebug("play() was called but data source was not set.");
            return;
        }

        playRequested = true;
        if (!prepared) {
            logDebug("play() was called but video is not prepared yet, waiting.");
            return;
        }
        if (!surfaceAvailable) {
            logDebug("play() was called but view is not available yet, waiting.");
            return;
        }

        // From PAUSE it resumes in place, from END or STOP it rewinds to 0 first, and from
        // UNINITIALIZED it starts fresh; each start launches a new PositionWatcher.
        if (state == State.PLAY) {
            logDebug("play() was called but video is already playing.");
            return;
        } else if (state == State.PAUSE) {
            logDebug("play() was called but video is paused, resuming. getWidth()="+ getWidth()+" getHeight()="+getHeight());
            state = State.PLAY;
            mediaPlayer.start();
            new PositionWatcher().start();
        } else if (state == State.END || state == State.STOP) {
            logDebug("play() was called but video already ended, starting over. getWidth()="+ getWidth()+" getHeight()="+getHeight());
            state = State.PLAY;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            new PositionWatcher().start();
        } else {
            logDebug("play() was called but video already ended, starting over. getWidth()="+ getWidth()+" getHeight()="+getHeight());
            state = State.PLAY;
            new PositionWatcher().start();
            mediaPlayer.start();
        }

    }

    /**
     * Polls every 10 ms on its own thread until the position passes 0, then calls onStart once, so
     * onStart runs on this worker thread rather than the UI thread; it also exits when state
     * leaves PLAY.
     */
    private class PositionWatcher extends Thread {
        @Override
        public void run() {
            while (mediaPlayer!=null && isPlaying()) {
                if (mediaPlayer.getCurrentPosition()>0 && playbackListener!=null) {
                    playbackListener.onStart();
                    break;
                }else {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Pauses playback. Call play2() to resume.
     */
    public void pause2() {
        // From UNINITIALIZED or PLAY the state becomes PAUSE, but the player itself is paused only
        // if it is actually playing.
        if (state == State.PAUSE) {
            logDebug("pause() was called but video already paused.");
            return;
        }
        if (state == State.STOP) {
            logDebug("pause() was called but video already stopped.");
            return;
        }
        if (state == State.END) {
            logDebug("pause() was called but video already ended.");
            return;
        }
        state = State.PAUSE;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playback. Call play2() to restart playback.
     */
    public void stop2() {
        // Stopping rewinds with pause and seekTo(0) instead of MediaPlayer.stop, which keeps the
        // player prepared so play2 can restart it with start().
        if (state == State.STOP) {
            logDebug("stop() was called but video already stopped.");
            return;
        }
        if (state == State.END) {
            logDebug("stop() was called but video already ended.");
            return;
        }
        state = State.STOP;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            // needCallBack is false, so the release listener is not called here.
            notifyRelease(false);
        }
    }

    public void stopPlayback() {
        this.stop2();
    }
    /**
     * These pass-throughs call the player directly and are valid only in the player states
     * MediaPlayer allows for each call.
     */
    public void setLooping(boolean set) {
        mediaPlayer.setLooping(set);
    }

    public void seekTo(final int msec){
        mediaPlayer.seekTo(msec);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }


    static void logDebug(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wrapper is kept so onSurfaceTextureDestroyed can release it.
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        surfaceAvailable = true;
        // Loads only when no source exists yet: either a path was set before the surface existed,
        // or a destroyed surface reset the player.
        if (!dataSourceSet) {
            loadVideo();
        }
        // Starts a play2 that was requested while the surface was missing; after a surface was
        // destroyed, playRequested is false and a new play2 call is needed.
        if (dataSourceSet && playRequested && prepared) {
            logDebug("View is available and play() was called.");
            play2();
        }
        if(playbackListener != null) playbackListener.onSurfaceAvailable();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // resetPlayer() returns the player to Idle and clears prepared and dataSourceSet.
        // Returning true lets the view release the SurfaceTexture. This is the only
        // place the release listener fires.
        resetPlayer();
        // The player was reset above before this Surface is released.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        notifyRelease(true);
        if(playbackListener != null) playbackListener.onSurfaceDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Reports the current position in milliseconds on every new frame.
        if(playbackListener != null) playbackListener.onProgress(mediaPlayer.getCurrentPosition());
    }

    public enum State {
        UNINITIALIZED,
        PLAY,
        STOP,
        PAUSE,
        END
    }

    /**
     * Call this method if you want to know when media player is released
     * @param listener
     */
    public void setOnReleaseListener(ReleaseListener listener) {
        this.releaseListener = listener;
    }

    /**
     * The listener fires only when needCallBack is true.
     */
    private void notifyRelease(boolean needCallBack) {
        if(needCallBack &&  releaseListener != null) {
            releaseListener.onRelease();
        }

    }

    public boolean isStopped(){
        return state == State.STOP;
    }

    /**
     * Reads playFlag, not state: true after loadVideo ran without a detected error, whether or not
     * preparation has finished.
     */
    public boolean isReady() {
        return playFlag == STATE_READY;
    }

    public boolean isPaused() {
        return state == State.PAUSE;
    }

    public boolean isPlaying() {
        return state == State.PLAY;
    }

    private ReleaseListener releaseListener;

    public interface ReleaseListener {
        void onRelease();
    }

    public void resume(){
        play2();
    }

    /**
     * Without a surface loadVideo returns early, and onSurfaceTextureAvailable loads the path
     * later.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        loadVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, two hex digits per byte
     * (byte 0x0A gives "0a"), so 32 characters; returns null if MD5 is unavailable.
     */
    static String md5(String s) {
        String result = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return result;
        }
        messageDigest.update(s.getBytes());
        byte[] digest = messageDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString((b >> 0) & 0xf));
        }

        result = sb.toString();
        return result;
    }

    private MediaPlayer.OnErrorListener loadErrorListener = new MediaPlayer.OnErrorListener() {

        // Sets playFlag to STATE_ERROR, calls errorListener when one is set, and always returns
        // true.
        public boolean onError(MediaPlayer mediaplayer, int i, int j) {
            playFlag = STATE_ERROR;
            if( errorListener==null || !errorListener.onError(mediaPlayer, i, j) );
            return true;
        }

    };
    private MediaPlayer.OnErrorListener errorListener;
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.errorListener  = l;
    }


    private void loadVideo() {
        // Needs both a path and a surface, and returns quietly otherwise.
        if (this.videoPath == null || !surfaceAvailable) {
            return;
        }
        // Sends the music service "pause" command before loading.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);
        try {
            mediaPlayer.setScreenOnWhilePlaying(true);
            // An empty path skips setDataSource but still ends with STATE_READY.
            if (!TextUtils.isEmpty(videoPath)){
                setDataSource(videoPath);
                // setDataSource(String) logs its own IOException, so dataSourceSet is the only
                // failure signal here.
                if (!dataSourceSet) {
                    playFlag = STATE_ERROR;
                    loadErrorListener.onError(mediaPlayer, 1, 0);
                    return;
                }
            }
            playFlag = STATE_READY;
        } catch (Exception ex) {
            // setDataSource(String) handles IOException itself, so only other exceptions reach
            // here.
            playFlag = STATE_ERROR;
            loadErrorListener.onError(mediaPlayer, 1, 0);
            playFlag = STATE_ERROR;
        }

    }
}
