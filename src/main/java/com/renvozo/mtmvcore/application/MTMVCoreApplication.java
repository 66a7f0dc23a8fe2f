/*
 * Drives a native movie-rendering core from an Android GL view and, in hardware save mode, feeds
 * its output texture to a VideoRecorder encoder. The constructor creates the native object and an
 * MTMVPlayer that reports save events back to this object; create, resize, render, pause, resume
 * and dispose are the ApplicationListener lifecycle, and create requires an Application to be set
 * first. During a hardware save, onSaveBegan creates or resets the recorder, render draws a frame
 * into the native output texture, onSaveFrameAvailable encodes it, and the recorder's frame
 * callback clears the pending mark and requests the next render. Native teardown runs on the GL
 * thread through runOnGLSync, after which mNativeApplication is 0 and render does nothing.
 */
package com.renvozo.mtmvcore.application;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import com.renvozo.debug.Logger;
import com.renvozo.gles.GlUtils;
import com.renvozo.media.encoder.AudioSource;
import com.renvozo.media.encoder.EncoderConfig;
import com.renvozo.media.encoder.FrameSource;
import com.renvozo.media.encoder.VideoRecorder;
import com.renvozo.mtmvcore.backend.android.RenderDelegate;

import util.Preconditions;
import app.Application;
import app.ApplicationListener;
import glview.GlThreadView;

import java.io.IOException;
import java.nio.ByteBuffer;

/** MTMVCoreApplication class */
public final class MTMVCoreApplication implements ApplicationListener,
        MTMVPlayer.PlayerActionListener, MTMVPlayer.SaveListener {
    private static final String LOG_TAG = "MTMVCoreApplication";
    private static final boolean VERBOSE = false;
    /**
     * 2,000,000 bits per second, given to the player in the constructor and read back from it when
     * an encoder config is built.
     */
    private static final int VIDEO_BITRATE = 2000000;
    /**
     * Frame rate the limiter paces preview rendering to; render skips pacing in save mode.
     */
    private final static float REFRESH_FRAME_RATE = 30.0f; //< FPS
    private final static int DEFAULT_OUTPUT_SIZE_W = 360;
    private final static int DEFAULT_OUTPUT_SIZE_H = 640;
    //输出大小
    private int output_width = DEFAULT_OUTPUT_SIZE_W;
    private int output_height = DEFAULT_OUTPUT_SIZE_H;

    public class Flags {
        public final static int MODE_0 = 0;
        public final static int MODE_1 = 1;
        public final static int MODE_2 = 2;
        public final static int MODE_3 = 3;
        public final static int MODE_4 = 4;
        public final static int MODE_5 = 5;
        public final static int MODE_6 = 6;
        public final static int MODE_7 = 7;
    }
    public static void setLogLevel(int level) {
        nativeSetLogLevel(level);
    }

    private static native void nativeSetLogLevel(int level);

    MTMVPlayer player;
    private Application application;
    RenderDelegate graphics;
    private int surfaceWidth; //surface view 宽
    private int surfaceHeight;//surface view 高
    long mNativeApplication;
    private boolean enableFPSLimiter = true;
    /**
     * resize resets the limiter each time it runs.
     */
    private FpsLimiter fpsLimiter = new FpsLimiter(REFRESH_FRAME_RATE);
    LifecycleListener listener;
    /**
     * Native render texture read in create and handed to each new recorder as its input texture.
     */
    private int mOutputFrameTexName;
    private String materialPath;
    private VideoRecorder mRecorder;
    /**
     * Written by a task queued on the GL thread and polled by the thread running onSaveBegan,
     * hence volatile.
     */
    private volatile boolean mFistRecord = true;
    public MTMVCoreApplication() {
        // The native object is created before the player is built and wired to this object's
        // listeners.
        nativeCreate();
        player = new MTMVPlayer(this);
        player.setVideoOutputBitrate(VIDEO_BITRATE);
        player.setOnSaveListenerInternal(this);
        player.setOnPlayerActionListener(this);
    }
    public void setEnableFPSLimiter(boolean enable) {
        enableFPSLimiter = enable;
    }
    public void setFPS(float fps) {
        fpsLimiter.setFps(fps);
    }
    @Override
    protected void finalize() throws Throwable {
    }
    public static interface LifecycleListener {
        public void onCreate2(MTMVCoreApplication application);

        public void onDispose(MTMVCoreApplication application);
    }
    public LifecycleListener getListener() {
        return listener;
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }
    public MTMVPlayer getPlayer() {
        return player;
    }
    public void setGraphics(RenderDelegate graphics, Application application) {
        this.graphics = graphics;
        setApplication(application);
    }

    //设置android 应用
    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public void create() {
        // Throws through Preconditions when no Application was set; the output size reaches the
        // native side before nativeInit, and the render texture is read only after init.
        Preconditions.check(application != null,
                "Application object must be sett before create!");
        nativeMVConfigOutputSize(output_width, output_height);
        nativeInit(surfaceWidth, surfaceHeight);
        mOutputFrameTexName = getRenderTexture();
        if (listener != null) {
            listener.onCreate2(this);
        }
    }
    @Override
    public void resize(int width, int height) {
        // The native side is told only when a dimension changes: resize(360, 640) twice in a row
        // forwards once, but both calls reset the limiter.
        if (this.surfaceWidth != width || this.surfaceHeight != height) {
            nativeOnSurfaceChanged(width, height);
            this.surfaceWidth = width;
            this.surfaceHeight = height;
        }
        fpsLimiter.reset();
    }
    @Override
    public void render() {
        if (mNativeApplication == 0)
            return;
        // In hardware save mode a frame still marked available is not overwritten; the recorder's
        // frame listener clears the mark and requests the next render.
        if (player.getSaveMode() && player.getHardwareMode() && isFrameAvailable()) {
            return;
        }
        // Only preview is paced, so a save renders as fast as frames are requested.
        if (enableFPSLimiter && !player.getSaveMode()) {
            fpsLimiter.waitForNextFrame();
        }
        nativeRender();
        GlUtils.checkGlError("render() _glBindFramebuffer begin");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError("glBindFramebuffer");
        // onSaveBegan switches continuous rendering off, so while recording the next frame must be
        // requested explicitly when none is pending.
        if(player.getSaveMode() && mRecorder != null &&  mRecorder.isRecording()) {
            if (!isFrameAvailable()) {
                graphics.requestRendering();
            }
        }
    }

    @Override
    public void pause() {
        nativeOnPause();
    }

    @Override
    public void resume() {
        nativeOnResume();
    }

    @Override
    public void dispose() {
        if (listener != null) {
            listener.onDispose(this);
            listener = null;
        }
        if (mNativeApplication != 0) {
            player.stopAndRelease(false);
            if( mRecorder != null && mRecorder.isRecording() ) {
                mRecorder.stop();
            }

            if(player.getHardwareMode()) {
                if(mRecorder != null){
                    // Polls every 10 ms until the recorder reports it is no longer recording; an
                    // interrupt is only printed and the loop continues.
                    while (mRecorder.isRecording()){
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            nativeDestroyOnGL();
            player = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Runs runnable on the GL thread and blocks until it finishes. The GL thread id comes from a
     * GlThreadView; when the caller already is that thread the task runs inline, otherwise it is
     * queued on the view, and with no known GL thread it runs on a new thread. The wrapper clears
     * condition and notifies under lock.
     */
    void runOnGLSync(final Runnable runnable) {
        long handle = 0;
        final View renderView = graphics.getView();
        if (renderView != null) {
            if (renderView instanceof GlThreadView) {
                handle = ((GlThreadView) renderView).getGlThreadId();
            }
        }
        final Object lock = new Object();
        final boolean[] condition = new boolean[] {false};
        final Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    runnable.run();
                    condition[0] = false;
                    lock.notifyAll();
                }
            }
        };
        //如果opengl环境下
        if (handle > 0) {
            if (handle == Thread.currentThread().getId()) {
                runnable2.run();
            } else {
                // Set before dispatch so that a task finishing first leaves the wait loop with
                // nothing to wait for.
                condition[0] = true;
                ((GLSurfaceView) renderView).queueEvent(runnable2);
            }
        } else {
            condition[0] = true;
            new Thread(runnable2).start();
        }
        synchronized (lock) {
            // Looping on the flag covers spurious wakeups; an interrupt is logged and waiting
            // resumes.
            while (condition[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                    Log.e(LOG_TAG, "waiting for releaseGL_stop synchronization failed!");
                }
            }
        }
    }
    void releaseGL_stop() {
        // On the GL thread, a running hardware recorder is stopped, continuous rendering restored
        // and the pending-frame mark cleared before the native GL stop.
        runOnGLSync(new Runnable() {
            @Override
            public void run() {
                if(player.getHardwareMode() && mRecorder != null && mRecorder.isRecording()) {
                    mRecorder.stop();
                    graphics.setContinuousRendering(true);
                    resetFrameAvailable();
                }
                nativeReleaseGL_stop();
            }
        });
    }
    void nativeDestroyOnGL() {
        // GL resources are released before the native object is deleted; zeroing the handle
        // afterwards makes render return immediately.
        runOnGLSync(new Runnable() {
            @Override
            public void run() {
                nativeReleaseGL_end();
                nativeDelete();
                mNativeApplication = 0;
            }
        });
    }
    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public void setSurfaceWidth(int surfaceWidth) {
        this.surfaceWidth = surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public void setSurfaceHeight(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    /**
     * @return 输出宽度
     */
    public int getOutput_width() {
        return output_width;
    }

    public void setOutput_width(int output_width) {
        this.output_width = output_width;
    }

    /**
     * @return 输出高度
     */
    public int getOutput_height() {
        return output_height;
    }

    public void setOutput_height(int output_height) {
        this.output_height = output_height;
    }

    private native void nativeCreate();//create Application

    private native void nativeInit(int width, int height);

    private native void nativeMVConfigOutputSize(int width, int height);

    private native void nativeOnSurfaceChanged(int width, int height);

    private native void nativeRender();

    private native void nativeOnPause();

    private native void nativeOnResume();

    private native void nativeDelete();

    private native void nativeReleaseGL_end();

    private native void nativeReleaseGL_stop();

    public native void setBackgroundColor(int r, int g, int b);

    //设置资源路径
    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
        // The path is kept here and also passed to the native side.
        nativeSetMaterialPath(materialPath);
    }

    private native void nativeSetMaterialPath(String materialPath);

    private native int getRenderTexture();
    private native boolean isFrameAvailable();
    private native void resetFrameAvailable();

    public void setUseGlFinish(boolean value) {
        nativeSetUseGlFinish(value);
    }
    private native void nativeSetUseGlFinish(boolean openGApiBlockingAfterFlushing);
    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onSaveBegan(MTMVPlayer player) {
        // Only hardware mode acts; frames are then driven by requestRendering instead of
        // continuous rendering.
        if(this.player.getHardwareMode()) {
            graphics.setContinuousRendering(false);
            // The first save creates the recorder on the GL thread via queueEvent while this
            // thread polls every 30 ms; later saves create or reset it on this thread. If the view
            // is not a GLSurfaceView the flag is cleared without creating one.
            if (mFistRecord) {
                View render_view = graphics.getView();
                if (render_view != null && render_view instanceof GLSurfaceView) {
                    ((GLSurfaceView) render_view).queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            createRecorderIfNeed();
                            mFistRecord = false;
                        }
                    });
                } else {
                    mFistRecord = false;
                }
                while (mFistRecord) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                createRecorderIfNeed();
            }
            // start plus one render request begins the render-encode loop; with no recorder the
            // player is stopped and continuous rendering restored.
            if(mRecorder != null){
                mRecorder.start();
                graphics.requestRendering();
            } else {
                Logger.error("Create Recorder fail!!  Check anything ok");
                this.player.stop();
                graphics.setContinuousRendering(true);
            }
        }
    }

    @Override
    public void onSaveFrameAvailable(MTMVPlayer player, int second) {
        if(this.player.getHardwareMode() && mRecorder != null) {
            // Scales second by 1,000,000 for the timestamp, e.g. 3 becomes 3,000,000.
            mRecorder.encodeFrame(second * 1000000L);
        }
    }

    @Override
    public void onSaveEnded(MTMVPlayer player) {
        // Stopping the recorder, restoring continuous rendering and clearing the pending mark
        // return rendering to preview.
        if(this.player.getHardwareMode() && mRecorder != null) {
            mRecorder.stop();
            graphics.setContinuousRendering(true);
            resetFrameAvailable();
            Logger.e("OnSaveEnded end");
        }
    }

    @Override
    public void onSaveCanceled(MTMVPlayer player) {
        // Same teardown as onSaveEnded; outside hardware mode, or without a recorder, only an
        // error is logged.
        if(this.player.getHardwareMode() && mRecorder != null) {
            mRecorder.stop();
            graphics.setContinuousRendering(true);
            resetFrameAvailable();
            Logger.e("onSaveCanceled end");
        } else {
            Logger.error("Can not cancel save!");
        }
    }

    /**
     * Returns the current mRecorder, or null when the config cannot be built; the config uses the
     * player's save path and bitrate and the output size. The first call builds and wires a
     * recorder; later calls reset it with the new config and prepare it, and an IOException there
     * cancels and drops it.
     */
    private VideoRecorder createRecorderIfNeed() {
        try {
            if(player.getHardwareMode()){
                EncoderConfig config = null;
                try {
                    EncoderConfig.Builder builder = new EncoderConfig.Builder(player.getVideoSavePath());
                    builder.setSize(output_width, output_height).setBitrate(player.getVideoOutputBitrate());
                    config = builder.build();
                    if(null == config) {
                        return null;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }finally {
                    // Returning from finally also replaces the catch block's return whenever
                    // config is still null.
                    if(null == config){
                        return null;
                    }
                }
                if (mRecorder == null) {
                    mRecorder = new VideoRecorder(config);
                    mRecorder.setInputTexture(mOutputFrameTexName);
                    mRecorder.setOnFrameAvailableListener(new FrameSource.FrameAvailableListener() {
                        @Override
                        public void onFrameAvailable(FrameSource src) {
                            // Clears the pending-frame mark so render draws again, and requests
                            // that render, closing the render-encode loop.
                            resetFrameAvailable();
                            graphics.requestRendering();
                        }
                    });
                    mRecorder.setDebugHardwareSaveMode(player.getDebugHardwareSaveMode());
                    mRecorder.setAudioSource(new AudioSource.Reader() {
                        @Override
                        public int read(AudioSource src, ByteBuffer srcAudioFrame, int sizeInBytes) {
                            // Audio is pulled from the native side, and its return value is passed
                            // back as the read result.
                            return getAudioBufferData(srcAudioFrame, sizeInBytes);
                        }
                    });
                    mRecorder.setOnErrorListener(new VideoRecorder.ErrorListener() {
                        @Override
                        public void onError(int result) {
                            // Locks on this, like the reset branch below, so the recorder is not
                            // nulled halfway through a reset; hardware mode is then switched off,
                            // so later saves skip the encoder, and the player's error listener is
                            // told.
                            synchronized (MTMVCoreApplication.this) {
                                mRecorder.stop();
                                mRecorder.release();
                                mRecorder = null;
                            }
                            graphics.setContinuousRendering(true);
                            player.stop();
                            player.setHardwareMode(false);
                            if(player.mOnErrorListener != null) {
                                player.mOnErrorListener.onError(player,
                                        65537, 0);
                            }
                        }
                    });
                } else {
                    // Shares the lock with the error listener so mRecorder cannot be cleared
                    // between the null check and reset.
                    synchronized (this) {
                        if(mRecorder != null) {
                            try {
                                mRecorder.reset(config);
                                mRecorder.prepare();
                            }catch (IOException e){
                                e.printStackTrace();
                                mRecorder.cancel();
                                mRecorder = null;
                            }
                        }
                    }
                }
            }
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return mRecorder;
    }

    private native int getAudioBufferData(ByteBuffer audioBuffer, int len);
}
