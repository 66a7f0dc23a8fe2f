package com.renvozo.stubengine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.renvozo.mtmvcore.application.MTMVPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the video engine's player (MTMVPlayer's native methods; the maker's engine is a
 * native library that can't be had here), a Robolectric shadow registered in
 * robolectric.properties. It plays the timeline it is given ({@link ShadowTimeLineJNI}) on the
 * main looper's clock, draws nothing, and tells the player what happens as the engine does, through
 * the player's own postEventFromNative with the cookie of native_setup: prepareAsync answers
 * "prepared"; start plays from the current position (from the start once at the end) until the
 * timeline's end, which is "playback complete" (at once for an empty one); pause, seekTo, stop, the position and isPlaying
 * keep to that. In save mode start writes the save path from the timeline's clips (their bytes one
 * after another, for one clip its copy: there is no rendering) and sends "save began", "save
 * ended" and "playback complete", or "save cancelled" when it can't. It has no hardware encoder
 * (hardware mode answers false) and stop answers 0.
 */
@Implements(value = MTMVPlayer.class, isInAndroidSdk = false)
public class ShadowMTMVPlayer {
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_SAVE = 300;
    private static final int MEDIA_SAVE_BEGAN = 1;
    private static final int MEDIA_SAVE_ENDED = 3;
    private static final int MEDIA_SAVE_CANCELED = 4;

    private final Handler engine = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration();
            playing = false;
            post(MEDIA_PLAYBACK_COMPLETE, 0, 0);
        }
    };
    private Object cookie;
    private long timeline;
    private boolean saveMode;
    private String savePath;
    private boolean playing;
    private boolean paused;
    /** The position in ms; while playing, the one it had when it started playing at startedAt. */
    private long position;
    private long startedAt;

    private void post(int what, int arg1, int arg2) {
        ReflectionHelpers.callStaticMethod(MTMVPlayer.class, "postEventFromNative", ClassParameter.from(Object.class, cookie),
                ClassParameter.from(int.class, what), ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2),
                ClassParameter.from(Object.class, null));
    }

    private long duration() {
        return ShadowTimeLineJNI.durationOf(timeline);
    }

    private long current() {
        return playing ? Math.min(duration(), position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    /** Stops the clock where it is. */
    private void halt() {
        position = current();
        playing = false;
        engine.removeCallbacks(end);
    }

    @Implementation
    protected void native_setup(long application, Object weakRef) {
        cookie = weakRef;
    }

    @Implementation
    protected void _setTimeLine(long application, long timeline) {
        this.timeline = timeline;
    }

    @Implementation
    protected void _prepareAsync(long application, long startPos) {
        halt();
        position = Math.max(0, Math.min(startPos, duration()));
        post(MEDIA_PREPARED, 0, 0);
    }

    @Implementation
    protected void _start(long application) {
        if (saveMode) {
            save();
            return;
        }
        if (playing) {
            return;
        }
        if (position >= duration()) {
            position = 0;
        }
        if (duration() == 0) {
            post(MEDIA_PLAYBACK_COMPLETE, 0, 0);
            return;
        }
        playing = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        engine.postDelayed(end, duration() - position);
    }

    private void save() {
        post(MEDIA_SAVE, MEDIA_SAVE_BEGAN, 0);
        try (OutputStream out = new FileOutputStream(savePath)) {
            for (String clip : ShadowTimeLineJNI.clipsOf(timeline)) {
                Files.copy(Paths.get(clip), out);
            }
        } catch (IOException | RuntimeException e) {
            post(MEDIA_SAVE, MEDIA_SAVE_CANCELED, 0);
            return;
        }
        position = duration();
        post(MEDIA_SAVE, MEDIA_SAVE_ENDED, 0);
        post(MEDIA_PLAYBACK_COMPLETE, 0, 0);
    }

    @Implementation
    protected void _pause(long application) {
        halt();
        paused = true;
    }

    @Implementation
    protected int _stop(long application) {
        halt();
        paused = false;
        return 0;
    }

    @Implementation
    protected boolean _isPlaying(long application) {
        return playing;
    }

    @Implementation
    protected boolean _isPaused(long application) {
        return paused;
    }

    @Implementation
    protected void _seekTo(long application, long msec, boolean keepBackground) {
        boolean wasPlaying = playing;
        halt();
        position = Math.max(0, Math.min(msec, duration()));
        if (wasPlaying) {
            _start(application);
        }
    }

    @Implementation
    protected long _getCurrentPosition(long application) {
        return current();
    }

    @Implementation
    protected long _getDuration(long application) {
        return duration();
    }

    @Implementation
    protected void _setSaveMode(long application, boolean saveMode) {
        this.saveMode = saveMode;
    }

    @Implementation
    protected boolean _getSaveMode(long application) {
        return saveMode;
    }

    @Implementation
    protected void _setVideSavePath(long application, String videoSavePath) {
        savePath = videoSavePath;
    }
}
