package com.renvozo.library.camera.component.previewmanager;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import java.util.List;

import app.callback2.MessageListener;
import app.output.OutputReceiverBase;
import media.DoubleBuffer;
import media.FrameConfig;
import media.RenderEngine;
import media.Size;
import timing.TimeFilter;

/**
 * Stand-in for the camera preview's GL renderer interface (the render engine needs an EGL context
 * the JVM doesn't have); PreviewRenderer is its one implementation.
 */
public interface PreviewController {
    View getPreviewView();

    void setCameraHandler(Handler handler);

    void setBackgroundColor(int color);

    void setErrorNotifier(MessageListener notifier);

    void addSurfaceListener(FrameConfig.SurfaceListener listener);

    void addRestartListener(RenderEngine.RestartListener listener);

    void addFpsListener(RenderEngine.StatsListener listener);

    void addProcessingListener(FrameConfig.LifecycleListener listener);

    void addFrameRenderListener(FrameConfig.InfoListener listener);

    void addRenderResultListener(RenderEngine.NodeRenderListener listener);

    void setOutputReceivers(List<OutputReceiverBase> receivers);

    void addOutputReceiver(OutputReceiverBase receiver);

    void removeOutputReceiver(OutputReceiverBase receiver);

    void setFrameCallback(RenderEngine.FrameCallback callback, int width, int height);

    void setPreviewFormat(int width, int height, int format);

    void setPreviewSize(int width, int height);

    void setSurfaceTextureSize(int width, int height);

    void setPreviewData(byte[] data);

    void setPreviewEnabled(boolean enabled);

    void setOrientation(int orientation);

    void setMaxFrameCount(int count);

    void setMaxPreviewHeight(int height);

    void setUseCaptureMode(boolean useCaptureMode);

    void setKeepPreview(boolean keepPreview);

    void setFrameRate(long frameRate);

    void setTimeFilter(TimeFilter filter);

    void setValidRectOnTexture(RectF rect);

    void setTextureRect(Rect rect);

    void requestRender();

    void renderFrame(DoubleBuffer buffer, int texture);

    void capture(FrameConfig.ProcessCallback input, FrameConfig.ProcessCallback output, boolean mirror, int orientationMode, Size size);

    void post(Runnable runnable);

    void remove(Runnable runnable);

    void onResume();

    void onPause();

    void stop();

    void release();
}
