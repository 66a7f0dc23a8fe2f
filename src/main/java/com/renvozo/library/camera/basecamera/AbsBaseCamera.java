/*
 * Keeps the listener registries for a camera and delivers callbacks to them, while subclasses
 * supply the actual device work through the rest of the CameraControl methods. The constructor
 * starts a dedicated HandlerThread and binds a Handler to the main looper. Every notify method
 * posts a loop over one listener list to the main thread, so listeners run there in posting order.
 * Preview frames follow a different path: dispatchPreviewFrame runs on the calling worker thread
 * over a snapshot of the preview callbacks, which is rebuilt under a lock after addPreviewCallback
 * or removePreviewCallback marks it stale. Camera devices are kept as a list plus first, second
 * and current references, and the facing and availability queries compare those references.
 */
package com.renvozo.library.camera.basecamera;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves the device-specific operations, such as closeCamera, startPreview and editParameters, to
 * subclasses.
 */
public abstract class AbsBaseCamera implements CameraControl {
    /** 日志 TAG */
    private static final String TAG = "AbsBaseCamera";
    /** 相机线程的名称 */
    private static final String THREAD_NAME = "MTCameraThread";

    /** 所有注册过的错误监听 */
    private List<ErrorListener> mErrorListeners = new ArrayList<>();
    /** 所有注册过的相机回调通知监听 */
    private List<CameraListener> mCameraListeners = new ArrayList<>();
    /** 所有注册过的相机状态监听 */
    private List<StateListener> mStateListeners = new ArrayList<>();
    /** 所有注册过的预览帧监听 */
    private List<PreviewCallback> mPreviewCallbacks = new ArrayList<>();
    /** 当前用于分发的预览帧监听 */
    private List<PreviewCallback> mActivePreviewCallbacks = new ArrayList<>();
    /** 所有注册过的生命周期监听 */
    private List<LifecycleListener> mLifecycleListeners = new ArrayList<>();
    /** 所有注册过的就绪监听 */
    private List<ReadyListener> mReadyListeners = new ArrayList<>();

    /** 当前使用相机 */
    protected CameraDevice mCurrentCamera;
    /** 第一摄像头 */
    protected CameraDevice mFirstCamera;
    /** 第二摄像头 */
    protected CameraDevice mSecondCamera;
    /** 所有可用摄像头 */
    protected List<CameraDevice> mCameraDevices = new ArrayList<>();

    /** 相机操作线程 */
    private HandlerThread mCameraThread;
    /** 相机线程 Handler */
    private Handler mCameraHandler;
    /** 预览帧监听列表是否需要更新 */
    private volatile boolean mCallbacksDirty = false;
    /**
     * Guards mPreviewCallbacks, mCallbacksDirty and the rebuild of mActivePreviewCallbacks.
     */
    private final Object mLock = new Object();
    /** 主线程的 Handler */
    private Handler mMainHandler;

    public AbsBaseCamera() {
        // Bound to the main looper explicitly, so notifications reach the main thread whichever
        // thread builds the object.
        mMainHandler = new Handler(Looper.getMainLooper());
        // The camera thread exists from construction on, so runOnCameraThread and getCameraHandler
        // work before any camera is opened.
        startCameraThread();
    }

    @Override
    @MainThread public void release() {
        // closeCamera runs before the stop task is queued, so any camera-thread work it posts sits
        // ahead of that task in the queue.
        if (isOpened()) {
            closeCamera();
        }

        // Posted rather than stopped here, so tasks already waiting on the camera thread run
        // before its looper quits.
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                CameraLog.debug(TAG, "Release camera.");
                stopCameraThread();
            }
        });
    }

    /**
     * 发送消息或后续操作到主线程执行
     * @param runnable 执行的 runnable
     */
    protected void postToMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * 延迟发送消息或后续操作到主线程执行
     * @param runnable 执行的 runnable
     * @param delayMillis 延迟时长，单位毫秒
     */
    protected void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 移除主线程中的消息或任务
     * @param runnable 待移除的消息或任务
     */
    protected void removeMainThreadCallbacks(Runnable runnable) {
        mMainHandler.removeCallbacks(runnable);
    }

    /**
     * 在相机线程执行，当前已在相机线程时直接执行
     * @param runnable 执行的 runnable
     */
    protected void runOnCameraThread(Runnable runnable) {
        // After stopCameraThread clears the handler, the runnable is dropped without running and
        // without an error.
        if (mCameraHandler != null) {
            // Running inline when already on the camera thread keeps the work synchronous and in
            // order with the caller, instead of queuing it behind the task that is currently
            // running.
            if (Thread.currentThread() == mCameraThread) {
                runnable.run();
            } else {
                mCameraHandler.post(runnable);
            }
        }
    }

    /**
     * 延迟发送消息或后续操作到相机线程执行
     * @param runnable 执行的 runnable
     * @param delayMillis 延迟时长，单位毫秒
     */
    protected void postToCameraThreadDelayed(Runnable runnable, long delayMillis) {
        // Unlike runOnCameraThread, this always goes through the queue, even from the camera
        // thread, and is dropped once the thread has been stopped.
        if (mCameraHandler != null) {
            mCameraHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 等待主线程执行完之前投递的任务，谨慎调用本方法以免产生 ANR
     * @return 被中断时为 false，否则为 true
     */
    @WorkerThread protected boolean waitForMainThread() {
        // The main looper handles messages in order, so by the time the notifier runs, every
        // runnable posted to the main thread before it has finished.
        final Object lock = new Object();
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        };
        // The lock is held before posting, so the notifier blocks on synchronized until wait()
        // releases the lock and cannot notify before the wait begins.
        synchronized (lock) {
            // If post fails, for example because the main looper is quitting, the method returns
            // true without waiting.
            if (mMainHandler.post(notifier)) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // Interruption ends the wait early, and the caller sees false.
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * 通知摄像头切换
     * @param device 切换后的摄像头
     */
    protected void notifyCameraDeviceOpened(final @NonNull CameraDevice device) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The size is read on every pass, so a listener added by another listener during
                // this loop is also called for this event.
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onCameraOpened(AbsBaseCamera.this, device);
                }
            }
        });
    }

    /**
     * 通知相机已出错
     * @param error 错误
     */
    protected void notifyCameraError(final @NonNull MTCamera.CameraError error) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onError(AbsBaseCamera.this, error);
                }
            }
        });
    }

    /**
     * 通知相机成功打开
     */
    protected void notifyCameraOpened() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onOpened(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * 通知相机已开始
     */
    protected void notifyCameraStarted() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onStarted(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * 通知相机已停止
     */
    protected void notifyCameraStopped() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onStopped(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * 通知预览已经开始
     */
    protected void notifyPreviewStarted() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Sends the preview-started event through StateListener#beforeTakePicture.
                for (StateListener callback : mStateListeners) {
                    callback.beforeTakePicture();
                }
            }
        });
    }

    /**
     * 将状态信息通知给所有状态监听
     */
    protected void notifyStateChanged(final MTCamera.PictureInfo info) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mStateListeners.size(); i++) {
                    // The same PictureInfo instance goes to each state listener.
                    mStateListeners.get(i).onJpegPictureTaken(info);
                }
            }
        });
    }

    /**
     * 通知预览已经停止
     */
    protected void notifyPreviewStopped() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mStateListeners.size(); i++) {
                    // Sends the preview-stopped event through StateListener#onTakePictureFailed.
                    mStateListeners.get(i).onTakePictureFailed();
                }
            }
        });
    }

    /**
     * 通知开始拍照
     */
    protected void notifyCaptureStarted() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mStateListeners.size(); i++) {
                    // Sends the capture-started event through StateListener#afterTakePicture.
                    mStateListeners.get(i).afterTakePicture();
                }
            }
        });
    }

    /**
     * 回调 CameraListener#onClosed
     */
    protected void notifyCameraResumed() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onClosed(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * 回调 CameraListener#onDisconnected
     */
    protected void notifyCameraSwitched() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onDisconnected(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * 通知相机已被释放
     */
    protected void notifyCameraReleased() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onReleased(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * 将预览帧数据分发给所有预览帧回调，回调列表有变化时先更新
     * @param data 分发的帧数据
     */
    @WorkerThread protected void dispatchPreviewFrame(byte[] data) {
        // Unlocked first check: on the usual frame nothing changed, so no lock is taken. The
        // second check inside the lock stops two dispatching threads from both rebuilding the
        // snapshot.
        if (mCallbacksDirty) {
            synchronized (mLock) {
                if (mCallbacksDirty) {
                    // Copies rather than shares the registry. For example, with A registered,
                    // adding B sets the flag; the next frame copies [A, B] and clears the flag,
                    // and a frame already looping keeps using [A].
                    mActivePreviewCallbacks.clear();
                    if (mPreviewCallbacks != null) {
                        mActivePreviewCallbacks.addAll(mPreviewCallbacks);
                    }
                    mCallbacksDirty = false;
                }
            }
        }

        // Runs outside mLock, so a slow callback does not block add or remove calls on the main
        // thread; callbacks run on the thread that delivered the frame and all receive the same
        // array.
        for (int i = 0; i < mActivePreviewCallbacks.size(); i++) {
            mActivePreviewCallbacks.get(i).onPreviewFrame(data);
        }
    }

    /**
     * 回调 ReadyListener#onReady
     */
    protected void notifyReady() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mReadyListeners.size(); i++) {
                    mReadyListeners.get(i).onReady();
                }
            }
        });
    }

    /**
     * 回调 LifecycleListener#onOpened
     */
    protected void notifyLifecycleStarted() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mLifecycleListeners.size(); i++) {
                    mLifecycleListeners.get(i).onOpened();
                }
            }
        });
    }

    /**
     * 回调 LifecycleListener#onClosed
     */
    protected void notifyLifecycleStopped() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mLifecycleListeners.size(); i++) {
                    mLifecycleListeners.get(i).onClosed();
                }
            }
        });
    }

    /**
     * 回调 LifecycleListener#onPaused
     */
    protected void notifyLifecycleChanged() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mLifecycleListeners.size(); i++) {
                    mLifecycleListeners.get(i).onPaused();
                }
            }
        });
    }

    /**
     * 回调 LifecycleListener#onResumed
     */
    protected void notifyLifecycleReleased() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mLifecycleListeners.size(); i++) {
                    mLifecycleListeners.get(i).onResumed();
                }
            }
        });
    }

    /**
     * 产生回调——闪光灯模式已经更改
     * @param mode 更改后的闪光灯模式
     */
    protected void notifyFlashModeChanged(final MTCamera.FlashMode mode) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onFlashModeChanged(mode);
                }
            }
        });
    }

    /**
     * 产生回调——对焦模式已经更改
     * @param size 更改后的对焦模式
     */
    protected void notifyFocusModeChanged(final MTCamera.FocusMode size) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onFocusModeChanged(size);
                }
            }
        });
    }

    /**
     * 回调 CameraListener#onPictureSizeChanged
     * @param size 更改后的大小
     */
    protected void notifyPreviewSizeChanged(final MTCamera.PreviewSize size) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onPreviewSizeChanged(size);
                }
            }
        });
    }

    /**
     * 回调 CameraListener#onPreviewSizeChanged
     * @param size 更改后的大小
     */
    protected void notifyPictureSizeChanged(final MTCamera.PictureSize size) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCameraListeners.size(); i++) {
                    mCameraListeners.get(i).onPictureSizeChanged(size);
                }
            }
        });
    }

    @Nullable @Override
    public String getBackCameraId() {
        // The back camera ID is whatever device was stored by setFirstCamera.
        return mFirstCamera != null ? mFirstCamera.getCameraId() : null;
    }

    @Nullable @Override
    public String getFrontCameraId() {
        // The front camera ID is whatever device was stored by setSecondCamera.
        return mSecondCamera != null ? mSecondCamera.getCameraId() : null;
    }

    @Override
    public boolean isOpened() {
        return mCurrentCamera != null;
    }

    @Override
    public boolean hasFrontCamera() {
        return mSecondCamera != null;
    }

    @Override
    public boolean hasBackCamera() {
        return mFirstCamera != null;
    }

    @Override
    public boolean isBackFacing() {
        // A reference comparison. With no current camera and no first camera set, null equals
        // null, so this returns true; isFrontFacing behaves the same way.
        return mCurrentCamera == mFirstCamera;
    }

    @Override
    public boolean isFrontFacing() {
        return mCurrentCamera == mSecondCamera;
    }

    /**
     * 通过摄像头 ID 查找已添加的摄像头设备
     * @param id 摄像头 ID
     * @return 摄像头设备，未找到时为 null
     */
    protected CameraDevice findCameraById(String id) {
        // Linear search in insertion order, so the first device with a matching ID wins; a null id
        // never matches and gives null.
        for (CameraDevice device: mCameraDevices) {
            if (device.getCameraId().equals(id)) {
                return device;
            }
        }

        return null;
    }

    /**
     * 设置第二摄像头
     */
    protected void setSecondCamera(CameraDevice device) {
        mSecondCamera = device;
    }

    /**
     * 设置第一摄像头
     */
    protected void setFirstCamera(CameraDevice device) {
        mFirstCamera = device;
    }

    /**
     * 添加摄像头设备
     * @param device - 摄像头设备（CameraDevice）数据
     */
    protected void addCameraDevice(CameraDevice device) {
        // No duplicate check, so adding the same device twice makes it appear twice in the list.
        mCameraDevices.add(device);
    }

    /**
     * 获取相机线程的 Handler
     * @return 当前相机线程的Handler
     */
    @Override
    public Handler getCameraHandler() {
        return mCameraHandler;
    }

    /**
     * 启动相机线程
     */
    @MainThread
    public void startCameraThread() {
        CameraLog.debug(TAG, "Start camera thread.");
        // Each call creates a new thread and replaces the stored references without stopping the
        // previous thread.
        mCameraThread = new HandlerThread(THREAD_NAME);
        mCameraThread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is usable
        // as soon as this returns.
        mCameraHandler = new Handler(mCameraThread.getLooper());
        CameraLog.debug(TAG, "startCameraThread cameraHandler obj:" + mCameraHandler);
    }

    /**
     * 停止相机线程
     */
    @MainThread
    public void stopCameraThread() {
        CameraLog.debug(TAG, "Stop camera thread.");
        if (mCameraThread == null) {
            return;
        }
        // quitSafely, available from API 18, still runs messages that are already due and drops
        // delayed ones; quit drops everything pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mCameraThread.quitSafely();
        } else {
            mCameraThread.quit();
        }
        // Clearing both references turns the later runOnCameraThread and postToCameraThreadDelayed
        // calls into no-ops.
        mCameraThread = null;
        mCameraHandler = null;
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        if (listener != null) {
            // Null is ignored but duplicates are not, so a listener added twice is called twice
            // per event. The camera and state listeners below behave the same way.
            mErrorListeners.add(listener);
        }
    }

    @MainThread @Override
    public void removeErrorListener(ErrorListener listener) {
        if (listener != null) {
            mErrorListeners.remove(listener);
        }
    }

    @MainThread @Override
    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            mCameraListeners.add(listener);
        }
    }

    @MainThread @Override
    public void removeCameraListener(CameraListener listener) {
        if (listener != null) {
            mCameraListeners.remove(listener);
        }
    }

    @MainThread @Override
    public void addStateListener(StateListener listener) {
        if (listener != null) {
            mStateListeners.add(listener);
        }
    }

    @MainThread @Override
    public void removeStateListener(StateListener listener) {
        if (listener != null) {
            mStateListeners.remove(listener);
        }
    }

    @Override
    public void addPreviewCallback(PreviewCallback callback) {
        synchronized (mLock) {
            // Duplicates are rejected here, unlike the other listener lists. The flag is set only
            // when the list actually changes, so a repeated add does not force a rebuild.
            if (callback != null && !mPreviewCallbacks.contains(callback)) {
                mPreviewCallbacks.add(callback);
                mCallbacksDirty = true;
            }
        }
    }

    /**
     * 判断是否注册了预览帧回调
     * @return 已注册时为 true，未注册时返回 false
     */
    protected boolean hasPreviewCallbacks() {
        // Reads the registry without mLock, so a concurrent add or remove may not be reflected
        // yet.
        return !mPreviewCallbacks.isEmpty();
    }

    @Override
    public boolean removePreviewCallback(PreviewCallback callback) {
        synchronized (mLock) {
            // A null callback or one that is not registered leaves both the list and the flag
            // untouched.
            if (callback != null && mPreviewCallbacks.contains(callback)) {
                mPreviewCallbacks.remove(callback);
                mCallbacksDirty = true;
            }
        }

        // The result is true in every case, whether or not anything was removed.
        return true;
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        if (listener != null) {
            mLifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        if (listener != null) {
            mLifecycleListeners.remove(listener);
        }
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        // Rejects duplicates, so each ready listener gets onReady once per notifyReady call.
        if (listener != null && !mReadyListeners.contains(listener)) {
            mReadyListeners.add(listener);
        }
    }

    /**
     * 将相机错误通知给所有错误监听
     */
    protected void notifyErrorListeners(final MTCamera.CameraError error) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Delivered through its own list, separate from the CameraListener#onError path
                // used by notifyCameraError.
                for (ErrorListener listener : mErrorListeners) {
                    listener.onCameraError(error);
                }
            }
        });
    }
}
