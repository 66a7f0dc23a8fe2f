package videotools;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the crop preview the time to show, on the main thread; of seeks that come faster than they are shown only
 * the latest is kept.
 */
public class FrameLoader {

    public interface FrameLoaderListener {
        void seekPreview(int timeMs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLoaderListener listener;
    private int pendingTime;
    private final Runnable seekTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.seekPreview(pendingTime);
            }
        }
    };

    public FrameLoader(FrameLoaderListener listener) {
        this.listener = listener;
    }

    public void seek(int timeMs) {
        pendingTime = timeMs;
        handler.removeCallbacks(seekTask);
        handler.post(seekTask);
    }

    public void release() {
        handler.removeCallbacks(seekTask);
        listener = null;
    }
}
