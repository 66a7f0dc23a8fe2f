/*
 * Static helpers for camera setup and for processing captured images. Size lists, image
 * orientation and the auto-mirror flag are read from and written to CameraPreferences, while
 * queryPreviewSizes and getCameraCount ask the android.hardware.Camera API directly. The bitmap
 * helpers rotate, mirror, crop and scale, and can recycle their input once a distinct new bitmap
 * exists. processBitmap chains rotate, mirror and crop in that order, and processPictureData and
 * decodeThumbnail decode JPEG bytes and feed the result into it. Caught failures are reported to
 * ErrorReporter or logged, and the method then returns null, or 0 for the camera count.
 */
package com.renvozo.library.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.CameraPreferences;

import java.util.ArrayList;
import java.util.List;

import report.ErrorReporter;

/**
 * 此工具类仅用于提取一些实用并且与业务流程无关的工具方法。<br>
 * CameraUtils use to extract some useful methods which has no relevance with business process.
 */
public class CameraUtils {

    /**
     * Log tag for the timing and error messages below; mirrorBitmap's out-of-memory message uses a
     * literal tag instead.
     */
    private static final String TAG = "MTCameraUtils";

    /**
     * 创建打开本应用系统设置详情界面的 {@link Intent} 对象。
     * <p>
     * Create an Intent that opens the application details settings of this app.
     *
     * @param context application context to get package name
     * @return Intent that use to start settings activity
     */
    public static Intent createAppSettingsIntent(Context context) {
        // The "package:" URI names whose details page opens; the Intent is returned unstarted, so
        // the caller decides how to launch it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }

    /**
     * Builds the same Intent as createAppSettingsIntent but starts it at once from the given
     * activity.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Returns the picture sizes saved in CameraPreferences for this facing, not a device list; a
     * null context gives null.
     */
    @Nullable
    public static List<MTCamera.PictureSize> getCameraDevices(Context context, MTCamera.Facing facing) {
        if (context != null) {
            return CameraPreferences.getSupportedPictureSizes(context, facing);
        }
        return null;
    }

    /**
     * 获取摄像头支持的分辨率列表<br>
     * Get camera supported preview size
     */
    @Nullable
    public static List<MTCamera.PreviewSize> getPreviewSizes(Context context, MTCamera.Facing facing) {
        // A null context gives null; otherwise the stored list comes from CameraPreferences with
        // no camera access.
        if (context != null) {
            return CameraPreferences.getSupportedPreviewSizes(context, facing);
        }
        return null;
    }

    /**
     * 通过 {@link Camera} 类直接打开相机查询支持的预览尺寸，没有相机权限时返回 null。cls 参数未被使用。
     * <p>
     * Query supported preview sizes through {@link Camera} directly; returns null without camera permission.
     */
    @Nullable
    public static List<MTCamera.PreviewSize> queryPreviewSizes(Context context, MTCamera.Facing facing, Class cls) {
        // Checked before any Camera call, so no open is tried without the permission.
        if (PackageManager.PERMISSION_DENIED == ContextCompat
                .checkSelfPermission(context, Manifest.permission.CAMERA))
            return null;

        try {
            final int cameraCount = Camera.getNumberOfCameras();
            // Only BACK maps to the back lens; every other Facing value is treated as front.
            int cameraFacing = facing == MTCamera.Facing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == cameraFacing) {
                    // Camera.open throws when the lens is busy; that ends the whole query in the
                    // outer catch and yields null.
                    final Camera camera = Camera.open(cameraId);
                    if (camera == null) {
                        continue;
                    }
                    try {
                        Camera.Parameters param = camera.getParameters();
                        if (param == null) {
                            // The finally block still releases this camera before the loop moves
                            // to the next id.
                            continue;
                        }
                        List<Camera.Size> sizes = param.getSupportedPreviewSizes();
                        List<MTCamera.PreviewSize> result = new ArrayList<>();
                        for (Camera.Size size : sizes) {
                            // The first matching camera that has parameters wins; its sizes are
                            // copied into PreviewSize objects in platform order.
                            result.add(new MTCamera.PreviewSize(size.width, size.height));
                        }
                        return result;
                    } finally {
                        // Releasing in finally frees the device on return, continue and exception
                        // alike, so later opens are not blocked.
                        camera.release();
                    }
                }
            }
        } catch (Exception e) {
            // Covers a failed open and a null size list alike; both end in a null result.
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * 获取设备摄像头数量。<br>
     * Get the quantity of camera in devices.
     */
    public static int getCameraCount(Context context) {
        // A null context gives 0, which makes hasCamera, hasDualCamera and isDualCameraAvailable
        // all false.
        if (context == null)
            return 0;
        try {
            return Camera.getNumberOfCameras();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return 0;
    }

    /**
     * 检测设备是否有双摄，不论双摄有否开启。<br>
     * Check whether the device has dual lens or not.
     */
    public static boolean hasDualCamera(Context context) {
        return getCameraCount(context) >= 2;
    }

    /**
     * 检测设备是否有摄像头。<br>
     * Determine whether the device contains camera.
     */
    public static boolean hasCamera(Context context) {
        return getCameraCount(context) >= 1;
    }

    /**
     * 检测设备是否有至少两个摄像头。<br>
     * Check whether the device has at least two cameras.
     *
     * @see #hasDualCamera(Context)
     */
    public static boolean isDualCameraAvailable(Context context) {
        // Same test as hasDualCamera: any two cameras count, whatever their facing.
        return getCameraCount(context) >= 2;
    }

    /**
     * Reads the image orientation saved for this facing; 0 when context is null.
     */
    public static int getCameraAngle(Context context, MTCamera.Facing facing) {
        if (context == null)
            return 0;
        return CameraPreferences.getImageOrientation(context, facing);
    }

    /**
     * Stores the orientation per facing for getCameraAngle to read back; a null context drops the
     * write.
     */
    public static void saveCameraAngle(Context context, MTCamera.Facing facing, int orientation) {
        if (context == null)
            return;
        CameraPreferences.saveImageOrientation(context, facing, orientation);
    }

    /**
     * Persists isAutoMirror as the auto-mirror preference; a null context drops the write.
     */
    public static void setCameraOption(Context context, boolean isAutoMirror) {
        if (context == null)
            return;
        CameraPreferences.saveAutoMirror(context, isAutoMirror);
    }

    /**
     * Returns the auto-mirror preference saved by setCameraOption, or false for a null context.
     */
    public static boolean isCameraEnabled(Context context) {
        if (context == null)
            return false;
        return CameraPreferences.isAutoMirror(context);
    }

    /**
     * 镜像整个bitmap。<br>
     *
     * @param recycle 是否需要回收原始图片。为{@code true} 表示在生成新图像后将原始图片资源回收。
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, boolean recycle) {
        // Null or already recycled input returns null, so a null passes down a chain of calls
        // instead of crashing.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        long time = System.currentTimeMillis();
        Bitmap newImage = null;

        try {
            Matrix m = new Matrix();
            // A negative x scale flips left to right; createBitmap moves the transformed bounds
            // back to the origin, so width and height stay the same.
            m.preScale(-1, 1);
            newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap can return the source object itself, so recycling only when the two
            // differ keeps the returned bitmap usable.
            if (recycle && newImage != bitmap) {
                // 回收原始图片
                try {
                    bitmap.recycle();
                } catch (OutOfMemoryError ex) {
                    CameraLog.error("CameraUtils", "mirror oom");
                }
            }
        } catch (OutOfMemoryError ex) {
            // After an OutOfMemoryError newImage stays null and the source is not recycled, so the
            // caller still owns it.
            CameraLog.error("CameraUtils", "mirror oom");
        } finally {
            CameraLog.debug(TAG, "Mirror bitmap: " + (System.currentTimeMillis() - time) + "ms");
        }

        return newImage;
    }

    /**
     * 旋转图像。<br>
     *
     * @param angle   顺时针方向的角度。
     * @param recycle 是否需要回收原始图片。为{@code true} 表示在生成新图像后将原始图片资源回收。
     */
    @Nullable
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled())
            return null;

        // An exact zero returns the input itself and skips recycling even when recycle is true.
        if (angle == 0f) {
            return bitmap;
        }

        long time = System.currentTimeMillis();
        Bitmap newImage = null;
        try {
            Matrix m = new Matrix();
            // Positive angles turn clockwise; at 90 or 270 the output swaps dimensions, e.g.
            // 4000x3000 becomes 3000x4000.
            m.postRotate(angle);
            newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (recycle && newImage != bitmap) {
                // Recycle the original image.
                try {
                    bitmap.recycle();
                } catch (OutOfMemoryError ex) {
                    ErrorReporter.report(ex);
                    CameraLog.error(TAG, "Failed to rotate bitmap: " + ex.getMessage());
                }
            }
        } catch (OutOfMemoryError ex) {
            ErrorReporter.report(ex);
            CameraLog.error(TAG, "Failed to rotate bitmap: " + ex.getMessage());
        } finally {
            CameraLog.debug(TAG, "Rotate bitmap: " + (System.currentTimeMillis() - time) + "ms");
        }
        // Null after an OutOfMemoryError, otherwise the rotated copy.
        return newImage;
    }

    /**
     * 根据指定的比例矩形裁剪图像。
     *
     * @param cropRect 表示 bitmap 需要保留的矩形区域。
     */
    @Nullable
    public static Bitmap cropBitmap(Bitmap bitmap, RectF cropRect, boolean recycle) {
        // cropRect holds fractions of the bitmap size, from 0 to 1 on each axis, not pixels.
        if (bitmap == null || bitmap.isRecycled() || cropRect == null)
            return null;

        float cropWidth = cropRect.width();
        float cropHeight = cropRect.height();

        // A rect whose width and height are both exactly 1 keeps the whole image and returns the
        // input untouched, without recycling.
        if (cropWidth == 1f && cropHeight == 1f)
            return bitmap;

        long time = System.currentTimeMillis();
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // Left and top truncate while width and height round to nearest: 1000x750 with rect (0.1,
        // 0.2, 0.9, 0.8) gives x 100, y 150, width 800, height 450.
        int x = (int) (srcWidth * cropRect.left);
        int y = (int) (srcHeight * cropRect.top);
        int width = (int) (srcWidth * cropRect.width() + 0.5f);
        int height = (int) (srcHeight * cropRect.height() + 0.5f);

        // Rounding can push the region one pixel past an edge; clamping keeps x + width and y +
        // height inside the source, which createBitmap requires.
        if (x + width > srcWidth)
            width = srcWidth - x;

        if (y + height > srcHeight)
            height = srcHeight - y;

        // Unlike rotate and scale, errors thrown here are not caught in this method and reach the
        // caller.
        Bitmap newImage = Bitmap.createBitmap(bitmap, x, y, width, height);
        if (recycle && newImage != bitmap) {
            bitmap.recycle();
        }
        CameraLog.debug(TAG, "Crop bitmap: " + (System.currentTimeMillis() - time) + "ms");

        return newImage;
    }

    /**
     * 等比拉升或缩放图像，宽高比与原图不一致时返回原图。<br>
     *
     * @param width   缩放后的宽度
     * @param height  缩放后的高度
     * @param recycle 是否需要回收原始图片。为{@code true} 表示在生成新图像后将原始图片资源回收。
     */
    @Nullable
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, boolean recycle) {
        if (src == null || src.isRecycled())
            return null;

        // Both zero means no target and returns the source; a zero in only one dimension gives a
        // ratio mismatch below and also returns the source.
        if (width == 0 && height == 0)
            return src;

        int oWidth = src.getWidth();
        int oHeight = src.getHeight();

        // Ratios are compared as exact floats: 4000x3000 to 800x600 matches and scales by 0.2,
        // while 800x601 returns the source unscaled and unrecycled.
        float oRatio = oWidth * 1f / oHeight;
        float ratio = width * 1f / height;

        if (oRatio != ratio) {
            return src;
        }

        // Width alone sets the uniform factor because the aspect ratios already match.
        float scale = width * 1f / oWidth;

        long time = System.currentTimeMillis();
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        Bitmap newImage = null;
        try {
            newImage = Bitmap.createBitmap(src, 0, 0, oWidth, oHeight, m, true);

            if (recycle && newImage != src) {
                // Recycle the original image.
                try {
                    src.recycle();
                } catch (OutOfMemoryError ex) {
                    ErrorReporter.report(ex);
                    CameraLog.error(TAG, "Failed to scale bitmap: " + ex.getMessage());
                }
            }
        } catch (OutOfMemoryError ex) {
            ErrorReporter.report(ex);
            CameraLog.error(TAG, "Failed to scale bitmap: " + ex.getMessage());
        } finally {
            CameraLog.debug(TAG, "scale bitmap: " + (System.currentTimeMillis() - time) + "ms");
        }
        return newImage;
    }

    /**
     * Decode the JPEG picture data and do correct rotation, mirror and crop.<br>
     *
     * @see #processBitmap(Bitmap, int, boolean, RectF, boolean)
     */
    @Nullable
    public static Bitmap processPictureData(MTCamera.PictureInfo data) {
        // jpegData must not be null; the decoded bitmap belongs only to this call, so recycle is
        // true and every intermediate bitmap is freed.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data.jpegData, 0, data.jpegData.length);
        return processBitmap(bitmap, data.rotation, data.needMirror, data.cropRect, true);
    }

    /**
     * @param bitmap  原始图片
     * @param angle   旋转角度
     * @param mirror  是否需要镜像整个图片
     * @param cropRect 表示 bitmap 需要保留的矩形区域。
     * @param recycle 是否需要回收原始图片。为{@code true} 表示在生成新图像后将原始图片资源回收。
     * @see #rotateBitmap(Bitmap, float, boolean)
     * @see #mirrorBitmap(Bitmap, boolean)
     * @see #cropBitmap(Bitmap, RectF, boolean)
     */
    @Nullable
    public static Bitmap processBitmap(Bitmap bitmap, int angle, boolean mirror, RectF cropRect, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled())
            return null;
        try {
            // Order matters: cropRect applies to the rotated and mirrored image, so its fractions
            // refer to the final orientation. With recycle true, each step frees the previous
            // step's bitmap.
            bitmap = rotateBitmap(bitmap, angle, recycle);
            if (mirror)
                bitmap = mirrorBitmap(bitmap, recycle);
            // A null from rotate or mirror passes through, because each helper returns null for a
            // null input.
            return cropBitmap(bitmap, cropRect, recycle);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * 按最大边长采样解码图像，再做旋转、镜像和裁剪。
     *
     * @param scale    解码后宽高的最大值
     * @param cropRect 表示 bitmap 需要保留的矩形区域。
     */
    @Nullable
    public static Bitmap decodeThumbnail(byte[] data, int scale, int angle, boolean mirror, RectF cropRect) {
        long time = System.currentTimeMillis();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            int sample = calculateSampleSize(options, scale);

            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;

            // The second pass decodes at 1/sample of each side, e.g. sample 4 turns 4000x3000 into
            // about 1000x750.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            CameraLog.debug(TAG, "Decode bitmap: " + (System.currentTimeMillis() - time) + "ms");
            // The decoded bitmap exists only here, so processBitmap may recycle it.
            bitmap = processBitmap(bitmap, angle, mirror, cropRect, true);
            return bitmap;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        } finally {
            CameraLog.debug(TAG, "Process thumbnail bitmap: " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * Finds the smallest power of two that brings both sides to max or below under integer
     * division. For 4000x3000 with max 1000, it tries 1 (4000) and then 2 (2000), and stops at 4,
     * where the sides are 1000 and 750.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int max) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sample = 1;
        while (width / sample > max || height / sample > max) {
            sample *= 2;
        }
        return sample;
    }
}
