package com.renvozo.media.tools.editor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the maker's native video editor (com.renvozo.media.tools.editor, a native decoder library; not served).
 * Opens a video and gives its frames through Android's MediaMetadataRetriever; extractFrames writes them as
 * binary PPM files frame0.ppm, frame1.ppm... as the cover picker reads them. addClip cuts the clip's seconds out of
 * the opened video into its output file (samples copied with MediaExtractor/MediaMuxer: no re-encoding, so the
 * clip's rectangle and output size are not applied).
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
    private String path;

    VideoEditor() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean open(String path) {
        release();
        this.path = path;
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

    private int metadataInt(int key) {
        String value = retriever == null ? null : retriever.extractMetadata(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getWidth() {
        return metadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getHeight() {
        return metadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    private boolean isTurned() {
        return metadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) % 180 != 0;
    }

    /** The width as the video shows (its rotation applied). */
    public int getOutputWidth() {
        return isTurned() ? getHeight() : getWidth();
    }

    public int getOutputHeight() {
        return isTurned() ? getWidth() : getHeight();
    }

    /** The length in seconds. */
    public double getDuration() {
        return metadataInt(MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000.0;
    }

    /** Cuts the clip out of the opened video (see the class comment); the listener hears start, progress and the end. */
    @SuppressLint("WrongConstant")
    public void addClip(VideoEditClip clip) {
        String source = path;
        if (listener != null) {
            listener.onStart(this);
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            new File(clip.outputPath).getParentFile().mkdirs();
            extractor.setDataSource(source);
            muxer = new MediaMuxer(clip.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
            }
            muxer.setOrientationHint(metadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            muxer.start();
            long startUs = (long) (clip.start * 1000000);
            long endUs = (long) (clip.end * 1000000);
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - startUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                if (listener != null) {
                    listener.onProgress(this, extractor.getSampleTime() - startUs, endUs - startUs);
                }
                extractor.advance();
            }
            muxer.stop();
            if (listener != null) {
                listener.onComplete(this);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onCancel(this);
            }
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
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
