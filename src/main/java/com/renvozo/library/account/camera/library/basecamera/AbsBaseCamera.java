/*
 * Base for camera implementations: it owns a background HandlerThread for camera work and a
 * main-thread Handler for callbacks, and fans events out to six listener lists. Subclasses call
 * the protected notify methods from any thread. Each notify method except notifyFrameAvailable
 * posts a runnable to the main looper, and that runnable reads the matching list when it runs, not
 * when notify was called. Camera work goes through postToCameraThread, which drops the task once
 * the thread has been stopped. The constructor starts the thread; release resets a current camera
 * first and then queues the thread's shutdown behind any tasks already waiting on it.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsBaseCamera implements CameraInterface {

    private static final String TAG = "AbsBaseCamera";
    private static final String THREAD_NAME = "MTCameraThread";

    /**
     * Set to null by stopCameraThread; startCameraThread replaces it with a new thread.
     */
    private HandlerThread cameraThread;
    /**
     * Bound to cameraThread's looper and null while no thread runs; postToCameraThread and
     * postToCameraThreadDelayed check for that null.
     */
    private Handler cameraHandler;

    /**
     * Plain ArrayLists, except frameListeners, which is copy-on-write because frames are read on
     * the delivering thread. They are changed by the add and remove methods and read by the notify
     * runnables on the main thread.
     */
    private List<ErrorListener> errorListeners = new ArrayList<>();
    private List<StateListener> stateListeners = new ArrayList<>();
    private List<FocusListener> focusListeners = new ArrayList<>();
    private List<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
    private List<PictureListener> pictureListeners = new ArrayList<>();
    private List<ReadyListener> readyListeners = new ArrayList<>();

    /**
     * Cameras registered through addCamera; findCamera searches them by id in registration order.
     */
    protected List<CameraParams> cameras = new ArrayList<>();

    /**
     * Compared by reference in isCurrentSameAsPreview and isCurrentSameAsPicture, and checked by
     * release to decide whether resetCamera runs.
     */
    protected CameraParams currentCamera;
    protected CameraParams previewCamera;
    protected CameraParams pictureCamera;

    /**
     * Built with the main looper rather than the calling thread's looper, so every post lands on
     * the main thread whichever thread creates the camera.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Because the thread starts here, postToCameraThread works as soon as the object exists; each
     * instance gets its own thread.
     */
    public AbsBaseCamera() {
        startCameraThread();
    }

    @Override
    @MainThread
    public void release() {
        // resetCamera runs on the calling thread, and only when a camera is current.
        if (hasCurrentCamera()) {
            resetCamera();
        }
        // Stopping is posted rather than done directly so tasks already queued on the camera
        // thread run first; if the thread is already stopped the handler is null and nothing is
        // queued.
        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                AccountSdkLog.debug("Release camera.");
                stopCameraThread();
            }
        });
    }

    /**
     * All main-thread notifications go through this handler, so listeners receive them in the
     * order the notify methods were called.
     */
    protected void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this exact runnable instance, and only from the main handler,
     * not from the camera thread's queue.
     */
    protected void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * When the thread has been stopped the task is dropped without an error.
     */
    protected void postToCameraThread(Runnable runnable) {
        if (cameraHandler != null) {
            cameraHandler.post(runnable);
        }
    }

    /**
     * The delay is in milliseconds. A delayed task that is not yet due when the thread quits is
     * discarded.
     */
    protected void postToCameraThreadDelayed(Runnable runnable, long delay) {
        if (cameraHandler != null) {
            cameraHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * The runnable captures the params reference, so listeners see the object as it is when the
     * main thread runs the post, including changes made after this call.
     */
    protected void notifyCameraParamsChanged(@NonNull final CameraParams params) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onCameraParamsChanged(AbsBaseCamera.this, params);
                }
            }
        });
    }

    protected void notifyCameraError(@NonNull final MTCamera.CameraError error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onCameraError(AbsBaseCamera.this, error);
                }
            }
        });
    }

    protected void notifyCameraOpened() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onCameraOpened(AbsBaseCamera.this);
                }
            }
        });
    }

    protected void notifyCameraClosed() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onCameraClosed(AbsBaseCamera.this);
                }
            }
        });
    }

    protected void notifyPreviewStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPreviewStarted(AbsBaseCamera.this);
                }
            }
        });
    }

    /**
     * Uses an iterator over a plain ArrayList, so adding or removing a focus listener from inside
     * onFocusCancelled throws ConcurrentModificationException.
     */
    protected void notifyFocusCancelled() {
        post(new Runnable() {
            @Override
            public void run() {
                for (FocusListener listener : focusListeners) {
                    listener.onFocusCancelled();
                }
            }
        });
    }

    protected void notifyFocusResult(final MTCamera.JpegResult result) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < focusListeners.size(); i++) {
                    focusListeners.get(i).onFocusResult(result);
                }
            }
        });
    }

    protected void notifyFocusStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < focusListeners.size(); i++) {
                    focusListeners.get(i).onFocusStarted();
                }
            }
        });
    }

    protected void notifyFocusStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < focusListeners.size(); i++) {
                    focusListeners.get(i).onFocusStopped();
                }
            }
        });
    }

    protected void notifyPreviewStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPreviewStopped(AbsBaseCamera.this);
                }
            }
        });
    }

    protected void notifyPreviewPaused() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPreviewPaused(AbsBaseCamera.this);
                }
            }
        });
    }

    protected void notifyPreviewResumed() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPreviewResumed(AbsBaseCamera.this);
                }
            }
        });
    }

    // Called directly on the delivering thread, not posted to the main thread.
    @WorkerThread
    protected void notifyFrameAvailable(byte[] frameData) {
        // The copy-on-write list iterates a snapshot taken when the loop starts, so other threads
        // may add or remove frame listeners meanwhile. Every listener gets the same array, so a
        // listener that writes into it changes what the later listeners read.
        for (FrameListener listener : frameListeners) {
            listener.onFrameAvailable(frameData);
        }
    }

    /**
     * Ready listeners are added only once each (see addReadyListener), and this class has no way
     * to remove one, so each registered listener is called for every ready event on this instance.
     */
    protected void notifyReady() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < readyListeners.size(); i++) {
                    readyListeners.get(i).onReady();
                }
            }
        });
    }

    /**
     * Each of the four picture notifications is a separate post to the same main looper, so
     * listeners see them in the order the subclass calls them.
     */
    protected void notifyPictureStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pictureListeners.size(); i++) {
                    pictureListeners.get(i).onPictureStarted();
                }
            }
        });
    }

    protected void notifyPictureTaken() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pictureListeners.size(); i++) {
                    pictureListeners.get(i).onPictureTaken();
                }
            }
        });
    }

    protected void notifyPictureSaved() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pictureListeners.size(); i++) {
                    pictureListeners.get(i).onPictureSaved();
                }
            }
        });
    }

    protected void notifyPictureFinished() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pictureListeners.size(); i++) {
                    pictureListeners.get(i).onPictureFinished();
                }
            }
        });
    }

    /**
     * Unlike the lifecycle callbacks, the settings callbacks pass only the new value and no camera
     * reference.
     */
    protected void notifyFlashModeChanged(final MTCamera.FlashMode mode) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onFlashModeChanged(mode);
                }
            }
        });
    }

    protected void notifyFocusModeChanged(final MTCamera.FocusMode mode) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onFocusModeChanged(mode);
                }
            }
        });
    }

    protected void notifyPreviewSizeChanged(final MTCamera.PreviewLayout size) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPreviewSizeChanged(size);
                }
            }
        });
    }

    protected void notifyPictureSizeChanged(final MTCamera.PictureData size) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPictureSizeChanged(size);
                }
            }
        });
    }

    @Nullable
    @Override
    public String getPreviewCameraId() {
        // Null when no preview camera has been set.
        return previewCamera != null ? previewCamera.getCameraId() : null;
    }

    @Nullable
    @Override
    public String getPictureCameraId() {
        return pictureCamera != null ? pictureCamera.getCameraId() : null;
    }

    @Override
    public boolean hasCurrentCamera() {
        return currentCamera != null;
    }

    @Override
    public boolean hasPictureCamera() {
        return pictureCamera != null;
    }

    @Override
    public boolean hasPreviewCamera() {
        return previewCamera != null;
    }

    @Override
    public boolean isCurrentSameAsPreview() {
        // Reference comparison, so it is also true when both are null, for example before any
        // camera has been chosen.
        return currentCamera == previewCamera;
    }

    @Override
    public boolean isCurrentSameAsPicture() {
        return currentCamera == pictureCamera;
    }

    /**
     * Linear search that returns the first match, or null. CameraParams builds every id with
     * String.valueOf, so ids are never null and a null argument simply gives null.
     */
    protected CameraParams findCamera(String id) {
        for (CameraParams params : cameras) {
            if (params.getCameraId().equals(id)) {
                return params;
            }
        }
        return null;
    }

    protected void setPictureCamera(CameraParams params) {
        pictureCamera = params;
    }

    protected void setPreviewCamera(CameraParams params) {
        previewCamera = params;
    }

    protected void addCamera(CameraParams params) {
        cameras.add(params);
    }

    @Override
    public Handler getCameraHandler() {
        return cameraHandler;
    }

    @MainThread
    public void startCameraThread() {
        AccountSdkLog.debug("Start camera thread.");
        // A new HandlerThread is created on each call.
        cameraThread = new HandlerThread(THREAD_NAME);
        cameraThread.start();
        // getLooper blocks until the new thread has prepared its looper, so cameraHandler can be
        // used as soon as this method returns.
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    @MainThread
    public void stopCameraThread() {
        AccountSdkLog.debug("Stop camera thread.");
        // A second call returns here because the first call set cameraThread to null.
        if (cameraThread == null) {
            return;
        }
        // quitSafely exists from API 18. It lets messages that are already due finish and drops
        // delayed ones; older versions fall back to quit, which drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        }
        cameraThread = null;
        // With the handler null, later postToCameraThread calls do nothing instead of posting to a
        // looper that has quit.
        cameraHandler = null;
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        // Null is ignored. Duplicates are kept, so a listener added twice is called twice per
        // event, and one remove call takes out only one occurrence.
        if (null != listener) {
            errorListeners.add(listener);
        }
    }

    @MainThread
    @Override
    public void removeErrorListener(ErrorListener listener) {
        if (null != listener) {
            errorListeners.remove(listener);
        }
    }

    @MainThread
    @Override
    public void addStateListener(StateListener listener) {
        if (null != listener) {
            stateListeners.add(listener);
        }
    }

    @MainThread
    @Override
    public void removeStateListener(StateListener listener) {
        if (null != listener) {
            stateListeners.remove(listener);
        }
    }

    @MainThread
    @Override
    public void addFocusListener(FocusListener listener) {
        if (null != listener) {
            focusListeners.add(listener);
        }
    }

    @MainThread
    @Override
    public void removeFocusListener(FocusListener listener) {
        if (null != listener) {
            focusListeners.remove(listener);
        }
    }

    @Override
    public void addFrameListener(FrameListener listener) {
        if (null != listener) {
            frameListeners.add(listener);
        }
    }

    @Override
    public void removeFrameListener(FrameListener listener) {
        if (null != listener) {
            frameListeners.remove(listener);
        }
    }

    @Override
    public void addPictureListener(PictureListener listener) {
        if (null != listener) {
            pictureListeners.add(listener);
        }
    }

    @Override
    public void removePictureListener(PictureListener listener) {
        if (null != listener) {
            pictureListeners.remove(listener);
        }
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        // The only list with a duplicate check: adding the same ready listener again has no
        // effect.
        if (null != listener && !readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    /**
     * Reaches ErrorListeners only, while notifyCameraError reaches StateListener.onCameraError. A
     * subclass that wants both audiences notified must call both methods.
     */
    protected void notifyErrorListeners(final MTCamera.CameraError error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ErrorListener listener : errorListeners) {
                    listener.onError(error);
                }
            }
        });
    }
}
