/*
 * Plays one sound at a time from a raw resource or a URI string. Each play call first releases the
 * previous MediaPlayer, so the field holds at most one player. The player from MediaPlayer.create
 * is started at once. stop, pause, resume and setOnCompletionListener act on the current player
 * and do nothing when it is null.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.RawRes;

import com.renvozo.library.util.Debug.Debug;

public class SoundPlayer {
    private final Context context;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(@RawRes int resId) {
        try {
            release();
            player = MediaPlayer.create(context, resId);
            // create returns null when the source cannot be opened or prepared; the field then
            // stays null and nothing plays.
            if (player == null) return;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.start();
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public void play(String path) {
        try {
            release();
            player = MediaPlayer.create(context, Uri.parse(path));
            if (player == null) return;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.start();
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public void play(@RawRes int resId, MediaPlayer.OnCompletionListener listener) {
        play(resId);
        // The listener is attached after playback starts. If play failed, player is null and the
        // listener is dropped.
        setOnCompletionListener(listener);
    }

    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        play(path);
        setOnCompletionListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            try {
                player.start();
            } catch (IllegalStateException e) {
                Debug.c(e);
            }
        }
    }

    /**
     * stop, listener removal and reset sit inside try, so the finally block still releases the
     * player and clears the field if one of them throws. Such errors then go to Debug.b.
     */
    public synchronized void release() {
        try {
            if (player != null) {
                try {
                    player.stop();
                    player.setOnCompletionListener(null);
                    player.reset();
                } finally {
                    player.release();
                    player = null;
                }
            }
        } catch (Exception e) {
            Debug.b(e);
        }
    }
}
