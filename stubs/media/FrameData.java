package media;

import render.preview.PerfTimer;

/**
 * Stand-in for the media render engine's input frame: one NV21 preview frame with its size and
 * rotation, handed to the frame callback.
 */
public class FrameData {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    /** The frame's size over the detector's input size. */
    public float scale = 1f;
    /** Whether the front camera's frame is shown mirrored. */
    public boolean mirrored;
    /** A frame read from an ImageReader as RGBA instead of the NV21 data. */
    public boolean fromImageReader;
    public java.nio.ByteBuffer rgbaBuffer;
    public int rgbaWidth;
    public int rgbaHeight;
    public int rgbaStride;
    public PerfTimer perfTimer;
}
