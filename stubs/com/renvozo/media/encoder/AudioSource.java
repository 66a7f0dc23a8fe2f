package com.renvozo.media.encoder;

import java.nio.ByteBuffer;

/** Stand-in for the hardware encoder library's audio source (not served): the encoder pulls audio through a Reader. */
public interface AudioSource {
    interface Reader {
        int read(AudioSource src, ByteBuffer srcAudioFrame, int sizeInBytes);
    }
}
