/*
 * Runs a dedicated HandlerThread that owns its own EGL context, built from the given config and
 * made current on a 1x1 DefaultFrameRenderer. The constructor posts the context setup and blocks
 * on a two-party barrier until that setup has finished or failed. Tasks posted later run on this
 * thread when the context became current, and are otherwise forwarded to the render handler. quit
 * drops queued tasks, tears the context down on its own thread and then stops the looper.
 */
package com.renvozo.library.flycamera.engine;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import report.ErrorReporter;
import egl.DefaultFrameRenderer;
import egl.EglConfig;
import egl.EglCore;
import logging.Log2;
import media.TaskQueue;

/**
 * 创建新GL_Context线程
 */
public class SharedGlContextThread implements TaskQueue {

    private static final String TAG = "GLResourceLoadThread";
    /**
     * Two parties, the constructing thread and the handler thread, so the constructor cannot
     * return before the setup runnable has ended.
     */
    private final CyclicBarrier contextBarrier = new CyclicBarrier(2);
    private static final int BARRIER_PARTIES = 2;
    /**
     * Volatile because quit can clear it from the handler thread; callers copy it into a local
     * before use.
     */
    private volatile Handler handler;
    private EglCore eglCore;
    private Handler renderHandler;
    private HandlerThread thread;
    private DefaultFrameRenderer eglSurface;
    /**
     * Written and read only on the handler thread, by the setup, teardown and task wrapper
     * runnables.
     */
    private boolean sharedContextReady;

    public SharedGlContextThread(EglConfig config, final Handler renderHandler) {

        Log2.debug(TAG, "[Lifecycle] new GLThread");

        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        this.renderHandler = renderHandler;

        handler.post(new Runnable() {
            @Override
            public void run() {
                Log2.debug(TAG, "[Lifecycle] create context");
                try {
                    eglCore = new EglCore.EglCoreBuilder().setConfig(config).build();
                    Log2.info(TAG, "[EGLLifecycle] EglCore build:" + eglCore);

                    // A 1x1 surface gives the context something to be made current against;
                    // whether that succeeds decides where later tasks run.
                    eglSurface = new DefaultFrameRenderer(eglCore, 1, 1);
                    Log2.info(TAG, "[EGLLifecycle] Surface mEGLSurface create:" + eglSurface);

                    sharedContextReady = eglSurface.makeCurrent();

                    Log2.debug(TAG, "create context end");
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    Log2.error(TAG, "create context error!");
                } finally {
                    // Awaiting in finally releases the waiting constructor even when context
                    // creation throws.
                    try {
                        contextBarrier.await();
                    } catch (InterruptedException e) {
                        ErrorReporter.report(e);
                        Log2.error(TAG, "create context await error!  InterruptedException");
                    } catch (BrokenBarrierException e) {
                        ErrorReporter.report(e);
                        Log2.error(TAG, "create context await error!  BrokenBarrierException");
                    }
                }
            }
        });

        long t = System.currentTimeMillis();
        Log2.debug(TAG, "start waiting create gl resource thread:" + t);
        try {
            // If this wait is interrupted the barrier breaks and the handler thread's await ends
            // with BrokenBarrierException; either way the constructor returns, possibly with the
            // context not ready.
            contextBarrier.await();
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.debug(TAG, "waitting shared context created InterruptedException");
        } catch (BrokenBarrierException e) {
            ErrorReporter.report(e);
            Log2.debug(TAG, "waitting shared context created BrokenBarrierException");
        } finally {
            Log2.debug(TAG, "[Lifecycle] waitting shared context created " + (System.currentTimeMillis() - t));
        }
    }

    @Override
    public void quit() {
        Log2.debug(TAG, "[Lifecycle] release");
        Handler handler = this.handler;
        if (handler == null) {
            Log2.error(TAG, "release error! mHandler is null");
            return;
        }

        // Pending tasks are discarded so the teardown runs next.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log2.debug(TAG, "[Lifecycle] destroy context");
                if (sharedContextReady || eglSurface != null || eglCore != null) {

                    if (eglSurface != null) {
                        // Made current first so the surface and core are released with their
                        // context bound on this thread.
                        eglSurface.makeCurrent();
                        eglSurface.release();
                        eglSurface = null;
                    }

                    if (eglCore != null) {
                        eglCore.release();
                        eglCore = null;
                    }

                    sharedContextReady = false;
                }

                Log2.debug(TAG, "[Lifecycle] release success");

                // Before API 18 only quit exists, and calling it from outside would drop this
                // runnable, so the thread stops itself from inside the teardown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    thread.quit();
                    thread = null;
                    SharedGlContextThread.this.handler = null;
                }
            }
        });

        // quitSafely still runs messages already due, including the teardown posted above, before
        // the looper ends; later posts see a null handler and are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            thread.quitSafely();
            thread = null;
            this.handler = null;
        }
    }

    /**
     * Wraps the task and posts it with the task itself as token, due immediately. With
     * clearCallbacks, earlier wrappers of the same task still queued are removed first, so only
     * the newest copy runs.
     */
    @Override
    public void postInOrder(final Runnable task, final boolean clearCallbacks) {

        Log2.debug(TAG, "postRunnable:" + task);
        Handler handler = this.handler;
        if (handler == null) {
            Log2.error(TAG, "postRunnable error! mHandler is null");
            return;
        }

        if (clearCallbacks) {
            Log2.debug(TAG, "postRunnable clearCallback");
            handler.removeCallbacksAndMessages(task);
        }

        handler.postAtTime(new Runnable() {

            @Override
            public void run() {

                Log2.debug(TAG, "postRunnable mIsSharedContextWork:" + sharedContextReady);

                // Falls back to the render handler when the shared context never became current,
                // so the task still runs, just on that thread.
                if (sharedContextReady) {
                    task.run();
                    Log2.debug(TAG, "postRunnable run end");
                } else {
                    Log2.error(TAG, "postRunnable to renderHandler! mIsSharedContextWork is false");
                    renderHandler.post(task);
                }
            }
        }, task, SystemClock.uptimeMillis());
    }

    /**
     * Posts without removing earlier queued copies of the same task.
     */
    @Override
    public void post(Runnable r) {
        postInOrder(r, false);
    }
}
