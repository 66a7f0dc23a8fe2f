package com.renvozo.media.tools.editor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the maker's native video editor (com.renvozo.media.tools.editor, a native decoder library; not served).
 * Opens a video and gives its frames through Android's MediaMetadataRetriever; extractFrames writes them as
 * binary PPM files frame0.ppm, frame1.ppm... as the cover picker reads them.
 */
public class VideoEditor {

    public interface Listener {
        void onStart(VideoEditor editor);

        void onProgress(VideoEditor editor, double progress, double total);

        void onComplete(VideoEditor editor);

        void onCancel(VideoEditor editor);
    }

    private MediaMetadataRetriever retriever;
    private Listener listener;

    VideoEditor() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean open(String path) {
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return true;
        } catch (RuntimeException e) {
            release();
            return false;
        }
    }

    /** The frame at the given second, or null. */
    public Bitmap getFrame(float second) {
        return retriever == null ? null : retriever.getFrameAtTime((long) (second * 1000000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /** Writes the frames at times[0..count) (seconds) into dir as frame<i>.ppm; false when the video can't be read. */
    public boolean extractFrames(String path, String dir, double[] times, int count) {
        if (!open(path)) {
            return false;
        }
        try {
            if (listener != null) {
                listener.onStart(this);
            }
            for (int i = 0; i < count; i++) {
                Bitmap frame = getFrame((float) times[i]);
                if (frame == null) {
                    return false;
                }
                writePpm(frame, dir + "frame" + i + ".ppm");
                if (listener != null) {
                    listener.onProgress(this, i + 1, count);
                }
            }
            if (listener != null) {
                listener.onComplete(this);
            }
            return true;
        } catch (IOException e) {
            if (listener != null) {
                listener.onCancel(this);
            }
            return false;
        } finally {
            release();
        }
    }

    private static void writePpm(Bitmap frame, String file) throws IOException {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(("P6\n" + w + " " + h + "\n255\n").getBytes("US-ASCII"));
            for (int p : pixels) {
                out.write(p >> 16 & 0xff);
                out.write(p >> 8 & 0xff);
                out.write(p & 0xff);
            }
        }
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }
}
