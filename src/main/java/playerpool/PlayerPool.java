package playerpool;

import com.renvozo.mtplayer.widget.VideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps players that a video view handed back, by the path they play, so that the next view
 * showing the same path takes the prepared player over instead of opening the video again.
 */
public class PlayerPool {

    private static final Map<String, VideoPlayer> players = new HashMap<>();

    /**
     * A player already pooled under the same path is released, since only one is kept a path.
     */
    public static synchronized void recycle(VideoPlayer player, String path) {
        if (player == null || path == null) {
            return;
        }
        VideoPlayer old = players.put(path, player);
        if (old != null && old != player) {
            old.release();
        }
    }

    /**
     * Takes the player pooled under the path out of the pool; null when there is none.
     */
    public static synchronized VideoPlayer acquire(String path) {
        if (path == null) {
            return null;
        }
        return players.remove(path);
    }
}
