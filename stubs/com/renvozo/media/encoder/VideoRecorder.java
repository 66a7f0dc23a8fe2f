package com.renvozo.media.encoder;

import java.io.IOException;

/**
 * Stand-in for the hardware (MediaCodec) video encoder of the maker's library (a device encoder, not served).
 * Keeps only the recording state the engine polls; it encodes nothing.
 */
public class VideoRecorder implements FrameSource, AudioSource {
    public interface ErrorListener {
        void onError(int result);
    }

    private EncoderConfig config;
    private volatile boolean recording;

    public VideoRecorder(EncoderConfig config) throws IOException {
        this.config = config;
    }

    public void setInputTexture(int texName) {
    }

    public void setOnFrameAvailableListener(FrameSource.FrameAvailableListener listener) {
    }

    public void setDebugHardwareSaveMode(int mode) {
    }

    public void setAudioSource(AudioSource.Reader reader) {
    }

    public void setOnErrorListener(ErrorListener listener) {
    }

    public void reset(EncoderConfig config) throws IOException {
        this.config = config;
    }

    public void prepare() throws IOException {
    }

    public void start() {
        recording = true;
    }

    public void encodeFrame(long presentationTimeUs) {
    }

    public void stop() {
        recording = false;
    }

    public void cancel() {
        recording = false;
    }

    public void release() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
