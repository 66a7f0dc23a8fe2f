/*
 * Runs face detection on camera frames for a node host and hands the results to a rect listener
 * and to FaceResultCallback nodes. The host calls bindSource, whose detectFace turns the frame's
 * rotation and mirroring into an EXIF orientation, applies the reset, mode, feature, limit and
 * config changes flagged since the last frame, detects into a pooled FaceData, then rotates and
 * scales it. setDataWithBounds then maps the rects into previewRect, crops the data by displayRect
 * and dispatches it, and setData returns the FaceData to the pool. Setters and lifecycle callbacks
 * only raise volatile flags, so changes take effect on the next detected frame.
 */
package app.facedetect;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;

import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.core.facedetect.MTFaceConstant;
import com.renvozo.core.facedetect.MTFaceUtils;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ObjectPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nodes.DrawableNode;
import nodes.NodeRegistry;
import nodes.NodesServerHolder;

import callbacks2.DetectionNode;
import callbacks2.LayoutListener;
import callbacks2.LifecycleListener;

import media.FrameData;
import media.FrameConfig;

/**
 * 带人脸检测功能
 *
 * 1.检测预览帧的人脸信息
 * 2.将人脸矩形映射到预览区域
 * 3.调用FaceResultCallback的onFaceResult将人脸结果暴露给外部使用
 * 4.可暴露人脸检测配置让外部设置
 */
public class FaceDetectionManager implements DrawableNode,
        DetectionNode,
        LayoutListener,
        LifecycleListener {
    private static final String TAG = "MTFaceDetectionManager";

    /**
     * 人脸检测个数无限制
     */
    public static final int NO_VALUE = -1;

    /**
     * Set by setNodesServer. hasActiveListener and dispatchFaceResults call getNodes on it, so it
     * must be set before either runs, or a NullPointerException follows.
     */
    private NodeRegistry nodesServer;

    /**
     * 人脸矩形映射的目标区域
     */
    private final Rect previewRect = new Rect();
    /**
     * 用于裁剪人脸数据的归一化区域
     */
    private final RectF displayRect = new RectF();
    /**
     * 人脸数量最大值，默认为 {@link #NO_VALUE} 表示没有限制
     */
    private int faceLimit = NO_VALUE;
    /**
     * 指定是否需要更新配置
     */
    private volatile boolean faceLimitChanged = true;
    /**
     * 最近一次检测得到的人脸数据
     */
    private FaceData faceData;
    /**
     * 人脸数据对象池
     * 用于重复使用识别的人脸对象
     */
    private ObjectPool<FaceData> faceDataPool = new ObjectPool<>(4);
    /**
     * 人脸识别对象
     */
    private volatile FaceDetector detector;
    /**
     * 默认使用的检测模式
     */
    private MTFaceConstant.FaceDetectMode fastDetectMode = MTFaceConstant.FaceDetectMode.FaceDetectMode_FT_FD_FAST;
    /**
     * 开启二级检测时使用的检测模式
     */
    private MTFaceConstant.FaceDetectMode normalDetectMode = MTFaceConstant.FaceDetectMode.FaceDetectMode_FT_FD_NORMAL;
    /**
     * 指定检测模式是否已经改变
     */
    private volatile boolean modeChanged = true;
    /**
     * 指定检测器是否需要重置它的状态
     */
    private volatile boolean needReset = true;
    /**
     * 指定是否需要刷新检测器的配置
     */
    private volatile boolean needFlushConfig = false;
    /**
     * 用于当多线程设置检测类型的并发问题
     */
    private final Object featureLock = new Object();
    /**
     * 按照业务区分检测类型，可以方便的多业务复用
     */
    private final Map<String, Integer> featureTypes = new HashMap<>();
    /**
     * Scratch objects reused by cropFaceData on every frame: normalizedRect holds displayRect,
     * with its axes swapped for 90 and 270 degrees, and cropRect holds its pixel version.
     */
    private RectF normalizedRect = new RectF();
    private Rect cropRect = new Rect();
    /**
     * 检测类型是否有改变
     */
    private volatile boolean featureTypeChanged = false;
    /**
     * 检测类型
     */
    private volatile int detectType = 0;
    /**
     * 标记是否需要开启二级检测
     */
    private volatile boolean useSecondaryMode;
    /**
     * 映射人脸矩形时复用的临时对象
     */
    private RectF mappedRect;
    /**
     * 映射人脸矩形时复用的矩阵
     */
    private Matrix matrix;
    /**
     * 输出结果监听器的控件ID
     */
    private int componentId;
    /**
     * 输出结果监听器
     */
    @Nullable
    private FaceRectListener listener;

    /**
     * 构造人脸识别中心
     *
     * @param builder 构造数据
     */
    private FaceDetectionManager(FaceDetectionManagerBuilder builder) {
        // componentId stays 0 and faceLimit stays NO_VALUE when the builder setters are not
        // called. The reset, mode and limit flags start true, so the first detected frame resets
        // the detector and pushes the mode and limit to it.
        faceLimit = builder.faceLimit;
        componentId = builder.componentId;
    }

    /**
     * 人脸识别对象构造的时候默认是空指针，需要进行设置
     * 更新人脸识别核心控制者
     *
     * @param faceDetector 人脸识别核心控制者
     */
    public void setFaceDetector(FaceDetector faceDetector) {
        // Until this is called, detectFace returns null for every frame. The field is volatile
        // because detection reads it on a worker thread.
        detector = faceDetector;
    }

    /**
     * 可以实时设置人脸识别的数量
     *
     * @param limit 最大人脸数量，{@link #NO_VALUE}表示没有限制
     */
    public void setFaceLimit(int limit) {
        // Only raises the flag: the next detectFace writes the value into the detector config and
        // flushes it. onCameraSettingsChanged raises the same flag, so the limit is written again
        // after a camera change.
        faceLimit = limit;
        faceLimitChanged = true;
    }

    /**
     * 获取人脸识别核心控制者的配置文件
     * @return 人脸识别核心控制者的配置文件
     */
    @Nullable
    public FaceDetector.FDFAConfig getFaceConfig(){
        // Without a detector there is no config to return. Fields changed on the returned config
        // reach the engine only when detectFace calls flushConfig, which needs requestFlushConfig
        // or a pending limit change.
        if (detector == null) {
            return null;
        }
        return detector.getConfig();
    }

    /**
     * 请求在下一次检测前刷新检测器的配置
     */
    public void requestFlushConfig() {
        needFlushConfig = true;
    }

    /**
     * 设置是否使用默认的人脸识别需要的特征数据的标志位
     * @param enabled 如果使用则是true，否则是false
     */
    @Deprecated
    public void setDefaultFeatureEnabled(boolean enabled) {
        // The value is stored under the key "default:key" and merged by bitwise OR with every
        // other strategy's bits. So false clears only this key's bits, and other strategies keep
        // theirs.
        if (enabled) {
            // 使用默认的检测功能
            putFeatureType("default:key", 2);
        } else {
            // 关闭所有的
            putFeatureType("default:key", 0);
        }
    }

    /**
     * 设置目前人脸识别需要的特征数据，可以按照业务设置对应的标记
     *
     * @param strategyName 人脸识别的策略名字
     * @param type 对应的人脸特征，各业务的标记按位或合并
     */
    public void putFeatureType(@NonNull String strategyName, int type) {
        // The lock makes the map write and the flag raise atomic with respect to the merge in
        // applyFeatureType. A repeated strategyName replaces its earlier value. This class never
        // removes entries, so storing 0 is how a strategy withdraws its bits.
        synchronized (featureLock) {
            featureTypes.put(strategyName, type);
            featureTypeChanged = true;
        }
    }

    /**
     * 判断当前人脸识别是否有业务需要
     * @return true表示有业务需要，否则false
     */
    public boolean hasActiveListener() {
        // A listener found by componentId is enough on its own. Otherwise each registry node that
        // implements FaceResultCallback is asked, and the first one that needs face data ends the
        // scan.
        if (listener != null) {
            return true;
        }

        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof FaceResultCallback) {
                FaceResultCallback callback = (FaceResultCallback) holder;
                if (callback.needsFaceData()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * {@link #setDataWithBounds(Object, FrameConfig.FrameInfo, RectF)} 的结果调用
     *
     * @see #notifyFaceResult(FaceData, FrameConfig.FrameInfo)
     * @param faceData 人脸识别结果
     * @param frameInfo 人脸识别参数
     */
    private void onFaceDataReady(@Nullable FaceData faceData, FrameConfig.FrameInfo frameInfo) {
        notifyFaceResult(faceData, frameInfo);
    }

    /**
     * 设置人脸检测的模式
     *
     * @param detectMode 人脸检测的模式
     * @see #onSecondaryModeEnabled()
     * @see #onSecondaryModeDisabled()
     */
    public void setFaceDetectMode(MTFaceConstant.FaceDetectMode detectMode) {
        CameraLog.debug(TAG, "set face detect mode by user,old mode is " + fastDetectMode + ",new mode is " + detectMode);
        // The new mode is sent on the next frame only while secondary mode is off. While it is on,
        // that frame sends normalDetectMode, and this value waits until onSecondaryModeDisabled
        // raises modeChanged again.
        this.fastDetectMode = detectMode;
        modeChanged = true;
    }

    /**
     * 设置开启二级检测时使用的检测模式
     *
     * @param detectMode 二级检测时使用的检测模式
     * @see #onSecondaryModeEnabled()
     * @see #onSecondaryModeDisabled()
     */
    public void setSecondaryFaceDetectMode(MTFaceConstant.FaceDetectMode detectMode) {
        CameraLog.debug(TAG, "set face detect mode by user,old mode is " + normalDetectMode + ",new mode is " + detectMode);
        // Mirrors setFaceDetectMode: the value is sent only on a frame where useSecondaryMode is
        // true.
        this.normalDetectMode = detectMode;
        modeChanged = true;
    }

    /**
     * 当前YUV数据同步进行人脸检测，该方法可能是耗时操作，<b>请确保线程是非UI线程</b>
     * {@link #bindSource(FrameData)} 的结果调用
     *
     * @param frameData frame/video帧数据
     * @return 人脸检测数据
     */
    @WorkerThread
    private FaceData detectFace(FrameData frameData) {
        // Both detection paths need frameData.data: the NV21 path detects on it, and the
        // brightness step below reads it on every path. A frame without it yields null before any
        // pooled object is taken.
        if (frameData.data == null) { // frame
            CameraLog.error(TAG, "yuvData is null, please check data");
            return null;
        }

        // 检测指针必须初始化成功
        FaceDetector faceDetector = detector;
        // detector is read once into a local, so a concurrent setFaceDetector cannot change the
        // instance between configuring and detecting within one frame.
        if (faceDetector == null) {
            CameraLog.error(TAG, "it has not set FaceDetector obj");
            return null;
        }

        // 确认图片旋转的角度
        int orientation = frameData.rotation;
        // 为false时使用镜像的EXIF方向
        boolean isCanMirror = !frameData.mirrored;

        // 根据帧的旋转角度和是否镜像换算成EXIF方向
        int exifOrientation;
        // When frameData.fromImageReader is set, mirroring is ignored and the rotation maps straight to EXIF: 0
        // to 1, 90 to 6, 180 to 3, 270 to 8. Any other angle falls back to 1, no transform.
        if (frameData.fromImageReader) {
            if (orientation == 0) {
                exifOrientation = 1;
            } else if (orientation == 90) {
                exifOrientation = 6;
            } else if (orientation == 180) {
                exifOrientation = 3;
            } else if (orientation == 270) {
                exifOrientation = 8;
            } else {
                exifOrientation = 1;
            }
        } else {
            // Reached when frameData.mirrored is true. Angles 0, 90, 180 and 270 give the EXIF
            // mirrored variants 2, 7, 4 and 5 of the plain values 1, 6, 3 and 8, and any other
            // angle gives 1.
            if (!isCanMirror) {
                switch (orientation) {
                    case 0:
                        exifOrientation = 2;
                        break;
                    case 90:
                        exifOrientation = 7;
                        break;
                    case 180:
                        exifOrientation = 4;
                        break;
                    case 270:
                        exifOrientation = 5;
                        break;
                    default:
                        exifOrientation = 1;
                        break;
                }
            } else {
                // This is the same table as the frameData.fromImageReader branch, and unknown angles again give
                // 1.
                if (orientation == 0) {
                    exifOrientation = 1;
                } else if (orientation == 90) {
                    exifOrientation = 6;
                } else if (orientation == 180) {
                    exifOrientation = 3;
                } else if (orientation == 270) {
                    exifOrientation = 8;
                } else {
                    exifOrientation = 1;
                }
            }
        }

        // 从对象池中获取有效的
        faceData = obtainFaceData();

        // Reset runs once after construction and after each onPreviewStarted. It comes before the
        // mode, feature and limit steps of the same frame.
        if (needReset) {
            faceDetector.Reset();
            needReset = false;
        }

        // Sends normalDetectMode when the last toggle was onSecondaryModeEnabled, and
        // fastDetectMode otherwise. The elapsed time is only logged.
        if (modeChanged) {
            long cache = System.currentTimeMillis();
            if (useSecondaryMode) {
                CameraLog.debug(TAG, "check the detect mode is changed set into native, " + normalDetectMode);
                faceDetector.setFaceDetectMode(normalDetectMode);
            } else {
                CameraLog.debug(TAG, "check the detect mode is changed set into native, " + fastDetectMode);
                faceDetector.setFaceDetectMode(fastDetectMode);
            }
            CameraLog.debug(TAG, "check the detect mode is changed set into native cost time:" + (System.currentTimeMillis() - cache));
            modeChanged = false;
        }

        // Merges feature bits only when putFeatureType has raised its flag since the last merge.
        applyFeatureType(faceDetector);

        // This block must stay before the flush check: it raises needFlushConfig, so the new limit
        // is flushed in the same frame rather than the next.
        if (faceLimitChanged) {
            faceDetector.getConfig().faceLimit = faceLimit;
            CameraLog.debug(TAG, "set faceLimit:" + faceLimit);
            requestFlushConfig();
            faceLimitChanged = false;
        }

        if (needFlushConfig) {
            faceDetector.flushConfig();
            needFlushConfig = false;
        }

        // Image-reader frames are RGBA and are passed with their own stride. A direct buffer goes
        // to the engine as is, and a heap buffer goes through ByteBuffer.array(), which throws if
        // the buffer is read-only or has no backing array. Other frames are NV21, with the width
        // used as the row stride.
        if (frameData.fromImageReader) {
            if (frameData.rgbaBuffer.isDirect()) {
                faceDetector.faceDetect_Data(frameData.rgbaBuffer, frameData.rgbaWidth, frameData.rgbaHeight, FaceDetector.PIXEL_FORMAT.PIXEL_FORMAT_RGBA, frameData.rgbaStride, exifOrientation, faceData);
            } else {
                faceDetector.faceDetect_Data(frameData.rgbaBuffer.array(), frameData.rgbaWidth, frameData.rgbaHeight, FaceDetector.PIXEL_FORMAT.PIXEL_FORMAT_RGBA, frameData.rgbaStride, exifOrientation, faceData);
            }
        } else {
            faceDetector.faceDetect_Data(frameData.data, frameData.width, frameData.height, FaceDetector.PIXEL_FORMAT.PIXEL_FORMAT_NV21, frameData.width, exifOrientation, faceData);
        }

        // Brightness is computed from the NV21 bytes in frameData.data, with width as stride, on
        // both paths and after detection has filled faceData.
        MTFaceUtils.calculateAvgBrightnessBigFace(frameData.data, frameData.width, frameData.height, frameData.width, faceData);

        // Rotation uses the same EXIF value that was passed to detection. Scaling by frameData.scale
        // follows it.
        MTFaceUtils.rotateFaceDataByExifOrientation(faceData, exifOrientation);
        MTFaceUtils.scaleFaceData(faceData, frameData.scale);
        return faceData;
    }

    /**
     * 将各业务注册的检测类型合并后配置到人脸识别器上：只有注册特定的标记位，native引擎才会开启这些数据的识别
     * @see #detectType
     *
     * @param faceDetector 人脸识别核心控制者
     */
    private void applyFeatureType(FaceDetector faceDetector) {
        // Frames with no change skip the lock. The flag is checked again under the lock, since
        // putFeatureType may be holding it.
        if (featureTypeChanged) {
            synchronized (featureLock) {
                //在锁内进行二次判断，可防止无效的反复锁定操作
                if (featureTypeChanged) {
                    // Rebuilt from zero on each merge so withdrawn bits drop out: strategies at 2
                    // and 4 give 6, and then setting the 4 one to 0 gives 2. An empty map gives 0.
                    detectType = 0;
                    Set<Map.Entry<String, Integer>> entries = featureTypes.entrySet();
                    for (Map.Entry<String, Integer> entry : entries) {
                        Integer type = entry.getValue();
                        if (type == null) {
                            continue;
                        }
                        detectType |= type;
                    }
                    CameraLog.debug(TAG, "check the detect type is changed set into native, " + detectType);
                    faceDetector.setFeatureDetectType(detectType);
                    featureTypeChanged = false;
                }
            }
        }
    }

    /**
     * 将人脸结果暴露给外部使用
     *
     * @param faceData  人脸特征数据
     * @param frameInfo 人脸检测参数
     */
    @WorkerThread
    private void notifyFaceResult(@Nullable FaceData faceData, FrameConfig.FrameInfo frameInfo) {
        if (faceData != null) {
            // Rects are mapped in place, so both the listener and dispatch see previewRect
            // coordinates. The listener gets null instead of the list when the face count is 0,
            // and is not called at all when faceData is null.
            int faceCount = faceData.getFaceCount();
            final ArrayList<Rect> rects = faceData.getFaceRectList();
            // This shifts frameInfo.displayOrientation back by 90 degrees, and the +360 keeps the result
            // non-negative: m=0 gives 270, 90 gives 0, 180 gives 90, 270 gives 180. For 90 and 270
            // the detect width and height are swapped before mapping.
            int oldOrientation = (frameInfo.displayOrientation - 90 + 360) % 360;
            if (oldOrientation == 0 || oldOrientation == 180) {
                mapFaceRects(rects, faceData.getDetectWidth(), faceData.getDetectHeight(), oldOrientation);
            } else {
                mapFaceRects(rects, faceData.getDetectHeight(), faceData.getDetectWidth(), oldOrientation);
            }

            if (listener != null) {
                if (faceCount == 0) {
                    listener.onFaceRectsDetected(null);
                } else {
                    listener.onFaceRectsDetected(rects);
                }
            }

            // 暴露给其他业务使用
            dispatchFaceResults(faceData, rects, frameInfo);
        } else {
            dispatchFaceResults(null, null, frameInfo);
        }
    }

    /**
     * 当人脸信息回调给外部的时候，先按照{@link #displayRect}裁剪人脸数据
     *
     * @param faceData 人脸信息原始特征数据
     * @param rects 人脸矩形数据列表
     * @param frameInfo 人脸检测参数
     */
    @WorkerThread
    protected void dispatchFaceResults(@Nullable FaceData faceData,
                                       @Nullable List<Rect> rects,
                                       FrameConfig.FrameInfo frameInfo) {
        // crop and produce start as opposite values of frameInfo.fromCapture. produce is forced false only
        // when face data exists and frameInfo.hasRotation is set. Face data that is not null is cropped by
        // displayRect whatever crop says.
        boolean crop = !frameInfo.fromCapture;
        boolean produce = frameInfo.fromCapture;
        if (faceData != null) {
            // Uses the same orientation shift as notifyFaceResult. cropFaceData runs before the
            // loop, so every callback is called after MTFaceUtils.cutFaceData has been given this
            // faceData.
            int oldOrientation = (frameInfo.displayOrientation - 90 + 360) % 360;
            cropFaceData(faceData, oldOrientation);
            if (frameInfo.hasRotation) {
                produce = false;
            }
        }
        // Every registry node that implements FaceResultCallback gets the call, whether or not its
        // needsFaceData is true. Frame bytes, size and rotation come from frameInfo, not from
        // faceData.
        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof FaceResultCallback) {
                ((FaceResultCallback) holder).onFaceResult(faceData,
                        rects,
                        frameInfo.data,
                        frameInfo.width,
                        frameInfo.height,
                        frameInfo.sensorRotation,
                        crop,
                        produce);
            }
        }
    }

    /**
     * 裁剪脸部数据
     *
     * @param faceData    人脸数据信息
     * @param orientation 图像旋转方向
     */
    private void cropFaceData(FaceData faceData, int orientation) {
        // Example: displayRect (0.1, 0.2, 0.9, 0.8) with a 640x480 detect size at orientation 0
        // gives cropRect (64, 96, 576, 384). At 90 the axes swap to (0.2, 0.1, 0.8, 0.9), giving
        // (128, 48, 512, 432). The int casts truncate.
        if (orientation == 0 || orientation == 180) {
            normalizedRect.set(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        } else {
            normalizedRect.set(displayRect.top, displayRect.left, displayRect.bottom, displayRect.right);
        }
        if (faceData != null) {
            int l = (int) (faceData.getDetectWidth() * normalizedRect.left);
            int r = (int) (faceData.getDetectWidth() * normalizedRect.right);
            int t = (int) (faceData.getDetectHeight() * normalizedRect.top);
            int b = (int) (faceData.getDetectHeight() * normalizedRect.bottom);
            cropRect.set(l, t, r, b);
            MTFaceUtils.cutFaceData(faceData, cropRect);
        }
    }

    /**
     * 将人脸矩形从检测图像坐标映射到{@link #previewRect}
     *
     * @param rawRects  输入的脸部矩阵数据列表，映射结果直接写回
     * @param detectWidth 人脸识别源图像的宽度
     * @param detectHeight 人脸识别源图像的高度
     * @param rotation 图像的旋转角度
     */
    @WorkerThread
    private void mapFaceRects(List<Rect> rawRects, int detectWidth, int detectHeight, int rotation) {
        // Null or empty lists leave nothing to map. The matrix and scratch rect are created on
        // first use and reused on later frames.
        if (rawRects == null || rawRects.isEmpty()) {
            return;
        }

        if (mappedRect == null) {
            mappedRect = new RectF();
        }

        if (matrix == null) {
            matrix = new Matrix();
        }

        Matrix m = matrix;
        m.reset();
        // Rotating by -rotation about the origin moves the image out of the positive quadrant, and
        // the translation for each angle moves it back. For 90, a point (x, y) becomes (y,
        // detectHeight - x). The caller already swaps width and height for 90 and 270, so the
        // sizes here are the rotated ones.
        m.setRotate(-rotation);

        switch (rotation) {
            case 90:
                m.postTranslate(0, detectHeight);
                break;
            case 180:
                m.postTranslate(detectWidth, detectHeight);
                break;
            case 270:
                m.postTranslate(detectWidth, 0);
                break;
            default:
                break;
        }

        // The scale factors fit the rotated detect size onto previewRect, and the left/top
        // translation then places the result inside it.
        float scaleXOffset = previewRect.width() * 1.0f / detectWidth;
        float scaleYOffset = previewRect.height() * 1.0f / detectHeight;
        m.postScale(scaleXOffset, scaleYOffset);
        m.postTranslate(previewRect.left, previewRect.top);

        for (int i = 0; i < rawRects.size(); i++) {
            Rect r = rawRects.get(i);
            // Null entries are skipped and left in the list unchanged.
            if (mappedRect != null && r != null) {
                mappedRect.set(r);
                m.mapRect(mappedRect);
                // Adding 0.5 before the cast rounds non-negative coordinates to nearest. Example:
                // rect (100, 50, 200, 150) at rotation 0 with a 640x480 detect size and a 1080x810
                // previewRect at (0, 100) uses scale 1.6875 and gives (168.75, 184.375, 337.5,
                // 353.125), stored as (169, 184, 338, 353).
                r.set((int) (mappedRect.left + 0.5f), (int) (mappedRect.top + 0.5f),
                        (int) (mappedRect.right + 0.5f), (int) (mappedRect.bottom + 0.5f));
            }
        }
    }

    /**
     * 从对象池中获取人脸数据对象
     * @return 有效的人脸数据对象
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public FaceData obtainFaceData() {
        // A null from acquire is replaced by a new FaceData, so callers never get null.
        FaceData data = faceDataPool.acquire();
        if (data == null) {
            data = new FaceData();
        }
        return data;
    }

    /**
     * 人脸识别数据回收，重复利用
     * @param data 人脸识别返回的指定数据
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void recycleFaceData(FaceData data) {
        // Null is ignored. setData is the path by which the host hands back the FaceData that
        // bindSource produced.
        if (data != null) {
            faceDataPool.release(data);
        }
    }

    /**
     * 输出结果监听人脸矩形数据输出
     */
    public interface FaceRectListener {
        /**
         * 人脸识别矩形数据构造出来之后，该类回调
         * @param list 通过人脸识别获取的数据，没有人脸时为null
         */
        @WorkerThread
        void onFaceRectsDetected(@Nullable List<Rect> list);
    }

    /**
     * {@link FaceDetectionManager}的构造器
     */
    public static class FaceDetectionManagerBuilder {
        /**
         * 默认支持人脸检测的数量不做限制
         */
        private int faceLimit = NO_VALUE;
        /**
         * Left at 0 when setComponentId is not called. onCreateWithLayout looks up the listener
         * view by this id.
         */
        @IdRes
        private int componentId;

        /**
         * 构造{@link FaceDetectionManager}
         *
         * @return 返回 新的人脸识别对象
         */
        public FaceDetectionManager build() {
            // Each call makes a new manager from the builder's current values.
            return new FaceDetectionManager(this);
        }

        /**
         * 人脸识别数量的限制
         *
         * @see FaceDetectionManager#setFaceLimit(int)
         * @param faceLimit 人脸识别的数量,{@link FaceDetectionManager#NO_VALUE}表示人脸数量不做限制
         * @return FaceDetectionManagerBuilder
         */
        public FaceDetectionManagerBuilder setFaceLimit(int faceLimit) {
            this.faceLimit = faceLimit;
            return this;
        }

        /**
         * 人脸矩形结果监听器的控件ID
         *
         * @param faceLimitComponentId 监听器的控件ID
         * @return  FaceDetectionManagerBuilder
         */
        public FaceDetectionManagerBuilder setComponentId(@IdRes int faceLimitComponentId) {
            componentId = faceLimitComponentId;
            return this;
        }
    }

    @Override
    public NodeRegistry getNodesServer() {
        return nodesServer;
    }

    @Override
    public void setNodesServer(NodeRegistry nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * 回收检测得到的人脸数据
     *
     * @param arg 人脸检测数据{@link #obtainFaceData()}
     */
    @Override
    public void setData(Object arg) {
        // The cast expects the FaceData that bindSource returned. Null is ignored by
        // recycleFaceData, and any other type throws ClassCastException.
        recycleFaceData((FaceData)arg);
    }

    /**
     * 判断人脸识别是否激活
     * @return 是的话就可以激活
     */
    @Override
    public boolean isSelected() {
        return hasActiveListener();
    }

    /**
     * 对帧数据进行人脸检测
     * @param frameData 帧数据
     * @return 人脸检测数据
     */
    @Override
    public Object bindSource(FrameData frameData) {
        // Returns null when the frame has no data or no detector is set. Otherwise it returns a
        // pooled FaceData that stays in use until setData hands it back.
        return detectFace(frameData);
    }

    @Override
    public void setDataWithBounds(Object data, FrameConfig.FrameInfo info, RectF bounds) {
        // bounds is not read. A null data object leads to dispatch with null face data and null
        // rects.
        onFaceDataReady((FaceData)data, info);
    }

    @Override
    public void onCreateWithLayout(CameraContainer container, MTCameraLayout mtCameraLayout, Bundle bundle) {
        // The view found under componentId is cast directly: null leaves the listener null, and a
        // view that does not implement FaceRectListener throws ClassCastException here.
        listener = (FaceRectListener) container.findViewById(componentId);
    }

    @Override
    public void onCameraSettingsChanged(MTCamera camera, MTCamera.CameraInfo cameraInfo) {
        // Both flags are raised so the next frame sends the current mode and face limit to the
        // detector again.
        modeChanged = true;
        faceLimitChanged = true;
    }

    @Override
    public void onPreviewStarted() {
        // Only marks the reset: detectFace calls Reset before detecting the next frame.
        needReset = true;
    }

    /**
     * 启动比之前精度更精确的识别模式
     */
    @Override
    public void onSecondaryModeEnabled() {
        // Raising modeChanged makes the next frame send normalDetectMode.
        useSecondaryMode = true;
        modeChanged = true;
    }

    /**
     * 切换回默认的识别模式
     */
    @Override
    public void onSecondaryModeDisabled() {
        // The next frame sends fastDetectMode again.
        useSecondaryMode = false;
        modeChanged = true;
    }

    /**
     * 布局变化时更新人脸矩形的映射区域和人脸数据的裁剪区域
     *
     * @see #mapFaceRects(List, int, int, int)
     * @see #cropFaceData(FaceData, int)
     *
     * @param visibleRect 人脸数据的裁剪区域
     * @param displayRectChanged 未使用
     * @param displayRect 未使用
     * @param previewRectChanged 预览区域是否发生变化
     * @param previewRect 预览区域的位置和大小
     */
    @Override
    public void onLayoutChanged(RectF visibleRect,
                                boolean displayRectChanged, Rect displayRect,
                                boolean previewRectChanged, Rect previewRect) {
        // previewRect is copied only when it is flagged as changed, while displayRect is copied
        // from visibleRect on every call. Both are read by the worker-thread mapping and crop
        // steps on later frames.
        if (previewRectChanged) {
            this.previewRect.set(previewRect);
        }
        this.displayRect.set(visibleRect);
    }

    /**
     * 人脸检测不需要预先准备帧数据
     * @param frameInfo 帧参数
     */
    @Override
    public Object prepareFrameData(FrameConfig.FrameInfo frameInfo) {
        // Returns null because detection reads the frame in bindSource and needs nothing prepared
        // beforehand.
        return null;
    }

    @Override
    public void onCreate(CameraContainer container) {
    }

    @Override
    public void onCreateWithState(CameraContainer container, Bundle bundle) {
    }

    @Override
    public void onStart(CameraContainer container) {
    }

    @Override
    public void onResume(CameraContainer container, Bundle bundle) {
    }

    @Override
    public void onPause(CameraContainer container) {
    }

    @Override
    public void onStop(CameraContainer container) {
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public void onDestroy(CameraContainer container) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Face_Detect";
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onPreviewReady() {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onCaptureFinished() {
    }

    @Override
    public void onCaptureCancelled() {
    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio ratio) {
    }

    @Override
    public void onAspectRatioSwitched(@NonNull MTCamera.AspectRatio before, @NonNull MTCamera.AspectRatio after) {
    }

    @Override
    public void onCameraError(MTCamera.CameraError error) {
    }

    @Override
    public void onCameraInfo(MTCamera.CameraInfo relation) {
    }

    @Override
    public void onCameraErrorCleared(MTCamera.CameraError error) {
    }
}
