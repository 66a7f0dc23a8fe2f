/*
 * Runs a camera preview pipeline in which a surface engine takes YUV frames and the SurfaceView's
 * lifecycle, and a render engine runs a segment processor and a texture processor, then draws to a
 * screen receiver and, when one could be built, an encoder receiver. Frames go from the surface
 * engine to EngineCallback.onResult, into the render engine, and return through onFrameRendered to
 * surfaceEngine.returnFrame. Surface creation reaches the surface engine only once the surface
 * exists and the host is resumed. EngineCallback keeps the two engines in step across threads with
 * three monitors, so that surface setup waits for render preparation and stopEngine waits for the
 * render engine to stop. Most setters just forward to an engine or to the recorder, which may be
 * null.
 */
package com.renvozo.library.flycamera.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.flycamera.gles.exception.MTEglRuntimeException;

import java.util.ArrayList;
import java.util.List;

import media.DoubleBuffer;
import media.FrameConfig;
import media.FrameProcessor;
import media.Size;
import media.VideoRecordEngine;
import render.preview.RenderState;
import render.preview.SurfaceConfig;
import app.callback2.LifecycleListener;
import app.callback2.MessageListener;
import app.callback2.ResultListener;
import app.output.OutputReceiverBase;
import app.output.impl.EncodeTextureOutputReceiver;
import app.output.impl.ScreenTextureOutputReceiver;
import frame.FrameListener;
import processor.SegmentProcessor;
import processor.TextureProcessor;
import egl.EglConfig;
import filter.TimeFilter;
import util.Log2;
import util.Trace;
import report.ErrorReporter;

/**
 * 预览管理器
 *
 */
public class CameraPreviewManager {
    private static final String TAG = "CameraPreviewManager";

    /** 当前预览View */
    private MTSurfaceView surfaceView;
    /**
     * Owns the preview surface's lifecycle and incoming YUV data; its lifecycle and frame results
     * reach engineCallback.
     */
    private MTSurfaceEngine surfaceEngine;

    /**
     * Encoder output receiver; stays null below API 18 or when its constructor throws, so every
     * recording setter checks for null first.
     */
    private EncodeTextureOutputReceiver recorder;

    /**
     * Runs the preview processors and then the output receivers; the constructor builds it with
     * the segment and texture processors and one screen receiver.
     */
    private RenderEngine renderEngine;
    /** 分割检测处理 */
    private SegmentProcessor segmentProcessor;

    /** 纹理处理 */
    private TextureProcessor textureProcessor;
    private EngineCallback engineCallback;

    /**
     * Read only in onPrepareSuccess, so a change takes effect at the next render preparation.
     */
    private boolean shouldCreateSharedContext = true;

    /**
     * Thread sharing the render EGL context; created in onPrepareSuccess and quit and cleared in
     * onStopBefore, while runOnRenderThread reads it from other threads.
     */
    private volatile SharedGlContextThread renderThread = null;

    /**
     * Gets every rendered texture before the texture is handed back to the surface engine.
     */
    private FrameProcessor.FrameDataListener frameListener;
    /**
     * Told when GL resources are initialised in onPrepareSuccess and released in onStopBefore.
     */
    private FrameConfig.GlListener glListener;
    private MessageListener errorNotifier;
    /**
     * Set by the SurfaceHolder callbacks and read by tryNotifySurfaceCreated.
     */
    private volatile boolean surfaceCreated = false;
    /**
     * Starts true, so a surface created before the first onResume is not forwarded until onResume
     * runs.
     */
    private boolean paused = true;

    /**
     * True means size changes come from surfaceChanged; false means they come from onRectChanged.
     */
    private boolean discardVideoFrame = true;

    private float ratio;

    /**
     * Builds the render engine, builds the surface engine, registers engineCallback as the
     * listener of both, starts both engines, tries to attach a recorder, and only then creates the
     * view and adds the surface callback.
     */
    public CameraPreviewManager(Context context, boolean hasRecordFeature, MessageListener errorNotifier, float ratio) {
        this.errorNotifier = errorNotifier;
        List<FrameListener> processors = createPreviewProcessors();
        List<OutputReceiverBase> receivers = createRenderListeners();
        renderEngine = new RenderEngine(processors, receivers);
        surfaceEngine = new MTSurfaceEngine(hasRecordFeature, ratio);
        engineCallback = new EngineCallback();
        surfaceEngine.setLifecycleListener(engineCallback);
        surfaceEngine.setResultListener(engineCallback);
        renderEngine.setLifeListener(engineCallback);
        renderEngine.setErrorListener(engineCallback);
        engineCallback.startEngine();
        // JELLY_BEAN_MR2 is API 18, the lowest level at which a recorder is attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                recorder = new EncodeTextureOutputReceiver();
                recorder.setEngine(renderEngine);
                surfaceEngine.setRecordListener(recorder);
            } catch (NoClassDefFoundError e) {
                ErrorReporter.report(e);
                Log2.e(TAG, "hardcode initialization failure! NoClassDefFoundError mMTErrorNotifier：" + errorNotifier);
                if (errorNotifier != null) {
                    errorNotifier.notifyError(17, e.toString());
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
                Log2.e(TAG, "hardcode initialization failure! Throwable");
                if (errorNotifier != null) {
                    errorNotifier.notifyError(17, e.toString());
                }
            }
        }
        // The SurfaceHolder callback is added after both engines are started.
        surfaceView = new MTSurfaceView(context);
        surfaceView.getHolder().addCallback((new SurfaceCallback()));
    }

    /**
     * Keeps both processors in fields so the segment and texture setters can reach them; the list
     * order sets the order passed to the render engine.
     */
    private List<FrameListener> createPreviewProcessors() {
        List<FrameListener> results = new ArrayList<>();
        segmentProcessor = new SegmentProcessor();
        results.add(segmentProcessor);
        textureProcessor = new TextureProcessor();
        results.add(textureProcessor);
        return results;
    }

    /**
     * Starts with one screen receiver; more are added or removed through addRenderListener and
     * removeRenderListener.
     */
    private List<OutputReceiverBase> createRenderListeners() {
        List<OutputReceiverBase> results = new ArrayList<>();
        results.add(new ScreenTextureOutputReceiver());
        return results;
    }

    /**
     * 返回预览控件
     *
     * @return 预览控件
     */
    public View getSurfaceView() {
        return surfaceView;
    }

    /**
     * 通知Activity生命周期的onResume事件
     */
    public void onResume() {
        Log2.d(TAG, "[Lifecycle] onResume");
        // Clears paused first so tryNotifySurfaceCreated can forward a surface that already
        // exists.
        paused = false;
        tryNotifySurfaceCreated();
    }

    /**
     * 通知Activity生命周期的onPause事件
     */
    public void onPause() {
        Log2.d(TAG, "[Lifecycle] onPause");
        // Setting paused before stopping means a later surfaceDestroyed skips a second stop;
        // stopEngine blocks until the stop chain signals back.
        paused = true;
        engineCallback.stopEngine();
    }

    /**
     * 通知Activity生命周期的onDestroy事件
     */
    public void onDestroy() {
        Log2.d(TAG, "[Lifecycle] onDestroy");
        // Only the surface engine is destroyed here; the render engine is destroyed from
        // onSurfaceEngineDestroy.
        engineCallback.destroyEngine();
    }

    public void initYuv(int picWidth, int picHeight, int orientation) {
        Log2.d(TAG, "initYUV");
        surfaceEngine.initYUV(picWidth, picHeight, orientation);
    }

    public void setRenderMaxFps(int fps) {
        surfaceEngine.setRenderMaxFps(fps);
    }

    public void release() {
        surfaceEngine.requestDraw();
    }

    /**
     * 输入Yuv预览数据
     *
     * @param yuv YUV图
     */
    public void receiveYuv(byte[] yuv) {
        Trace.beginSection("MTReceiveYuv");
        // The feed is wrapped in a trace section so its time shows in system traces.
        surfaceEngine.feedYuvData(yuv);
        Trace.endSection();
    }

    /**
     * 向渲染线程提交者一个Runnable对象
     */
    public void queueRenderTask(Runnable task) {
        renderEngine.post(task);
    }

    /**
     * 是否创建渲染共享上下文，只能在预览开始前设置，预览开始后修改无效
     *
     * @param shouldCreate 是否创建
     */
    public void setShouldCreateSharedContext(boolean shouldCreate) {
        Log2.d(TAG, "setShouldCreateSharedContextThread");
        shouldCreateSharedContext = shouldCreate;
    }

    /**
     * 在共享的渲染线程中执行任务
     */
    public void runOnRenderThread(Runnable runnable) {
        // Copies the volatile field once so the null check and the post use the same thread;
        // without a shared thread the task goes to the render engine's queue.
        SharedGlContextThread thread = renderThread;
        if (thread != null) {
            thread.post(runnable);
        } else {
            queueRenderTask(runnable);
        }
    }


    /**
     * 设置录制的时候是否带水印
     *
     * @param recordWithWaterMark 是否带水印
     */
    public void setRecordWithWaterMark(boolean recordWithWaterMark) {
        Log2.d(TAG, "setRecordWithWaterMark");
        if (recorder != null) {
            recorder.setDrawWatermark(recordWithWaterMark);
        }
    }

    /**
     * 获取录制引擎
     *
     * @return 录制引擎，未初始化录制时返回null
     */
    public VideoRecordEngine getRecordInfo() {
        return recorder != null ? recorder.getRecorder() : null;
    }

    public void drawFrame(DoubleBuffer buffer, int texture) {
        if (recorder != null) {
            recorder.drawFrame(buffer, texture);
        }
    }

    /**
     * 设置录制中是否左右镜像
     *
     * @param isXMirrorWhenRecord 是否做左右镜像
     */
    public void setXMirrorWhenRecord(boolean isXMirrorWhenRecord) {
        Log2.d(TAG, "setXMirrorWhenRecord");
        if (recorder != null) {
            recorder.setFlipped(isXMirrorWhenRecord);
        }
    }


    /**
     * 设置录制的变速比率
     *
     * @param speedMultiple 录制速度倍数
     */
    public void setRecordSpeed(float speedMultiple) {
        Log2.d(TAG, "setRecordSpeed");
        if (recorder != null) {
            recorder.setSpeed(speedMultiple);
        }
    }

    public void setDiscardVideoFrameFlag(boolean discardVideoFrame) {
        Log2.d(TAG, "setDiscardVideoFrame");
        if (recorder != null) {
            // Goes to the recorder's paused state only; the discardVideoFrame field used by the
            // surface callbacks is set by setDiscardVideoFrame.
            recorder.setPaused(discardVideoFrame);
        }
    }

    public void setRecordOrientation(int orientation) {
        Log2.d(TAG, "setRecordOrientation");
        if (recorder != null) {
            recorder.setRotation(orientation);
        }
    }


    /**
     * 截图
     *
     * @param capturePictureListener  截图输出目标
     * @param capturePath             截图输出目标
     * @param rotation                旋转方向 (0, 1, 2, 3)
     * @param needLeftRightReflection 是否左右镜像
     * @param needUpDownReflection    是否上下镜像
     * @param frameConfig             输出尺寸
     */
    public void captureImage(FrameConfig.CaptureTarget capturePictureListener, FrameConfig.CaptureTarget capturePath,
            int rotation, boolean needLeftRightReflection, boolean needUpDownReflection, Size frameConfig) {
        Log2.d(TAG, "capture");
        surfaceEngine.captureImage(capturePictureListener, capturePath, rotation, needLeftRightReflection,
                needUpDownReflection, frameConfig);
        // The render engine is paused right after the capture request is passed on.
        renderEngine.setPaused(true);
    }


    /**
     * 设置截图时是否禁用自动翻转
     *
     * @param disableFlip 是否禁用翻转
     */
    public void setDisableAutoMirrorWhenCapturing(boolean disableFlip) {
        Log2.d(TAG, "setDisableAutoMirrorWhenCapturing");
        surfaceEngine.setDisableAutoMirrorWhenCapturing(disableFlip);
    }

    /**
     * 设置渲染方向
     *
     * @param od 方向
     */
    public void setProcessOrientation(int od) {
        Log2.d(TAG, "setProcessOrientation");
        surfaceEngine.setProcessOrientation(od);
    }


    public void setHint(boolean hint) {
        Log2.d(TAG, "setHint");
        surfaceEngine.setHint(hint);
    }

    public void setRecordTime(long timeMillis) {
        if (recorder != null) {
            recorder.setStartOffset(timeMillis);
        }
    }

    public void setSurfaceTextureSize(int width, int height) {
        Log2.d(TAG, "setSurfaceTextureSize");
        surfaceEngine.setSurfaceTextureSize(width, height);
    }

    public void setValidRect(RectF rectF) {
        Log2.d(TAG, "setValidRect");
        surfaceEngine.setValidRect(rectF);
    }

    /**
     * 回调预览帧
     */
    public void setFrameDataCallback(FrameProcessor.FrameCallback callback, int dataWidth, int dataHeight) {
        Log2.d(TAG, "setFrameDataCallback");
        surfaceEngine.setProcessCallback(callback, dataWidth, dataHeight);
    }


    public void setSurfaceTextureListener(FrameConfig.FrameListener frameListener) {
        Log2.d(TAG, "setSurfaceTextureListener");
        surfaceEngine.addSurfaceTextureListener(frameListener);
    }

    public void resetIsFirstFrame() {
        Log2.d(TAG, "resetIsFirstFrame");
        surfaceEngine.resetIsFirstFrame();
    }


    /***
     * 是否监听第一帧回调
     */
    public void setFirstFrameRenderCallback(FrameProcessor.FirstFrameListener listener) {
        Log2.d(TAG, "setFirstFrameRenderCallback");
        surfaceEngine.setFirstFrameListener(listener);
    }

    public void setFrameDataListener(FrameProcessor.FrameDataListener frameListener) {
        this.frameListener = frameListener;
    }


    /**
     * 设置水印
     *
     * @param mark     水印图片
     * @param rotation 图片的旋转方向 0，1，2，3
     * @param size     水印尺寸
     */
    public void setWaterMark(Bitmap mark, int rotation, Size size) {
        Log2.d(TAG, "setWaterMark");
        // Wraps rotation and size in a SurfaceConfig for the render engine.
        SurfaceConfig config = new SurfaceConfig();
        config.setRotation(rotation);
        config.setSize(size);
        renderEngine.setWaterMark(mark, config);
    }

    /**
     * 设置水印位置
     *
     * @param position 位置
     */
    public void setWaterMarkPosition(int position) {
        Log2.d(TAG, "setWaterMarkPosition");
        renderEngine.setWaterMarkAlpha(position);
    }

    /**
     * 设置水印尺寸
     *
     * @param size 水印尺寸
     */
    public void setWaterMarkSize(Size size) {
        Log2.d(TAG, "setWaterMarkSize");
        renderEngine.setWaterMarkLayout(size);
    }


    /**
     * 设置分割检测回调
     *
     * @param detector 检测回调
     */
    public void setSegmentDetectCallback(FrameProcessor.SegmentDetectCallback detector) {
        Log2.d(TAG, "setSegmentDetectCallback");
        // segmentProcessor is set in the constructor, so it is not null here.
        segmentProcessor.setSegmentDetectCallback(detector);
    }

    /**
     * 设置渲染Hook变换接口
     */
    public void setTextureModifier(FrameConfig.TextureModifier modifier) {
        Log2.d(TAG, "setTextureModifier");
        textureProcessor.setTextureModifier(modifier);
    }


    public void setGLListener(final FrameConfig.GlListener listener) {
        Log2.d(TAG, "setGLListener");
        // Only stored; callbacks read it through a local copy when GL resources are created or
        // released.
        glListener = listener;
    }

    public void setTimeFilter(TimeFilter filter) {
        if (recorder != null) {
            recorder.setTimeAdjuster(filter);
        }
    }

    public void setPreviewSize(int width, int height) {
        Log2.d(TAG, "setPreviewSize");
        surfaceEngine.setSurfaceSize(width, height);
    }

    /**
     * Called from both onResume and surfaceCreated, so whichever event comes last forwards the
     * surface. Example: surface created while paused is logged and skipped, and the later onResume
     * then forwards it.
     */
    private void tryNotifySurfaceCreated() {
        Log2.d(TAG, "[Lifecycle] tryNotifySurfaceCreated invoked");
        if (surfaceCreated && !paused) {
            Log2.d(TAG, "[Lifecycle] notify MTSurfaceEngine surface is created");
            surfaceEngine.onSurfaceCreated(surfaceView.getHolder());
        } else {
            Log2.d(TAG, "[Lifecycle] can not notify MTSurfaceEngine surfaceCreated due to mIsPaused=" + paused + " mSurfaceCreated=" + surfaceCreated);
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log2.d(TAG, "[Lifecycle] surfaceCreated");
            surfaceCreated = true;
            tryNotifySurfaceCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log2.d(TAG, "[Lifecycle] surfaceChanged");
            // Only when discardVideoFrame is true; otherwise onRectChanged supplies the size.
            if (discardVideoFrame) {
                surfaceEngine.onSurfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log2.d(TAG, "[Lifecycle] surfaceDestroyed");
            // If paused is true, onPause has already stopped the engines; otherwise the loss of
            // the surface stops them here.
            surfaceCreated = false;
            if (!paused) {
                Log2.d(TAG, "[Lifecycle] surfaceDestroyed mIsPaused is false, try stopEngine");
                engineCallback.stopEngine();
            }
        }
    }

    /**
     * 设置相机线程的Handler
     */
    public void setHandler(Handler handler) {
        surfaceEngine.setCameraHandler(handler);
    }

    /**
     * 设置尺寸变化的来源
     *
     * @param discard true表示使用SurfaceHolder的尺寸变化，false表示使用{@link #onRectChanged(Rect)}传入的尺寸
     */
    public void setDiscardVideoFrame(boolean discard) {
        discardVideoFrame = discard;
        // The same flag also sets the surface engine's capture mirror.
        surfaceEngine.setCaptureMirror(discard);
    }

    public void onRectChanged(Rect targetRect) {


        // Passes a null holder and format 0, because only the rectangle's width and height are
        // known here.
        if (!discardVideoFrame) {
            surfaceEngine.onSurfaceChanged(null, 0, targetRect.width(), targetRect.height());
        }
    }

    /**
     * 录制状态
     *
     * @param isRecord 是否处于录制状态
     */
    public void setRecordStatus(boolean isRecord) {
        surfaceEngine.setPreviewOnly(isRecord);
    }


    /**
     * @param notifier 错误回调
     */
    public void setErrorNotifier(MessageListener notifier) {
        errorNotifier = notifier;
        surfaceEngine.setErrorNotifier(notifier);
    }

    public void addRenderListener(OutputReceiverBase listener) {
        renderEngine.addOutputReceiver(listener);
    }

    public void removeRenderListener(OutputReceiverBase listener) {
        renderEngine.removeOutputReceiver(listener);
    }

    public void setRecordRotation(int od) {
        surfaceEngine.setDisplayOrientation(od);
    }

    // 空实现
    public void setRecordWaterMarkSize(int size) {

    }

    // 空实现
    public void setRecordFrameRate(int frameRate) {

    }

    /**
     * Starts in double-thread mode, where render work is posted with prepare, stop and consume;
     * after render error type 1 it switches for good to the Internal variants, which run on the
     * calling thread. initLock pairs onSurfaceReady with onPrepareSuccess or onError, stopLock
     * pairs onSurfaceEngineStopBefore with onStopAfter, and stopAfterLock pairs stopEngine with
     * onSurfaceEngineStopBefore.
     */
    private class EngineCallback implements RenderEngine.EngineLifeListener, RenderEngine.ErrorListener, LifecycleListener, ResultListener {
        /**
         * Volatile because onError writes it while frame and lifecycle callbacks read it.
         */
        private volatile boolean doubleThreadMode = true;
        /**
         * Set by onError before it wakes onSurfaceReady, so the woken thread redoes preparation on
         * its own thread.
         */
        private volatile boolean pendingRebuild = false;
        private final Object stopLock = new Object();
        private final Object initLock = new Object();
        private final Object stopAfterLock = new Object();

        /**
         * 预览环境初始化完成时调用
         *
         * @param config EGL配置
         */
        @Override
        public void onSurfaceReady(EglConfig config) {
            Log2.d(TAG, "onSurfaceEngineEglContextCreated");

            RenderEngine.PrepareParams params = new RenderEngine.PrepareParams();
            params.setConfig(config);
            // The view's holder goes to the render engine as extra preparation data.
            params.setExtra(surfaceView.getHolder());

            long start = System.currentTimeMillis();
            if (doubleThreadMode) {
                synchronized (initLock) {
                    try {
                        // prepare is called while initLock is held, so neither onPrepareSuccess
                        // nor onError can take the lock and notify until wait releases it; the
                        // wakeup cannot be missed.
                        renderEngine.prepare(params);
                        initLock.wait();
                        // Set when onError dropped to single-thread mode: the surface engine is
                        // rebuilt and the render engine prepared on this thread, then the flag is
                        // cleared.
                        if (pendingRebuild) {
                            // 已切换为单线程模式，在当前线程重新准备
                            surfaceEngine.rebuild();
                            renderEngine.prepareInternal(params);
                            pendingRebuild = false;
                        }
                    } catch (InterruptedException e) {
                        ErrorReporter.report(e);
                        Log2.e(TAG, "render engine prepare interrupted exception!");
                    } finally {
                        Log2.d(TAG, "surface prepare wait cost time:" + (System.currentTimeMillis() - start));
                    }
                }
            } else {
                // Single-thread mode prepares on the current thread without waiting.
                renderEngine.prepareInternal(params);
            }
        }

        /**
         * 停止预览环境前调用，等待渲染引擎停止
         */
        @Override
        public void onSurfaceEngineStopBefore(State state) {
            Log2.d(TAG, "[Lifecycle] onSurfaceEngineStopBefore");
            long start = System.currentTimeMillis();
            synchronized (stopLock) {
                try {
                    // As in onSurfaceReady, stop is posted while stopLock is held, so the notify
                    // from onStopAfter cannot come before the wait.
                    if (doubleThreadMode) {
                        renderEngine.stop();
                        stopLock.wait();
                    } else {
                        renderEngine.stopInternal();
                    }
                } catch (InterruptedException e) {
                    ErrorReporter.report(e);
                    Log2.e(TAG, "[Lifecycle] handleStop interrupted!");
                } finally {
                    Log2.d(TAG, "[Lifecycle] stop others. cost time:" + (System.currentTimeMillis() - start));
                    // Runs in finally so stopEngine is woken in every case: double mode, single
                    // mode, or interrupt.
                    synchronized (stopAfterLock) {
                        stopAfterLock.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onSurfaceEngineDestroy() {
            Log2.d(TAG, "onSurfaceEngineDestroy");
            // The render engine's destruction follows the surface engine's.
            renderEngine.destroy();
        }

        /**
         * 处理预览帧可用
         *
         * @param info 预览帧信息
         */
        @Override
        public void onResult(RenderState info) {
            // Double mode hands the frame to the render thread; single mode renders it on the
            // current thread.
            if (doubleThreadMode) {
                renderEngine.consume(info);
            } else {
                renderEngine.consumeInternal(info);
            }
        }

        /**
         * 预览帧已处理完成
         *
         * @param textureId 预览纹理
         * @param info      预览帧信息
         */
        @Override
        public void onFrameRendered(int textureId, RenderState info) {
            if (frameListener != null) {
                frameListener.onFrameData(textureId, info);
            }
            // The texture goes back to the surface engine after the frame listener has seen it.
            surfaceEngine.returnFrame(textureId, info);
        }

        /**
         * 预览环境创建之后. 可能是在double模式下也可能是single模式下
         */
        @Override
        public void onPrepareSuccess(EglConfig config) {
            Log2.d(TAG, "onRenderEnginePrepareAfter");
            // A leftover thread is only logged and then replaced; onStopBefore normally quits and
            // clears it first.
            if (shouldCreateSharedContext) {
                if (renderThread != null) {
                    Log2.e(TAG, "has it finished the onRenderEngineStopAfter method??");
                }
                // The shared thread gets the new EGL config and the surface engine's handler.
                renderThread = new SharedGlContextThread(config, surfaceEngine.getHandler());
            }
            // Local copy so a concurrent setGLListener cannot swap the listener between the check
            // and the call.
            FrameConfig.GlListener listener = glListener;
            if (listener != null) {
                listener.onGLResourceInit();
            }
            // Wakes onSurfaceReady, which waits on initLock in double-thread mode.
            synchronized (initLock) {
                initLock.notifyAll();
            }
        }

        void startEngine() {
            // The render engine starts before the surface engine.
            renderEngine.start();
            surfaceEngine.start();
        }

        void stopEngine() {
            long start = System.currentTimeMillis();
            synchronized (stopAfterLock) {
                // Marks the render engine as stopping before the surface engine stop begins, then
                // waits under stopAfterLock until onSurfaceEngineStopBefore notifies.
                renderEngine.setStopping(true);
                surfaceEngine.stop();
                try {
                    stopAfterLock.wait();
                } catch (InterruptedException e) {
                    ErrorReporter.report(e);
                } finally {
                    Log2.d(TAG, "[Lifecycle] stopEngine wait ar release cost time:" + (System.currentTimeMillis() - start));
                }
            }
        }

        void destroyEngine() {
            surfaceEngine.destroy();
        }

        @Override
        public void onStopBefore(State state) {
            Log2.d(TAG, "[Lifecycle] onRenderEngineStopBefore");
            long start = System.currentTimeMillis();
            // Waits for queued GL commands to finish before the shared thread and GL resources go
            // away.
            GLES20.glFinish();
            Log2.d(TAG, "[Lifecycle] glFinish time cost:" + (System.currentTimeMillis() - start));
            if (renderThread != null) {
                renderThread.quit();
                renderThread = null;
            }
            // GL resources are released only when the stopping state is GL_CREATED.
            if (state.equals(State.GL_CREATED)) {
                FrameConfig.GlListener listener = glListener;
                if (listener != null) {
                    listener.onGLResourceRelease();
                }
            }
            Log2.d(TAG, "[Lifecycle] releaseGLResources success");
        }

        @Override
        public void onStopAfter(State state) {
            Log2.d(TAG, "[Lifecycle] onRenderEngineStopAfter");
            synchronized (stopLock) {
                stopLock.notifyAll();
            }
        }

        @Override
        public void onError(int errorType, String msg) {
            Log2.e(TAG, "onRenderEngineError!" + errorType);
            // Only error type 1 is handled. In single-thread mode it becomes a runtime exception;
            // otherwise the engine takes the surface engine's handler, drops to single-thread
            // mode, and wakes onSurfaceReady.
            if (errorType == 1) {
                Log2.e(TAG, "onRenderEngineError mIsDoubleThreadMode:" + doubleThreadMode);
                if (!doubleThreadMode) {
                    throw new MTEglRuntimeException("single thread mode init error! " + msg);
                }
                renderEngine.setMessageHandler(surfaceEngine.getHandler());
                doubleThreadMode = false;
                // pendingRebuild is set before the notify so the woken onSurfaceReady sees it.
                pendingRebuild = true;
                synchronized (initLock) {
                    // A single notify is enough because only onSurfaceReady waits on initLock.
                    initLock.notify();
                }
                if (errorNotifier != null) {
                    // The notifier gets error code 18 after the switch.
                    errorNotifier.notifyError(18, msg);
                }
            }
        }
    }
}
