package com.renvozo.library.camera.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;

import java.util.List;

/**
 * 相机的外部控制接口
 */
public interface CameraControl {
    /**
     * 关闭摄像头
     */
    void closeCamera();

    /**
     * 取消正在进行的对焦
     */
    void cancelAutoFocus();

    /**
     * 开始预览。
     */
    void startPreview();

    /**
     * 停止预览。
     */
    void stopPreview();

    /**
     * Restricted to the same library group, so it is not part of the surface apps call.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void startPreviewCallback();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void stopPreviewCallback();

    /**
     * 设置预览旋转等参数
     * @param rotation
     * @param mirror
     * @param flip
     */
    void takePicture(int rotation, boolean mirror, boolean flip);


    /**
     * 设置显示方向
     * @param displayOrientation 显示方向
     */
    void setDisplayOrientation(int displayOrientation);

    /**
     * 实现相机逻辑释放
     */
    @MainThread void release();

    /**
     * 设置预览用的 SurfaceTexture
     * @param surfaceTexture                        SurfaceTexture 实例
     */
    @MainThread void setPreviewTexture(SurfaceTexture surfaceTexture);

    /**
     * 设置预览用的 SurfaceHolder
     */
    @MainThread void setPreviewDisplay(SurfaceHolder holder);

    /**
     * In AbsBaseCamera, null is ignored and duplicates are kept, so remove once for each add.
     */
    @MainThread void addLifecycleListener(LifecycleListener listener);

    /**
     * 添加相机错误的监听
     * @param listener                              相机错误监听
     */
    @MainThread void addErrorListener(ErrorListener listener);

    /**
     * 添加摄像头通知监听，比如打开、开始、停止、释放等
     * @param listener                              相机通知监听
     */
    @MainThread void addCameraListener(CameraListener listener);

    /**
     * 添加预览帧回调
     *
     * @param callback                                    预览帧回调实例
     */
    @MainThread void addPreviewCallback(PreviewCallback callback);

    /**
     * 添加就绪监听
     * @param readyListener 就绪监听
     */
    @MainThread void addReadyListener(ReadyListener readyListener);

    /**
     * 添加相机状态监听
     * @param listener 相机状态通知
     */
    @MainThread void addStateListener(StateListener listener);

    /**
     * 设置 long 类型的相机参数
     * @param paramName 参数名称
     * @param paramValue 参数值
     */
    void openCamera(String paramName, long paramValue);

    /**
     * 设置区域列表
     * @param supportedSizes 区域列表
     */
    void setMeteringAreas(List<MTCamera.MeteringArea> supportedSizes);

    /**
     * 设置两组区域列表
     *
     * @param previewSizes               第一组区域
     * @param pictureSizes               第二组区域
     */
    void setFocusAreas(List<MTCamera.MeteringArea> previewSizes,
                      List<MTCamera.MeteringArea> pictureSizes);

    /**
     * 移除生命周期监听
     *
     * @param listener                              相机生命周期监听
     */
    @MainThread void removeLifecycleListener(LifecycleListener listener);

    /**
     * 移除错误监听
     *
     * @param listener                              相机错误监听
     */
    @MainThread void removeErrorListener(ErrorListener listener);

    /**
     * 移除相机监听接口
     *
     * @param listener                              相机监听
     */
    @MainThread void removeCameraListener(CameraListener listener);

    /**
     * 移除相机状态监听
     *
     * @param listener 相机状态监听
     */
    @MainThread void removeStateListener(StateListener listener);

    /**
     * 移除相机参数
     * @param paramName 参数名称
     */
    void openCamera(String paramName);

    /**
     * 删除预览帧回调
     *
     * @param callback                                要删除的预览回调对象实例
     * @return 删除结果
     */
    @MainThread boolean removePreviewCallback(PreviewCallback callback);

    /**
     * 获取第一个摄像头的 ID
     * @return 第一个摄像头的 ID，未设置时为 null
     */
    @Nullable String getBackCameraId();

    /**
     * 获取第二个摄像头的 ID
     * @return 第二个摄像头的 ID，未设置时为 null
     */
    @Nullable String getFrontCameraId();

    /**
     * 检查是否有当前使用的摄像头
     * @return 有当前摄像头时为 true
     */
    boolean isOpened();

    /**
     * 检查是否设置了第二个摄像头
     * @return 已设置时为 true
     */
    boolean hasFrontCamera();

    /**
     * 检查是否设置了第一个摄像头
     * @return 已设置时为 true
     */
    boolean hasBackCamera();

    /**
     * 检查当前摄像头是否为第一个摄像头
     * @return 当前摄像头是第一个时为 true
     */
    boolean isBackFacing();

    /**
     * 检查当前摄像头是否为第二个摄像头
     * @return 当前摄像头是第二个时为 true
     */
    boolean isFrontFacing();

    /**
     * 获取相机参数设置器
     *
     * @return 用于设置相机参数的对象
     */
    ParamsBuilder editParameters();

    /**
     * 获取相机线程的 Handler
     * @return 当前相机线程的 Handler
     */
    Handler getCameraHandler();

    /**
     * 相机控制参数
     */
    interface ParamsBuilder {

        /**
         * Each setter returns the builder so calls can be chained. apply() ends the chain and
         * returns a boolean result.
         */
        ParamsBuilder setZoom(int zoomRatio);

        ParamsBuilder setAutoFocus(boolean enableAuto);

        ParamsBuilder setExposure(int exposureCompensation);

        ParamsBuilder setFlashMode(MTCamera.FlashMode flashMode);

        ParamsBuilder setFocusMode(MTCamera.FocusMode focusMode);

        ParamsBuilder setVideoStabilization(boolean enableVstab);

        ParamsBuilder setFpsRange(int[] fpsRange);

        /**
         * The 10 to 24 range is a lint annotation only. Nothing here rejects other values at run
         * time.
         */
        ParamsBuilder setPreviewFpsRange(@IntRange(from = 10, to = 24) int minValue, @IntRange(from = 10, to = 24) int maxValue);

        ParamsBuilder setPictureSize(MTCamera.PictureSize pictureSize);

        ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize);

        ParamsBuilder setRecording(boolean recording);

        ParamsBuilder setRotation(int rotation);

        ParamsBuilder setAutoExposureLock(boolean lock);

        ParamsBuilder setIso(int iso);

        ParamsBuilder setSurfaceSize(int width, int height);

        /**
         * 应用修改内容
         */
        boolean apply();
    }

    /**
     * 预览帧数据处理接口
     */
    interface PreviewCallback {
        /**
         * In AbsBaseCamera this runs on the thread that dispatches frames, not the main thread.
         * Slow work here holds up the callbacks after it for the same frame.
         */
        @WorkerThread void onPreviewFrame(byte[] data);
    }

    /**
     * 相机状态回调接口
     */
    @MainThread interface StateListener {
        /**
         * In AbsBaseCamera this receives the PictureInfo passed to notifyPictureInfo, on the main
         * thread.
         */
        void onJpegPictureTaken(MTCamera.PictureInfo pictureInfo);

        void beforeTakePicture();

        void onTakePictureFailed();

        void afterTakePicture();
    }

    /**
     * 相机错误回调接口
     */
    @MainThread interface ErrorListener {
        void onCameraError(MTCamera.CameraError error);
    }

    /**
     * 相机生命周期回调接口
     */
    @MainThread interface LifecycleListener {
        void onOpened();

        void onClosed();

        void onPaused();

        void onResumed();
    }

    /**
     * 相机就绪状态监听接口
     */
    interface ReadyListener {
        /**
         * AbsBaseCamera calls this on the main thread and registers each listener at most once.
         */
        void onReady();
    }

    /**
     * 摄像头相关通知接口
     */
    @MainThread interface CameraListener {
        /**
         * 当闪光模式发生变化时，该接口会被调用
         * @param mode                               变化后闪光模式
         */
        void onFlashModeChanged(@NonNull MTCamera.FlashMode mode);

        /**
         * 当对焦模式发生变化时，该接口会被调用
         * @param mode                               变化后对焦模式
         */
        void onFocusModeChanged(@NonNull MTCamera.FocusMode mode);
        /**
         * 当预览大小发生变化时，该接口会被调用
         * @param size                               变化后预览大小
         */
        void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize size);

        /**
         * 当图片拍摄大小发生变化时，该接口会被调用
         * @param size                               变化后拍摄大小
         */
        void onPictureSizeChanged(@NonNull MTCamera.PictureSize size);

        /**
         * 当刚打开摄像头后，该接口会被调用
         */
        void onOpened(CameraControl control);

        /**
         * 当摄像头出错时，该接口会被调用
         * @param error                              发生的摄像头错误
         */
        void onError(CameraControl control, @NonNull MTCamera.CameraError error);

        /**
         * 当摄像头切换时，该接口会被调用
         * @param device                            切换到的摄像头
         */
        void onCameraOpened(CameraControl control, @NonNull CameraDevice device);

        /**
         * In AbsBaseCamera these callbacks run on the main thread, like the other CameraListener
         * callbacks, and receive the camera that raised them.
         */
        void onStarted(CameraControl control);

        void onStopped(CameraControl control);

        void onClosed(CameraControl control);

        void onDisconnected(CameraControl control);

        /**
         * 当已释放摄像头时，该接口会被调用
         */
        void onReleased(CameraControl control);
    }
}
