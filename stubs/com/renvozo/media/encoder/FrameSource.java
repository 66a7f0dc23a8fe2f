package com.renvozo.media.encoder;

/** Stand-in for the hardware encoder library's frame source (not served): tells when the encoder has taken a frame. */
public interface FrameSource {
    interface FrameAvailableListener {
        void onFrameAvailable(FrameSource src);
    }
}
