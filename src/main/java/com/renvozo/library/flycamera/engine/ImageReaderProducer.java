/*
 * Captures rendered GL frames through an ImageReader and turns each one into a grayscale copy plus
 * a processed Packet. createSurface builds the reader and wraps its Surface in an EglSurface, so
 * what is drawn there arrives in onImageAvailable on the render handler's thread. After configure
 * supplies the processor and shared FrameData, each image is converted to gray in a pooled buffer
 * and tagged with orientation data. It is then passed to the processor, and the result is parked
 * in pendingFrame until acquireFrame takes it. releaseFrame returns the gray buffer and closes the
 * Image, and stop makes later callbacks discard frames while still signalling the ready listener.
 */
package com.renvozo.library.flycamera.engine;

import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.util.Pools;
import android.view.Surface;

import com.renvozo.library.yuvutils.YuvUtils;

import java.nio.ByteBuffer;

import app.callback2.ErrorListener;
import app.callback2.ReadyListener;
import app.callback2.SizeProvider;
import report.ErrorReporter;
import egl.EglCore;
import egl.EglSurface;
import egl.FrameRenderer;
import logging.Log2;
import logging.Trace;
import media.FrameData;
import media.FrameProcessor;
import media.Packet;
import media.Size;
import render.preview.PerfTimer;

@RequiresApi(api = 19)
public class ImageReaderProducer implements ImageReader.OnImageAvailableListener, FrameProducer {

    private static final String TAG = "ImageReaderProducer";

    /**
     * Caps the target height in computeTargetSize; taller requests are scaled down to this height.
     */
    private final int defaultWidth = 640;

    /**
     * Defaults only; createSurface replaces both with the computed reader size, which
     * dispatchFrame also uses for the gray conversion.
     */
    private int width = 480;
    private int height = 640;
    private int pixelStride;

    private ImageReader imageReader = null;

    private FrameProcessor.FrameCallback frameProcessor = null;
    private FrameData frameData = null;
    private Size outputSize = null;
    private int rotation = 90;

    private ReadyListener frameCallback = null;
    /**
     * Recycles gray buffers of bufferSize bytes, keeping up to four returned buffers for reuse.
     */
    private Pools.SynchronizedPool<byte[]> bufferPool = new Pools.SynchronizedPool<byte[]>(4);
    private int imageSize = 0;
    /**
     * One byte per pixel of the reader size, the length every gray buffer must have.
     */
    private int bufferSize = 0;
    private int rowStride = 0;
    private byte[] cachedBuffer = null;
    private byte[] grayBuffer = null;
    private int previewWidth;
    private int previewHeight;
    private int viewWidth;
    private int viewHeight;

    private SizeProvider orientationProvider = null;
    private int sensorOrientation = 90;

    private Surface surface;
    /**
     * Latest processed packet, written on the image callback thread and taken by acquireFrame
     * under this object's lock.
     */
    private volatile Packet pendingFrame;
    private boolean unsupported = false;
    /**
     * False from createSurface until configure, so images arriving in between are not processed.
     */
    private boolean configured = false;
    private ErrorListener errorListener;
    private int maxImages = 1;
    private float scale;
    private PerfTimer perfListener;
    private boolean mirrored;

    /**
     * Checked at several points along the image path, so a stop takes effect even partway through
     * a frame.
     */
    private volatile boolean stopping;

    /**
     * Only read by createSurface, so it must be called before the reader is built to take effect.
     */
    public void setMaxImages(int max) {
        maxImages = max;
    }

    @Override
    public FrameRenderer createSurface(EglCore eglCore, Handler renderHandler, int width, int height) {

        // Cleared so frames from the new reader are skipped until configure has supplied the
        // processor and FrameData.
        configured = false;
        Size targetSize = computeTargetSize(width, height);
        this.width = targetSize.width;
        this.height = targetSize.height;

        // maxImages bounds how many images can be held at once; with the default of 1 the next
        // image cannot be acquired until releaseFrame closes the previous one.
        imageReader = ImageReader.newInstance(this.width, this.height, PIXEL_FORMAT, maxImages);
        surface = imageReader.getSurface();
        // Image callbacks run on renderHandler.
        imageReader.setOnImageAvailableListener(this, renderHandler);

        bufferSize = this.width * this.height;
        Log2.debug(TAG, "image reader width,height:" + this.width + "," + this.height);

        // Rendering into this EGL surface is what feeds the reader.
        EglSurface eglSurface = new EglSurface(eglCore, surface, false);

        return eglSurface;
    }

    /**
     * Keeps sizes below the cap as they are and scales larger ones to a height of 640 with the
     * same aspect ratio, rounding both to even values. For 1080x1920 the ratio is 1080 / (1920 /
     * 640) = 360, giving 360x640; 721x479 stays below the cap and becomes 722x480.
     */
    private Size computeTargetSize(int width, int height) {
        Size targetSize = new Size();
        if (height < defaultWidth) {
            targetSize.width = alignEven(width);
            targetSize.height = alignEven(height);
            return targetSize;
        }

        float ratio = (float) width / ((float) height / (float) defaultWidth);
        targetSize.width = alignEven((int) ratio);
        targetSize.height = defaultWidth;
        return targetSize;
    }

    /**
     * Rounds an odd value up by one, so 479 becomes 480; even values pass through.
     */
    private int alignEven(int origin) {
        if (origin % 2 != 0) {
            return origin + 1;
        }
        return origin;
    }

    @Override
    public void release() {
        closeReader();
    }

    private void closeReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    @Override
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    private static final int PIXEL_FORMAT = 1; //PixelFormat.RGBA_8888

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        // Only raises the flag; the reader stays open until release.
        stopping = true;
    }

    @Override
    public void resume() {

    }

    /**
     * Hands out the pending packet once and clears it, so a second call without a new image
     * returns null; a packet never taken is replaced by the next dispatch.
     */
    @Override
    public synchronized Packet acquireFrame() {
        if (pendingFrame != null) {
            Packet packet = pendingFrame;
            pendingFrame = null;
            return packet;
        }
        return null;
    }

    @Override
    public void setFrameCallback(ReadyListener callback) {
        frameCallback = callback;
    }

    @Override
    public void configure(FrameProcessor.FrameCallback frameProcessor, FrameData frameData, Size outputSize,
                          boolean stopping, boolean mirrored, int rotation, int screenOrientation) {
        // Setting configured here is what lets onImageAvailable start processing;
        // screenOrientation is stored as the sensor orientation later used for dataOrientation.
        this.frameProcessor = frameProcessor;
        this.frameData = frameData;
        this.outputSize = outputSize;
        this.rotation = rotation;
        this.sensorOrientation = screenOrientation;
        this.stopping = stopping;
        configured = true;
        this.mirrored = mirrored;
    }

    @Override
    public void releaseBuffer(byte[] data) {

    }

    /**
     * Returns the gray buffer to the pool and closes the Image so the reader can deliver another;
     * a close failure is logged and reported rather than thrown.
     */
    @Override
    public void releaseFrame(byte[] buffer, Object frame) {
        if (buffer != null) {
            bufferPool.release(buffer);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (frame != null && frame instanceof Image) {
                try {
                    ((Image) frame).close();
                } catch (Exception e) {
                    Log2.error(TAG, "close image error!" + e.getMessage());
                    ErrorReporter.report(e);
                }
            }
        }
    }

    @Override
    public void setOrientationProvider(SizeProvider provider) {
        orientationProvider = provider;
    }

    /**
     * Every early return calls frameCallback.onReady, so the listener is signalled whether or not
     * a frame was produced. While stopping or not yet configured, no image is acquired at all.
     */
    @Override
    public void onImageAvailable(ImageReader reader) {

        Image image = null;
        Image.Plane[] planes = null;

        Trace.begin("MTReader");
        try {

            if (stopping || !configured) {
                frameCallback.onReady();
                Log2.error(TAG, "onImageAvailable begin， return .the curr state is stopping"
                        + " mIsInited：" + configured
                        + " mIsStopping:" + stopping);
                return;
            }

            try {
                image = reader.acquireNextImage();
                // The Image stays open after this callback; only releaseFrame closes it.
                frameData.image = image;

                if (perfListener != null) {
                    perfListener.mark("Acquire_Next_Image");
                }
            } catch (IllegalStateException e) {
                Log2.error(TAG, "acquireNextImage IllegalStateException:" + e.toString());
            } catch (UnsupportedOperationException e) {
                Log2.error(TAG, "acquireNextImage UnsupportedOperationException:" + e.toString());
                // Only with an error listener is the reader marked unsupported and closed in the
                // finally block; without one, image stays null and the frame is dropped below.
                if (errorListener != null) {
                    errorListener.onError(e);
                    frameCallback.onReady();
                    unsupported = true;
                    return;
                }
            }

            if (image == null) {
                Log2.error(TAG, "onImageAvailable image is null");
                frameCallback.onReady();
                return;
            }

            try {
                planes = image.getPlanes();
            } catch (RuntimeException e) {
                ErrorReporter.report(e);
            }

            if (planes == null) {
                Log2.error(TAG, "onImageAvailable planes is null");
                frameCallback.onReady();
                return;
            }

            // These locals shadow the fields: outputSize receives the image's own dimensions,
            // while dispatchFrame works with the size set in createSurface.
            int width = image.getWidth();
            int height = image.getHeight();
            outputSize.width = width;
            outputSize.height = height;
            pixelStride = planes[0].getPixelStride();
            // The row stride can exceed width times pixelStride because rows may be padded, so the
            // gray conversion is given it explicitly.
            rowStride = planes[0].getRowStride();
            imageSize = rowStride * height;
            ByteBuffer buffer = planes[0].getBuffer();

            // Checked again after acquiring, so a stop that arrived meanwhile closes the image
            // instead of processing it.
            if (stopping) {
                releaseFrame(null, image);
                frameCallback.onReady();
                Log2.error(TAG, "onImageAvailable processFaceData begin, return .the curr state is stopping");
                return;
            }

            dispatchFrame(buffer);

            frameCallback.onReady();

        } finally {
            // Closing the reader after an unsupported acquire means no further images are
            // delivered.
            if (unsupported) {
                release();
            }
            Trace.end();
        }
    }

    /**
     * Fills the shared frameData, runs the processor and publishes the result; with no processor,
     * pendingFrame is set to null.
     */
    private void dispatchFrame(ByteBuffer buffer) {

        frameData.fromImageReader = true;
        Packet packet = null;
        if (frameProcessor != null) {
            frameData.rgbaBuffer = buffer;
            frameData.rgbaWidth = width;
            frameData.rgbaHeight = height;

            grayBuffer = bufferPool.acquire();

            // A missing pooled buffer, or one of the wrong length, is replaced with a fresh one of
            // bufferSize bytes.
            if (grayBuffer == null || grayBuffer.length != bufferSize) {
                grayBuffer = new byte[bufferSize];
            }

            Trace.begin("MTArgbToGray");
            YuvUtils.argbToGray(buffer, rowStride, grayBuffer, width, height);
            Trace.end();

            frameData.grayData = grayBuffer;
            frameData.grayWidth = width;
            frameData.grayHeight = height;
            // Device rotation is read from the provider on each frame and also stamped on the
            // resulting packet.
            rotation = orientationProvider.getSize();
            frameData.cameraOrientation = sensorOrientation;
            frameData.deviceOrientation = rotation;
            // Shifts the sensor orientation back by 90 degrees and wraps into 0..359: 90 gives 0,
            // 270 gives 180, and 0 gives 270.
            frameData.dataOrientation = (sensorOrientation - 90 + 360) % 360;
            frameData.detectOrientation = frameData.dataOrientation;
            frameData.rowStride = rowStride;
            frameData.mirrored = mirrored;
            frameData.perfTimer = perfListener;
            frameData.scale = scale;

            // On a stop, the gray buffer and image are returned here, and pendingFrame keeps
            // whatever it held before.
            if (stopping) {
                Log2.debug(TAG, "onImageAvailable processFaceData onData begin, return .the curr state is stopping");
                releaseFrame(grayBuffer, frameData.image);
                return;
            }

            packet = frameProcessor.process(frameData);
            if (packet != null) {
                packet.rotation = rotation;
            }
        }

        // Publishing under the same lock as acquireFrame keeps its read-and-clear from
        // interleaving with this write.
        synchronized (this) {
            pendingFrame = packet;
        }
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public Size getViewSize() {
        // A new Size on each call, so callers can change the result without touching these fields.
        return new Size(viewWidth, viewHeight);
    }

    @Override
    public Size getPreviewSize() {
        return new Size(previewWidth, previewHeight);
    }

    @Override
    public void setPerfTimer(PerfTimer listener) {
        perfListener = listener;
    }

    @Override
    public void setScale(float value) {
        scale = value;
    }
}
