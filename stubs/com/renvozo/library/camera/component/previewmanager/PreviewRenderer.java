package com.renvozo.library.camera.component.previewmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renvozo.library.camera.MTCamera;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.callback2.MessageListener;
import app.output.OutputReceiverBase;
import media.DoubleBuffer;
import media.FrameConfig;
import media.FrameData;
import media.RenderEngine;
import media.Size;
import render.preview.PerfTimer;
import render.preview.RenderState;
import timing.TimeFilter;

/**
 * Stand-in for the camera preview's GL renderer (it draws the preview through an EGL context and
 * shaders, which the JVM doesn't have). It hands the camera a SurfaceTexture to preview into and
 * runs the frame pipeline without drawing: each NV21 preview frame goes to the frame callback (the
 * detectors), and the frame with their results to the render listeners, on the main thread. The
 * preview view is a plain view in the cover colour.
 */
public class PreviewRenderer implements PreviewController {

    private final View previewView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FrameConfig.SurfaceListener> surfaceListeners = new ArrayList<>();
    private final List<RenderEngine.RestartListener> restartListeners = new ArrayList<>();
    private final List<RenderEngine.StatsListener> statsListeners = new ArrayList<>();
    private final List<FrameConfig.LifecycleListener> processingListeners = new ArrayList<>();
    private final List<FrameConfig.InfoListener> frameListeners = new ArrayList<>();
    private final List<RenderEngine.NodeRenderListener> resultListeners = new ArrayList<>();
    private final List<OutputReceiverBase> outputReceivers = new ArrayList<>();
    private RenderEngine.FrameCallback frameCallback;
    private int callbackWidth;
    private int callbackHeight;
    private int previewWidth;
    private int previewHeight;
    private int orientation;
    private int maxFrameCount = -1;
    private int frameIndex;
    private boolean processing;
    private SurfaceTexture surfaceTexture;
    private byte[] lastFrame;
    private MessageListener errorNotifier;

    public PreviewRenderer(Context context, boolean useImageReader, MessageListener errorNotifier, float scale) {
        this.previewView = new View(context);
        this.errorNotifier = errorNotifier;
    }

    @Override
    public View getPreviewView() {
        return previewView;
    }

    @Override
    public void setCameraHandler(Handler cameraHandler) {
    }

    @Override
    public void setBackgroundColor(int color) {
        previewView.setBackgroundColor(color);
    }

    @Override
    public void setErrorNotifier(MessageListener notifier) {
        errorNotifier = notifier;
    }

    @Override
    public void addSurfaceListener(FrameConfig.SurfaceListener listener) {
        surfaceListeners.add(listener);
    }

    @Override
    public void addRestartListener(RenderEngine.RestartListener listener) {
        restartListeners.add(listener);
    }

    @Override
    public void addFpsListener(RenderEngine.StatsListener listener) {
        statsListeners.add(listener);
    }

    @Override
    public void addProcessingListener(FrameConfig.LifecycleListener listener) {
        processingListeners.add(listener);
    }

    @Override
    public void addFrameRenderListener(FrameConfig.InfoListener listener) {
        frameListeners.add(listener);
    }

    @Override
    public void addRenderResultListener(RenderEngine.NodeRenderListener listener) {
        resultListeners.add(listener);
    }

    @Override
    public void setOutputReceivers(List<OutputReceiverBase> receivers) {
        outputReceivers.clear();
        if (receivers != null) {
            outputReceivers.addAll(receivers);
        }
    }

    @Override
    public void addOutputReceiver(OutputReceiverBase receiver) {
        outputReceivers.add(receiver);
    }

    @Override
    public void removeOutputReceiver(OutputReceiverBase receiver) {
        outputReceivers.remove(receiver);
    }

    @Override
    public void setFrameCallback(RenderEngine.FrameCallback callback, int width, int height) {
        frameCallback = callback;
        callbackWidth = width;
        callbackHeight = height;
    }

    @Override
    public void setPreviewFormat(int width, int height, int format) {
        previewWidth = width;
        previewHeight = height;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    @Override
    public void setSurfaceTextureSize(int width, int height) {
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    /**
     * One NV21 preview frame: the detectors run on it, then the render listeners get it with
     * their results.
     */
    @Override
    public void setPreviewData(byte[] data) {
        if (data == null || previewWidth == 0 || previewHeight == 0 || data.length < previewWidth * previewHeight) {
            return;
        }
        if (maxFrameCount > 0 && frameIndex >= maxFrameCount) {
            return;
        }
        lastFrame = data;
        if (!processing) {
            processing = true;
            for (FrameConfig.LifecycleListener listener : processingListeners) {
                listener.onStart();
            }
        }
        frameIndex++;
        FrameData frameData = new FrameData();
        frameData.data = data;
        frameData.width = previewWidth;
        frameData.height = previewHeight;
        frameData.rotation = orientation;
        frameData.scale = callbackWidth > 0 ? (float) callbackWidth / previewWidth : 1f;
        frameData.perfTimer = new PerfTimer();
        FrameConfig.FrameInfo info = new FrameConfig.FrameInfo();
        info.buffer = new DoubleBuffer(callbackWidth > 0 ? callbackWidth : previewWidth, callbackHeight > 0 ? callbackHeight : previewHeight);
        info.data = data;
        info.width = previewWidth;
        info.height = previewHeight;
        info.frameIndex = frameIndex;
        info.displayOrientation = orientation;
        info.perfTimer = frameData.perfTimer;
        if (frameCallback != null) {
            info.packet = frameCallback.processFrame(frameData);
            if (info.packet != null) {
                info.packet.size = frameIndex;
            }
        }
        for (RenderEngine.NodeRenderListener listener : resultListeners) {
            listener.onNodeRender(info);
        }
        for (FrameConfig.InfoListener listener : frameListeners) {
            listener.onFrameRender(info);
        }
        RenderState state = new RenderState(null);
        state.cameraState.perfTimer = info.perfTimer;
        for (RenderEngine.StatsListener listener : statsListeners) {
            listener.onRenderState(0, state);
        }
    }

    /** Whether the preview is drawn on screen; nothing is drawn here. */
    @Override
    public void setPreviewEnabled(boolean enabled) {
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setMaxFrameCount(int count) {
        maxFrameCount = count;
    }

    @Override
    public void setMaxPreviewHeight(int height) {
    }

    @Override
    public void setUseCaptureMode(boolean useCaptureMode) {
    }

    @Override
    public void setKeepPreview(boolean keepPreview) {
    }

    @Override
    public void setFrameRate(long frameRate) {
    }

    @Override
    public void setTimeFilter(TimeFilter filter) {
    }

    @Override
    public void setValidRectOnTexture(RectF rect) {
    }

    @Override
    public void setTextureRect(Rect rect) {
    }

    /** Nothing is drawn without GL; the frames reach the listeners through setPreviewData. */
    @Override
    public void requestRender() {
    }

    @Override
    public void renderFrame(DoubleBuffer buffer, int texture) {
    }

    /**
     * Hands the last preview frame to the callbacks, as pixels or as a picture.
     */
    @Override
    public void capture(FrameConfig.ProcessCallback input, FrameConfig.ProcessCallback output, boolean mirror, int orientationMode, Size size) {
        byte[] frame = lastFrame;
        for (FrameConfig.ProcessCallback callback : new FrameConfig.ProcessCallback[]{input, output}) {
            if (callback == null) {
                continue;
            }
            if (frame == null) {
                callback.onBitmap(null, null);
            } else if (callback.isRawFrame()) {
                MTCamera.PreviewFrame previewFrame = new MTCamera.PreviewFrame();
                previewFrame.buffer = ByteBuffer.wrap(frame);
                previewFrame.width = previewWidth;
                previewFrame.height = previewHeight;
                callback.onFrame(previewFrame, null);
            } else {
                callback.onBitmap(toBitmap(frame), null);
            }
        }
    }

    private Bitmap toBitmap(byte[] nv21) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, previewWidth, previewHeight, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** The preview surface is made when the preview shows. */
    @Override
    public void onResume() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
            for (FrameConfig.SurfaceListener listener : surfaceListeners) {
                listener.onSurfaceCreated(surfaceTexture);
            }
        }
    }

    @Override
    public void onPause() {
        stop();
        if (surfaceTexture != null) {
            for (FrameConfig.SurfaceListener listener : surfaceListeners) {
                listener.onSurfaceDestroyed();
            }
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void stop() {
        if (processing) {
            processing = false;
            for (FrameConfig.LifecycleListener listener : processingListeners) {
                listener.onStop();
            }
        }
        frameIndex = 0;
    }

    @Override
    public void release() {
        onPause();
        handler.removeCallbacksAndMessages(null);
    }
}
