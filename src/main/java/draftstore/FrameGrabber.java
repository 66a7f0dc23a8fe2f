package draftstore;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.util.LruCache;

/**
 * Frames of a video file at a time in ms, kept in a small memory cache (by file and time) once grabbed.
 */
public class FrameGrabber {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    /** Grabs the frame at timeMs and keeps it for the next getFrameAt. */
    public static void cacheFrame(String path, int timeMs) {
        getFrameAt(path, timeMs);
    }

    /** The frame at timeMs, or null when the file can't be read. */
    public static Bitmap getFrameAt(String path, long timeMs) {
        String key = path + "@" + timeMs;
        Bitmap frame = CACHE.get(key);
        if (frame != null && !frame.isRecycled()) {
            return frame;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame != null) {
            CACHE.put(key, frame);
        }
        return frame;
    }

    /** The frame at timeMs scaled to width x height. */
    public static Bitmap getFrameAt(String path, long timeMs, int width, int height) {
        Bitmap frame = getFrameAt(path, timeMs);
        return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
    }
}
