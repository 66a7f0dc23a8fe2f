package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renvozo.mtplayer.MediaPlayerApi;

/**
 * Stand-in for mtplayer's VideoPlayer, whose decoding runs in the maker's native library (not to
 * be had). It hands the work to android.media.MediaPlayer (shadowed by Robolectric) and reports
 * its events through mtplayer's listener interfaces. No frame grabbing: takeSnapshot returns false.
 */
public class VideoPlayer implements MediaPlayerApi {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = -1;

    private final MediaPlayer player = new MediaPlayer();
    private int state = STATE_IDLE;
    private boolean playRequested;
    private boolean autoPlay;
    private boolean looping;
    private String dataSource;

    private PreparedListener preparedListener;
    private BufferingUpdateListener bufferingUpdateListener;
    private SeekCompleteListener seekCompleteListener;
    private StopListener completionListener;
    private InfoListener infoListener;
    private ErrorListener errorListener;
    private VideoSizeListener videoSizeListener;

    public VideoPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                if (preparedListener != null) {
                    preparedListener.onPrepared(VideoPlayer.this);
                }
                if ((autoPlay || playRequested) && state == STATE_PREPARED) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) {
                    return;
                }
                state = STATE_COMPLETED;
                playRequested = false;
                if (completionListener != null) {
                    completionListener.onStop(VideoPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                return errorListener != null && errorListener.onError(VideoPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return infoListener != null && infoListener.onInfo(VideoPlayer.this, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(VideoPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(VideoPlayer.this, (int) getCurrentPosition());
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(VideoPlayer.this, width, height);
                }
            }
        });
    }

    public void setRenderView(VideoSurface renderView) {
        if (renderView != null) {
            renderView.setPlayer(this);
        }
    }

    @Override
    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
            dataSource = path;
        } catch (Exception e) {
            throw new IllegalStateException("Unable to open " + path, e);
        }
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepare() {
        state = STATE_PREPARING;
        player.prepareAsync();
    }

    @Override
    public void start() {
        playRequested = true;
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_STARTED
                || state == STATE_COMPLETED) {
            player.start();
            state = STATE_STARTED;
        }
    }

    @Override
    public void pause() {
        playRequested = false;
        if (state == STATE_STARTED) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        playRequested = false;
        if (state != STATE_IDLE && state != STATE_ERROR) {
            player.stop();
        }
        state = STATE_IDLE;
    }

    @Override
    public void release() {
        playRequested = false;
        state = STATE_IDLE;
        player.release();
    }

    @Override
    public void shutdown() {
        release();
    }

    @Override
    public void seekTo(long position) {
        if (state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            player.seekTo((int) position);
        }
    }

    @Override
    public long getCurrentPosition() {
        return state == STATE_IDLE || state == STATE_ERROR ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return state == STATE_IDLE || state == STATE_PREPARING || state == STATE_ERROR ? 0 : player.getDuration();
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getVideoWidth() {
        return state == STATE_IDLE ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return state == STATE_IDLE ? 0 : player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    /** start() was asked for while the player could not play yet (still preparing). */
    public boolean isPlayRequested() {
        return playRequested && state != STATE_STARTED;
    }

    /** No source is being prepared or played. */
    public boolean isIdle() {
        return state == STATE_IDLE || state == STATE_ERROR;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn, SurfaceHolder holder) {
        player.setDisplay(holder);
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && state == STATE_STARTED) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setStreamType(int streamType) {
        if (state == STATE_IDLE) {
            player.setAudioStreamType(streamType <= 0 ? AudioManager.STREAM_MUSIC : streamType);
        }
    }

    /** The native player's loading timeout and log level: MediaPlayer has neither. */
    public void setMaxLoadingTime(long msec) {
    }

    public void setLogLevel(int level) {
    }

    /** MediaPlayer draws each frame to its surface itself: nothing is pending. */
    public void refreshFrame() {
    }

    public void markRefreshPending() {
    }

    public boolean takeSnapshot(Bitmap out) {
        return false;
    }

    public void setOnPreparedListener(PreparedListener l) {
        preparedListener = l;
    }

    public void setOnBufferingUpdateListener(BufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(SeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnCompletionListener(StopListener l) {
        completionListener = l;
    }

    public void setOnInfoListener(InfoListener l) {
        infoListener = l;
    }

    public void setOnErrorListener(ErrorListener l) {
        errorListener = l;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener l) {
        videoSizeListener = l;
    }
}
