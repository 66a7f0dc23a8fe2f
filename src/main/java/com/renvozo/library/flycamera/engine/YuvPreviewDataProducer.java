/*
 * Turns NV21 camera preview frames into processed packets across two threads. The camera side
 * calls releaseBuffer, which copies each frame into writeBuffer under lock and signals. The
 * processing side calls pause, which waits for that signal, swaps the write and read buffers,
 * optionally converts to RGBA at view size, fills the shared FrameData, runs the callback, stores
 * the packet and notifies the ReadyListener. acquireFrame collects the packet. setPreviewSize,
 * setViewSize, configure, setOrientationProvider and setFrameCallback must run before pause, which
 * reads what they set.
 */
package com.renvozo.library.flycamera.engine;

import android.os.Handler;

import java.nio.ByteBuffer;

import app.callback2.ErrorListener;
import app.callback2.ReadyListener;
import app.callback2.SizeProvider;
import debug.Log2;
import debug.Trace;
import egl.DefaultFrameRenderer;
import egl.EglCore;
import egl.FrameRenderer;
import media.FrameData;
import media.FrameProcessor;
import media.Packet;
import media.Size;
import media.YuvConverter;
import nodes.Flags;
import render.preview.PerfTimer;
import report.ErrorReporter;

public class YuvPreviewDataProducer implements FrameProducer {
    private static final String TAG = "YUVPreviewDataProducer";

    private final Object lock = new Object();

    private PerfTimer config;

    private FrameProcessor.FrameCallback callback = null;
    private FrameData frameData = null;

    private int outputWidth;
    private int outputHeight;

    private Size size = null;

    private float aspect;

    private int cameraWidth;
    private int cameraHeight;

    private boolean mirrored = false;

    /**
     * 输入的方向
     */
    private int rotation = 90;

    /**
     * 输出的方向
     */
    private int outputRotation = 90;

    private ReadyListener frameListener = null;

    /**
     * Four preview buffers are passed around by reference, not copied: the camera fills
     * writeBuffer, pause processes readBuffer and then parks it as spareBuffer, and acquireFrame
     * moves that parked array into pendingBuffer, holding it there until the next acquireFrame.
     */
    private volatile byte[] writeBuffer;
    private volatile byte[] readBuffer;
    private byte[] rgbaBuffer;
    private byte[] pendingBuffer;
    private byte[] spareBuffer;
    private byte[] convertBuffer;

    /**
     * pause writes this, possibly as null, and acquireFrame clears it, so a packet not collected
     * before the next pause is replaced.
     */
    private volatile Packet readyFrame;

    private volatile boolean frameReady;
    private volatile boolean stopped;

    private SizeProvider statusListener = null;

    @Override
    public void configure(
            FrameProcessor.FrameCallback callback,
            FrameData frameData,
            Size size,
            boolean stopped,
            boolean mirrored,
            int rotation,
            int outputRotation) {
        this.callback = callback;
        this.frameData = frameData;
        this.size = size;
        this.stopped = stopped;
        this.mirrored = mirrored;
        this.rotation = rotation;
        this.outputRotation = outputRotation;
    }

    @Override
    public void setOrientationProvider(SizeProvider sizeProvider) {
        this.statusListener = sizeProvider;
    }

    @Override
    public void stop() {
        // Waking waiters after setting the flag lets a pause blocked in its wait loop see stopped
        // and return without producing a frame.
        stopped = true;
        resume();
    }

    @Override
    public FrameRenderer createSurface(EglCore eglCore, Handler mainHandler, int width, int height) {
        return new DefaultFrameRenderer(eglCore, width, height);
    }

    @Override
    public void releaseBuffer(byte[] yuv) {
        if (stopped) {
            Log2.warn(TAG, "receiver ignore, is stopped!");
            return;
        }

        if (writeBuffer == null) {
            Log2.error(TAG, "mWriteFrame not yet inited");
            return;
        }

        if (yuv.length != writeBuffer.length) {
            Log2.error(TAG, "camera yuv preview data size does not equal to cached frame:" + yuv.length + ":" + writeBuffer.length);
            return;
        }
        // Copying under the lock keeps pause from swapping buffers mid-copy; if the previous frame
        // was not yet taken it is overwritten, so only the newest frame gets processed.
        synchronized (lock) {
            System.arraycopy(yuv, 0, writeBuffer, 0, writeBuffer.length);
            frameReady = true;
            lock.notify();
        }
    }

    @Override
    public void pause() {
        FrameProcessor.FrameCallback cb;
        synchronized (lock) {
            // Waits in 50 ms slices and rechecks stopped each time; returning here skips both the
            // packet update and the listener call.
            while (!frameReady) {
                if (stopped) {
                    return;
                }
                Trace.beginSection("MTFrameLock");
                try {
                    lock.wait(50);
                } catch (InterruptedException e) {
                    ErrorReporter.report(e);
                }
                Trace.endSection();
            }
            // 交换写入和读取缓冲
            byte[] temp = writeBuffer;
            writeBuffer = readBuffer;
            readBuffer = temp;

            // Clearing the flag makes the next pause wait for a fresh releaseBuffer call.
            frameReady = false;
        }
        cb = callback;

        Packet packet = null;
        if (cb != null) {
            // RGBA conversion only runs when Flags.hasFlags finds value 2 in the callback's flags;
            // otherwise the RGBA fields are zeroed and only YUV data goes on.
            if (Flags.hasFlags(callback.getFlags(), 2)) {
                int outputRotation = this.outputRotation;
                boolean needMirror = mirrored;
                boolean needMirror2 = false;

                // When input and output rotation differ, a 90 or 270 input keeps the output
                // rotation, sets needMirror2 and inverts needMirror; any other input uses the
                // input rotation. Example: rotation 270, outputRotation 90, mirrored false gives
                // rotation 90, needMirror true, needMirror2 true.
                if (rotation != this.outputRotation) {
                    if (rotation == 90 || rotation == 270) {
                        needMirror2 = true;
                        needMirror = !needMirror;
                        outputRotation = this.outputRotation;
                    } else {
                        outputRotation = rotation;
                    }
                }

                Trace.beginSection("MTNv21ToRGBA");
                YuvConverter.nv21ToRgba(
                        readBuffer,
                        rgbaBuffer,
                        size.width,
                        size.height,
                        this.outputWidth,
                        this.outputHeight,
                        outputRotation,
                        needMirror,
                        needMirror2,
                        convertBuffer);
                Trace.endSection();

                // The reported RGBA size follows the rotation given to the converter: with a
                // 720x1280 view, 0 or 180 gives 720x1280, and 90 or 270 gives 1280x720, with
                // stride equal to width times 4 bytes.
                int outputWidth, outputHeight;
                if (outputRotation == 0 || outputRotation == 180) {
                    outputWidth = this.outputWidth;
                    outputHeight = this.outputHeight;
                } else {
                    outputWidth = this.outputHeight;
                    outputHeight = this.outputWidth;
                }

                frameData.rgbaData = ByteBuffer.wrap(rgbaBuffer);
                frameData.rgbaStride = outputWidth * 4;
                frameData.rgbaWidth = outputWidth;
                frameData.rgbaHeight = outputHeight;
            } else {
                frameData.rgbaData = null;
                frameData.rgbaStride = 0;
                frameData.rgbaWidth = 0;
                frameData.rgbaHeight = 0;
            }
            frameData.isCapture = false;
            frameData.yuvData = readBuffer;
            frameData.yuvWidth = size.width;
            frameData.yuvHeight = size.height;
            frameData.perfTimer = config;
            frameData.mirror = mirrored;
            // The rotation field is overwritten with the provider's value, so the next pause
            // compares that value against outputRotation; FrameData.rotation still receives
            // outputRotation.
            rotation = statusListener.getSize();
            frameData.rotation = this.outputRotation;
            frameData.deviceOrientation = rotation;
            frameData.captureOrientation = rotation;
            frameData.displayOrientation = rotation;
            frameData.scale = aspect;
            // A YUV buffer shorter than width*height*3/2 for the configured size skips
            // processFrame and leaves packet null; 1280x720 needs at least 1,382,400 bytes.
            if (frameData.yuvData != null && frameData.yuvData.length < frameData.yuvWidth * frameData.yuvHeight * 3 / 2) {
                Log2.warn(TAG, "yuvData is width height illegal");
            } else {
                packet = callback.processFrame(frameData);
                if (packet != null) {
                    packet.orientation = rotation;
                }
            }
        }

        this.readyFrame = packet;

        // Parking the processed array in spareBuffer keeps frameData.yuvData, which still points
        // at it, from being reused as the next writeBuffer.
        byte[] temp = spareBuffer;
        spareBuffer = readBuffer;
        readBuffer = temp;

        // Runs even when no packet was produced, so acquireFrame may then return null.
        frameListener.onReady();
    }

    @Override
    public void resume() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void setPreviewSize(int width, int height) {
        this.cameraWidth = width;
        this.cameraHeight = height;
        // NV21 holds a full Y plane plus half as many interleaved chroma bytes, so 1280x720 needs
        // 1280*720*3/2 = 1,382,400 bytes; buffers are reallocated only when this length changes.
        int frameLength = cameraWidth * cameraHeight * 3 / 2;
        if (writeBuffer == null || writeBuffer.length != frameLength) {
            writeBuffer = new byte[frameLength];
        }

        if (readBuffer == null || readBuffer.length != frameLength) {
            readBuffer = new byte[frameLength];
        }

        if (pendingBuffer == null || pendingBuffer.length != frameLength) {
            pendingBuffer = new byte[frameLength];
        }

        if (spareBuffer == null || spareBuffer.length != frameLength) {
            spareBuffer = new byte[frameLength];
        }
    }

    @Override
    public void setViewSize(int width, int height) {
        int outputWidth = width;
        int outputHeight = height;
        // Odd view sizes are rounded down to even: 721x1281 becomes 720x1280, giving a
        // 3,686,400-byte RGBA buffer and a 1,382,400-byte convert buffer.
        if (outputWidth % 2 != 0) {
            outputWidth -= 1;
        }
        if (outputHeight % 2 != 0) {
            outputHeight -= 1;
        }
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.rgbaBuffer = new byte[outputWidth * outputHeight * 4];
        this.convertBuffer = new byte[outputWidth * outputHeight * 3 / 2];
    }

    @Override
    public Packet acquireFrame() {
        // Hands the packet over once and swaps pendingBuffer with spareBuffer, so the YUV array
        // behind the returned packet stays in pendingBuffer until the next acquireFrame.
        if (readyFrame != null) {
            Packet frameData = readyFrame;
            readyFrame = null;
            byte[] temp = pendingBuffer;
            pendingBuffer = spareBuffer;
            spareBuffer = temp;
            return frameData;
        }
        return null;
    }

    @Override
    public void setFrameCallback(ReadyListener readyListener) {
        this.frameListener = readyListener;
    }

    @Override
    public Size getViewSize() {
        return new Size(outputWidth, outputHeight);
    }

    @Override
    public Size getPreviewSize() {
        return new Size(cameraWidth, cameraHeight);
    }

    @Override
    public void setConfig(PerfTimer config) {
        this.config = config;
    }

    @Override
    public void setScale(float move) {
        aspect = move;
    }

    @Override
    public void releaseFrame(byte[] data, Object token) {

    }

    @Override
    public void release() {

    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {

    }
}
