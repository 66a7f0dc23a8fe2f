/*
 * Creates a SoundPlayer on the application context from BaseApplication and starts it at once. The
 * returned player keeps its MediaPlayer until release() is called on it.
 */
package app.sound;

import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import com.renvozo.library.application.BaseApplication;

public class SoundPlayerFactory {
    public static SoundPlayer playResource(@RawRes int resId, MediaPlayer.OnCompletionListener listener) {
        SoundPlayer player = new SoundPlayer(BaseApplication.getApplication());
        player.play(resId, listener);
        return player;
    }

    public static SoundPlayer playUri(String uri, MediaPlayer.OnCompletionListener listener) {
        SoundPlayer player = new SoundPlayer(BaseApplication.getApplication());
        player.play(uri, listener);
        return player;
    }
}
