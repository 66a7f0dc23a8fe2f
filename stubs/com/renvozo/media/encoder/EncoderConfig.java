package com.renvozo.media.encoder;

/**
 * Stand-in for the hardware video encoder's settings (the maker's MediaCodec encoder library, not served).
 * Holds the output path, size and bitrate the engine asks for.
 */
public class EncoderConfig {
    public final String path;
    public final int width;
    public final int height;
    public final int bitrate;

    EncoderConfig(Builder b) {
        path = b.path;
        width = b.width;
        height = b.height;
        bitrate = b.bitrate;
    }

    public static class Builder {
        private final String path;
        private int width;
        private int height;
        private int bitrate;

        public Builder(String path) {
            this.path = path;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public EncoderConfig build() {
            return new EncoderConfig(this);
        }
    }
}
