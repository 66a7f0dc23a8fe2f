/*
 * Declares the contract for a frame source that renders through a FrameRenderer created from an
 * EglCore and then yields processed Packet results through acquireFrame. Buffers and frames go
 * back through releaseBuffer and releaseFrame, configure supplies the per-frame processor and
 * output state, and pause, resume and stop drive the lifecycle.
 */
package com.renvozo.library.flycamera.engine;

import android.os.Handler;

import app.callback2.ErrorListener;
import app.callback2.ReadyListener;
import app.callback2.SizeProvider;
import egl.EglCore;
import egl.FrameRenderer;
import media.FrameData;
import media.FrameProcessor;
import media.Packet;
import media.Size;
import render.preview.PerfTimer;

public interface FrameProducer {

    FrameRenderer createSurface(EglCore eglCore, Handler renderHandler, int width, int height);

    void release();

    void setScale(float scale);

    void setPreviewSize(int width, int height);

    void configure(FrameProcessor.FrameCallback frameProcessor, FrameData frameData,
                   Size outputSuze, boolean stopping, boolean mirrored, int rotation, int screenOrientation);

    Packet acquireFrame();

    void setPerfTimer(PerfTimer perfTimer);

    void setOrientationProvider(SizeProvider provider);

    void setFrameCallback(ReadyListener callback);

    void releaseBuffer(byte[] buffer);

    void setErrorListener(ErrorListener listener);

    void releaseFrame(byte[] grayBuffer, Object camera1Buffer);

    void pause();

    void stop();

    void resume();

    void setViewSize(int width, int height);

    Size getViewSize();

    Size getPreviewSize();
}
