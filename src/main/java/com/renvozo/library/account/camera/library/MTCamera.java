/*
 * Declares a camera API as an abstract class, together with the nested callback, listener, value
 * and configuration types it exchanges with callers. A caller fills a Builder with a lifecycle
 * owner, camera id, config and callbacks. build then wraps a Camera1Controller in a StateCamera,
 * passes both to MTCameraImpl, and gives that camera to every component registered so far. View,
 * surface and permission events enter through the abstract on... methods. Results leave through
 * PreviewCallback, PictureCallback, CameraListener, StateListener and the other listeners.
 * SecurityProgram carries parcelable data about a permission-managing app, which MTCameraCompat
 * turns into a guide address.
 */
package com.renvozo.library.account.camera.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.annotation.XmlRes;
import android.support.annotation.AnyThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.account.camera.library.basecamera.Camera1Controller;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;

import java.util.ArrayList;
import java.util.List;

public abstract class MTCamera {

    /**
     * The constructor is package-private, so only classes in this package can subclass MTCamera.
     * Builder.build is the shown way to obtain an instance, and it returns an MTCameraImpl.
     */
    MTCamera() {
    }

    abstract void onInternalReset();

/************************************** 生命周期方法 *****************************************/

    /**
     * 初始化视图。
     */
    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    public abstract void onSaveState(@NonNull Bundle outState);

    public abstract void onRestoreState(@Nullable Bundle savedInstanceState);

    /**
     * The annotation requires callers to deliver the available texture on the main thread.
     */
    @MainThread
    public abstract void onSurfaceTextureAvailable(SurfaceTexture surface);

    public abstract void onSurfaceTextureUpdated(SurfaceTexture surface);

    public abstract void onSurfaceTextureDestroyed(SurfaceTexture surface);

    /**
     * The ...2 variants carry a SurfaceHolder instead of a SurfaceTexture, for surface-view based
     * previews.
     */
    public abstract void onSurfaceCreated2(SurfaceHolder holder);

    public abstract void onSurfaceChanged2(SurfaceHolder holder);

    public abstract void onSurfaceDestroyed2(SurfaceHolder surface);

    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public abstract void release();

    public abstract void pausePreview();

    public abstract void resumePreview();

    public abstract void setSurfaceSize(@IntRange(from = 10, to = 24) int width, @IntRange(from = 10, to = 24) int height);

    abstract void setFaceDetectionEnabled(boolean enabled);

/************************************** Camera接口方法 *****************************************/

    public abstract void resetCamera();

    public abstract void closeCamera();

    public abstract boolean isCameraOpened();

    /**
     * May return null, so callers must check the result before reading it. The annotation allows
     * calls from any thread.
     */
    @Nullable
    @AnyThread
    public abstract CameraInfo getCameraInfo();

    public abstract PreviewParams getPreviewParams();

    public abstract void setPreviewParams(PreviewParams params);

    public abstract void setPictureSize(PictureSize pictureSize);

    public abstract void setPreviewType(int type);

    public abstract void setZoom(int zoom);

    public abstract void setMirror(boolean mirror);

    public abstract void setFacing(boolean front, boolean back);

    public abstract void setDisplayOrientation(@IntRange(from = 0, to = 7) int displayOrientation);

    public abstract void setFocusAreas(List<FrameRect> focusArea, List<FrameRect> meteringAreas);

    public abstract boolean isCameraSupported(int cameraId);

    public abstract boolean isPreviewStarted();

    public abstract void startPreview();

    public abstract boolean isPreviewAvailable();

    public abstract void stopPreview();

    public abstract boolean isCameraReady();

    public abstract void takePicture();

    public abstract boolean isPictureTaking();

    public abstract boolean isFocusing();

    public abstract boolean isAutoFocusing();

    public abstract boolean isCameraActive();

    public abstract boolean isSwitching();

    public abstract boolean setFlashMode(FlashMode flashMode);

    public abstract boolean setFocusMode(FocusMode focusMode);

    public abstract boolean isFlashModeSupported(FlashMode flashMode);

    public abstract boolean isFocusModeSupported(FocusMode focusMode);

    public abstract void setAutoFocus(boolean isAutoFocus);

    public abstract void setCameraEnabled(boolean enabled);

    /**
     * Both hooks default to doing nothing, so a subclass overrides only what it needs.
     * onPreviewFrame is annotated for a worker thread, so code there must not touch views
     * directly.
     */
    public abstract static class PreviewCallback {

        @MainThread
        protected void onPreviewStart() {

        }

        @WorkerThread
        protected void onPreviewFrame(@NonNull MTCamera mtCamera,
                                      @NonNull CameraInfo cameraInfo, byte[] data) {

        }

    }

    public abstract static class CaptureCallback {

        protected abstract void onCaptureStart();
    }

    /**
     * Only onPictureTaken is abstract; the start, saved and failed hooks are empty. The
     * class-level annotation says all four are delivered on the main thread.
     */
    @MainThread
    public abstract static class PictureCallback {

        protected void onPictureStart(@NonNull MTCamera camera, @NonNull CameraInfo info) {

        }

        /**
         * pictureInfo carries the image bytes plus the rotation, crop and mirror data needed to
         * display or save them.
         */
        protected abstract void onPictureTaken(@NonNull MTCamera camera,
                                               @NonNull CameraInfo cameraInfo, @NonNull PictureInfo pictureInfo);

        protected void onPictureSaved(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPictureFailed(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

    }

    public abstract static class TouchListener {

        /**
         * Stays null until the library calls setLayout. Both hit-test methods below dereference
         * it.
         */
        private MTCameraLayout layout;

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public void setLayout(MTCameraLayout layout) {
            this.layout = layout;
        }

        /**
         * 如果触摸事件坐标点在有效布局框中，则返回true
         */
        protected boolean isPointInLayout(float x, float y) {
            // Throws NullPointerException if setLayout has not run yet. Otherwise the layout alone
            // decides whether (x, y) lies inside it.
            return layout.containsPoint(x, y);
        }

        /**
         * 手势坐标点有效性判断。
         */
        protected boolean isEventInLayout(MotionEvent event) {
            // Runs the same test as isPointInLayout, using the event's coordinates relative to the
            // view.
            return layout.containsPoint(event.getX(), event.getY());
        }

        /**
         * Every gesture hook from here down returns false or does nothing by default. A subclass
         * overrides only the gestures it wants to handle.
         */
        protected boolean onRotate(MotionEvent first, MotionEvent second, float rotation, float radius) {
            return false;
        }

        protected boolean onPinchZoom(MotionEvent event) {
            return false;
        }

        protected boolean onSwipe(MotionEvent first, MotionEvent second, float distance, float direction) {
            return false;
        }

        protected boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
            return false;
        }

        protected boolean onFlingEvent(MotionEvent first, MotionEvent second) {
            return false;
        }

        protected boolean onScaleBegin(MotionEvent first, MotionEvent second, float focusX, float focusY) {
            return false;
        }

        protected boolean onScaleChanged(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
            return false;
        }

        protected boolean onPinchEvent(MotionEvent event1, MotionEvent event2, MotionEvent event3) {
            return false;
        }

        protected void onPointTouched(PointF current, MotionEvent event) {
        }

        protected void onGestureCompleted(MTGestureDetector detector) {
        }

        protected boolean onTouchMove(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onTouchUp(MotionEvent event) {
            return false;
        }

        protected void onTouchDown(MotionEvent event) {
        }

        protected boolean onTouchCancel(MotionEvent event) {
            return false;
        }

        protected boolean onLongPress(MotionEvent event) {
            return false;
        }

        protected void onScrollEvent(MotionEvent first, MotionEvent second, boolean flag) {
        }

        protected boolean onDownEvent(MotionEvent event1) {
            return false;
        }

        protected boolean onHoverEvent(MotionEvent event) {
            return false;
        }

        protected boolean onGenericMotion(MotionEvent event) {
            return false;
        }

        protected boolean onGestureDetectorAttached(MTGestureDetector detector) {
            return false;
        }

        protected boolean onGestureDetectorDetached(MTGestureDetector detector) {
            return false;
        }

    }

    /**
     * Every hook is an empty default, so a listener subclass implements only the events it cares
     * about. The class annotation puts all of them on the main thread.
     */
    @MainThread
    public abstract static class CameraListener {

        protected void onCameraOpened(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onCameraClosed(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPreviewSizeChanged(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPictureSizeChanged(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onFaceDetected(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onFocusStarted(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onFocusFinished(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onZoomChanged(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        /**
         * error is one CameraError constant naming the step that failed, such as opening the
         * camera or starting the preview.
         */
        protected void onError(@NonNull MTCamera camera, @NonNull CameraError error) {

        }

        protected void onFlashModeChanged(@NonNull FlashMode mode) {

        }

        protected void onFocusModeChanged(@NonNull FocusMode mode) {

        }

        protected void onAspectRatioSelected(@NonNull AspectRatio ratio) {

        }

        protected void onAspectRatioChanged(@NonNull AspectRatio ratio) {

        }

    }

    public abstract static class ZoomListener {

        protected void onZoomStart(int zoom) {

        }

        protected void onZoomEnd(int zoom) {

        }

    }

    /**
     * A value object describing a security or permission app, which travels between components as
     * a Parcelable.
     */
    public static class SecurityProgram implements Parcelable {

        /**
         * Parcelable requires this factory. It rebuilds instances through the protected Parcel
         * constructor, which must read fields in exactly the order writeToParcel writes them.
         */
        public static final Creator<SecurityProgram> CREATOR = new Creator<SecurityProgram>() {

            @Override
            public SecurityProgram createFromParcel(Parcel parcel) {
                return new SecurityProgram(parcel);
            }

            @Override
            public SecurityProgram[] newArray(int size) {
                return new SecurityProgram[size];
            }

        };

        @Nullable
        private String packageName;

        private Intent intent;

        @Nullable
        private String name;

        private int versionCode;

        @Nullable
        private String versionName;

        @Nullable
        private String settingKey;

        @Nullable
        private String settingPath;

        @Nullable
        private String manufacturer;

        @Nullable
        private String downloadUrl;

        /**
         * The arguments arrive in a different order from the field list: manufacturer comes before
         * settingKey. The compiler cannot catch swapped adjacent String arguments, so callers must
         * follow this exact order.
         */
        public SecurityProgram(@Nullable String name,
                               Intent intent, int versionCode, @Nullable String versionName,
                               @Nullable String packageName, @Nullable String settingPath,
                               @Nullable String manufacturer, @Nullable String settingKey,
                               @Nullable String downloadUrl) {
            this.name = name;
            this.intent = intent;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
            this.settingPath = settingPath;
            this.settingKey = settingKey;
            this.manufacturer = manufacturer;
            this.downloadUrl = downloadUrl;
        }

        /**
         * Does nothing when either the activity or the stored intent is null. Otherwise the
         * platform starts the intent, and any ActivityNotFoundException it throws reaches the
         * caller.
         */
        public void launch(Activity activity) {
            if (activity != null) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }

        @Nullable
        public String getDownloadUrl() {
            return downloadUrl;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getPackageName() {
            return packageName;
        }

        /**
         * 根据厂商或安全软件包名返回品牌标识，无匹配时返回null。
         */
        @Nullable
        public String getBrandKey() {
            // manufacturer takes precedence. When it is non-empty, only it is checked, after
            // lower-casing, so a mixed-case value still hits its lower-case label. An unmatched
            // manufacturer returns null without ever looking at packageName.
            if (!TextUtils.isEmpty(manufacturer)) {
                switch (manufacturer.toLowerCase()) {
                    case "huawei":
                        return "huawei";
                    case "meitu":
                        return "meitu";
                    case "htc":
                        return "htc";
                    case "samsung":
                        return "samsung";
                    case "xiaomi":
                        return "xiaomi";
                    case "meizu":
                        return "meizu";

                    default:
                        break;
                }
            } else if (!TextUtils.isEmpty(packageName)) {
                // Package names are compared exactly, with no case folding. Grouped case labels
                // map several packages to one shared key.
                switch (packageName) {
                    case "com.qihoo.antivirus":
                    case "com.qihoo360.mobilesafe":
                        return "qihoo";
                    case "com.zte.heartyservice":
                        return "zxgj";
                    case "com.tencent.qqpimsecure":
                        return "sjgj";
                    case "com.lenovo.safecenter":
                        return "laq";
                    case "com.lbe.security":
                        return "lbe";

                    case "com.yulong.android.security":
                    case "com.yulong.android.seccenter":
                        return "kgj";

                    case "com.iqoo.secure":
                        return "igj";
                    case "com.kingroot.master":
                        return "jhds";

                    case "com.coloros.safecenter":
                        return "oppo";

                    default:
                        break;
                }
            }
            // Reached when both fields are empty, or when the field that was checked matches no
            // label.
            return null;
        }

        @Nullable
        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Nullable
        public String getSettingKey() {
            return settingKey;
        }

        @Nullable
        public String getSettingPath() {
            return settingPath;
        }

        @Nullable
        public String getManufacturer() {
            return manufacturer;
        }

        @Override
        public String toString() {
            // The output leaves out settingKey, settingPath, manufacturer and downloadUrl.
            return "SecurityProgram{" +
                    "mPackageName='" + packageName + '\'' +
                    ", mIntent=" + intent +
                    ", mName='" + name + '\'' +
                    ", mVersionName='" + versionName + '\'' +
                    ", mVersionCode=" + versionCode +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            SecurityProgram that = (SecurityProgram) obj;
            // Two programs are equal when any one of packageName, settingPath or manufacturer is
            // non-null and equal on both sides, tried in that order. For example, different
            // package names with the same manufacturer still compare equal. When all three fields
            // are null on either side, only the identity check above can return true.
            if (packageName != null && that.packageName != null &&
                    packageName.equals(that.packageName)) {
                return true;
            }
            if (settingPath != null && that.settingPath != null &&
                    settingPath.equals(that.settingPath)) {
                return true;
            }

            return !(manufacturer == null || that.manufacturer == null) &&
                    manufacturer.equals(that.manufacturer);
        }

        /**
         * equals matches on any one of three fields, so no field-based hash can stay consistent
         * with it. A constant keeps equal objects at equal hash codes.
         */
        @Override
        public int hashCode() {
            return 0;
        }

        /**
         * Reads name, packageName, versionName, versionCode, intent, settingKey, settingPath,
         * manufacturer, downloadUrl. Reordering this list or writeToParcel alone would shift every
         * later field.
         */
        protected SecurityProgram(Parcel parcel) {
            name = parcel.readString();
            packageName = parcel.readString();
            versionName = parcel.readString();
            versionCode = parcel.readInt();
            intent = parcel.readParcelable(Intent.class.getClassLoader());
            settingKey = parcel.readString();
            settingPath = parcel.readString();
            manufacturer = parcel.readString();
            downloadUrl = parcel.readString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            // Any change to this sequence needs the same change in the Parcel constructor.
            parcel.writeString(name);
            parcel.writeString(packageName);
            parcel.writeString(versionName);
            parcel.writeInt(versionCode);
            // The intent is written with flags 0 and read back with Intent's class loader. A null
            // intent comes back as null.
            parcel.writeParcelable(intent, 0);
            parcel.writeString(settingKey);
            parcel.writeString(settingPath);
            parcel.writeString(manufacturer);
            parcel.writeString(downloadUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    /**
     * Mutable layout settings for the preview view and its surface. Callers change the public
     * fields directly.
     */
    public static class PreviewParams {

        /**
         * The ALIGN_ constants are the allowed values for surfaceAlign and previewAlign.
         */
        public static final int ALIGN_START = 0;

        public static final int ALIGN_CENTER = 1;

        public static final int ALIGN_END = 2;

        /**
         * 表面布局方式。
         */
        public int surfaceAlign;

        public int surfaceOffsetY;

        public int previewMarginLeft;

        public int previewMarginTop;

        public int previewMarginRight;

        public int previewMarginBottom;

        public int previewOffsetY;

        /**
         * 预览视图对齐方式。
         */
        public int previewAlign;

        public AspectRatio aspectRatio;

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        PreviewParams() {
            aspectRatio = AspectRatio.FULL_SCREEN;
            this.surfaceAlign = ALIGN_START;
            this.surfaceOffsetY = 0;
            this.previewMarginLeft = 0;
            this.previewMarginTop = 0;
            this.previewMarginRight = 0;
            this.previewMarginBottom = 0;
            this.previewOffsetY = 0;
            this.previewAlign = ALIGN_START;
        }

        /**
         * Copies all nine fields, so the copy compares equal to the source.
         */
        private PreviewParams(PreviewParams params) {
            this.previewMarginLeft = params.previewMarginLeft;
            this.previewMarginTop = params.previewMarginTop;
            this.previewMarginRight = params.previewMarginRight;
            this.previewMarginBottom = params.previewMarginBottom;

            this.surfaceAlign = params.surfaceAlign;
            this.surfaceOffsetY = params.surfaceOffsetY;
            this.aspectRatio = params.aspectRatio;
            this.previewOffsetY = params.previewOffsetY;
            this.previewAlign = params.previewAlign;
        }

        @Override
        public String toString() {
            return "PreviewParams{" +
                    "surfaceAlign=" + surfaceAlign +
                    ", surfaceOffsetY=" + surfaceOffsetY +
                    ", previewMarginLeft=" + previewMarginLeft +
                    ", previewMarginTop=" + previewMarginTop +
                    ", previewMarginRight=" + previewMarginRight +
                    ", previewMarginBottom=" + previewMarginBottom +
                    ", previewOffsetY=" + previewOffsetY +
                    ", previewAlign=" + previewAlign +
                    ", aspectRatio=" + aspectRatio +
                    '}';
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        PreviewParams copy() {
            return new PreviewParams(this);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            // instanceof lets a subclass instance compare equal when every field matches.
            if (!(obj instanceof PreviewParams)) {
                return false;
            }

            PreviewParams params = (PreviewParams) obj;
            // Enum constants are single instances, so == on aspectRatio matches what equals would
            // return.
            return previewOffsetY == params.previewOffsetY &&
                    previewAlign == params.previewAlign &&

                    surfaceAlign == params.surfaceAlign &&
                    surfaceOffsetY == params.surfaceOffsetY &&

                    previewMarginLeft == params.previewMarginLeft &&
                    previewMarginTop == params.previewMarginTop &&
                    previewMarginRight == params.previewMarginRight &&
                    previewMarginBottom == params.previewMarginBottom &&

                    aspectRatio == params.aspectRatio;
        }

        @Override
        public int hashCode() {
            // Folds the same nine fields that equals compares, using the usual factor of 31, so
            // equal params always hash alike. A null aspectRatio contributes 0.
            int result = surfaceAlign;
            result = 31 * result + surfaceOffsetY;
            result = 31 * result + previewMarginLeft;
            result = 31 * result + previewMarginTop;
            result = 31 * result + previewMarginRight;
            result = 31 * result + previewMarginBottom;
            result = 31 * result + previewOffsetY;
            result = 31 * result + previewAlign;
            result = 31 * result + (aspectRatio != null ? aspectRatio.hashCode() : 0);
            return result;
        }

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class FrameRect {

        public final int index;
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final Rect rect;

        public FrameRect(int index, int left, int top, int right, int bottom) {
            this.index = index;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            // Builds rect from the same four values so both forms of the bounds agree.
            this.rect = new Rect(left, top, right, bottom);
        }

        public FrameRect(int index, Rect rect) {
            this.index = index;
            this.left = rect.left;
            this.top = rect.top;
            this.right = rect.right;
            this.bottom = rect.bottom;
            // Copies the argument, so later edits to the caller's Rect do not reach this object. A
            // null rect throws NullPointerException at rect.left.
            this.rect = new Rect(rect);
        }

    }

    public static class PreviewSize extends Size {

        /**
         * A shared default of 640 by 480. Size fields are final, so no holder can change this
         * instance.
         */
        public static final PreviewSize DEFAULT = new PreviewSize(640, 480);

        public PreviewSize(int width, int height) {
            super(width, height);
        }

    }

    public static class PictureSize extends Size {

        public static final PictureSize DEFAULT = new PictureSize(640, 480);

        public PictureSize(int width, int height) {
            super(width, height);
        }

    }

    /**
     * An immutable width and height pair, shared by preview and picture sizes.
     */
    public static class Size {

        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            // Any Size subclass matches, so a PreviewSize and a PictureSize with the same
            // dimensions are equal. null fails instanceof and returns false.
            if (!(obj instanceof Size)) {
                return false;
            } else {
                MTCamera.Size s = (MTCamera.Size) obj;
                return this.width == s.width && this.height == s.height;
            }
        }

        /**
         * 获取宽高比。
         */
        public float getAspectRatio() {
            // Uses float division: 640 by 480 gives about 1.333. A zero height yields infinity or
            // NaN instead of throwing.
            return this.width / ((float) this.height);
        }

        @Override
        public String toString() {
            return this.width + " x " + this.height;
        }

        @Override
        public int hashCode() {
            // Equal sizes hash equally; for example, 640 x 480 gives 640 * 32713 + 480 = 20936800.
            return this.width * 32713 + this.height;
        }

    }

    /**
     * A mutable holder handed to onPictureTaken. Until set, its fields keep Java defaults of zero,
     * false and null.
     */
    public static class PictureInfo {

        public byte[] data;

        public int rotation;

        public int exif;

        public int exifRotation;

        public int deviceOrientation;

        public AspectRatio aspectRatio;

        public RectF cropRect;

        public boolean needMirror;

        @Override
        public String toString() {
            // Leaves out the data bytes, so the printed text stays short no matter how large the
            // image is.
            return "PictureInfo{" +
                    "aspectRatio=" + aspectRatio +
                    ", cropRect=" + cropRect +
                    ", exif=" + exif +
                    ", exifRotation=" + exifRotation +
                    ", rotation=" + rotation +
                    ", deviceOrientation=" + deviceOrientation +
                    ", needMirror=" + needMirror +
                    '}';
        }

    }

    /**
     * A read-only view of one camera's capabilities and current sizes, passed to most callbacks.
     */
    public interface CameraInfo {

        String getCameraId();

        int getCameraIndex();

        Facing getFacing();

        List<FocusMode> getSupportedFocusModes();

        boolean isFocusSupported();

        boolean isAutoExposureLocked();

        int getOrientation();

        int getSensorOrientation();

        int getDisplayOrientation();

        List<FlashMode> getSupportedFlashModes();

        boolean isFlashSupported();

        List<PictureSize> getSupportedPictureSizes();

        List<PreviewSize> getSupportedPreviewSizes();

        PictureSize getPictureSize();

        PreviewSize getPreviewSize();

        boolean isZoomSupported();

        boolean isSmoothZoomSupported();

        int getMaxZoom();

        int getMaxExposure();

        int getMaxMeteringAreas();

        int getMaxFocusAreas();

        int getMaxNumFocusAreas();

        boolean isFaceDetectionSupported();

        AspectRatio getAspectRatio();

        FocusMode getDefaultFocusMode();

        FlashMode getDefaultFlashMode();

    }

    /**
     * Holds the hooks for choosing camera settings, used by subclassing and passing the subclass
     * to Builder.setCameraConfig. By default the choose methods return null and the two id methods
     * return -1. The defaults also keep preview params unchanged, pick continuous-picture focus,
     * enable auto focus and turn flash off.
     */
    public static class DefaultCameraConfig {

        protected PreviewSize chooseAspectRatioSize(@NonNull CameraInfo info) {
            return null;
        }

        protected PictureSize chooseSurfaceSize(@NonNull CameraInfo info, @Nullable PreviewSize previewSize) {
            return null;
        }

        protected Facing chooseFacing(boolean front, boolean back) {
            return null;
        }

        protected PreviewParams adjustPreviewParams(@NonNull PreviewParams params) {
            return params;
        }

        protected int getDefaultCameraId() {
            return -1;
        }

        protected int getDefaultDisplayOrientation() {
            return -1;
        }

        protected FocusMode getDefaultFocusMode(@NonNull CameraInfo info) {
            return FocusMode.CONTINUOUS_PICTURE;
        }

        protected boolean isAutoFocusEnabled() {
            return true;
        }

        protected FlashMode getDefaultFlashMode(@NonNull CameraInfo info) {
            return FlashMode.OFF;
        }

    }

    /**
     * Collects settings and callbacks for build. Every addCameraListener call must come before
     * build, because only components present at that point receive the camera.
     */
    public static class Builder {
        /**
         * 相机配置对象。
         */
        DefaultCameraConfig cameraConfig = new DefaultCameraConfig();
        /**
         * 相机管理对象。
         */
        CameraContainer cameraInfoHolder;
        int cameraId;
        boolean debugEnabled = false;
        PreviewCallback previewCallback;
        PictureCallback pictureCallback;
        CaptureCallback captureCallback;
        ZoomListener zoomListener;
        StateListener stateListener;
        /**
         * A shared list: each added component gets this same reference, so it also sees components
         * added after it.
         */
        List<CameraComponentBase> cameraListeners = new ArrayList<>();
        CameraListener cameraListener;
        TouchListener touchListener;
        Class cameraClass;
        boolean enabled = true;
        boolean mirror = true;
        MTGestureDetector gestureDetector;

        SecurityProgramListener securityCallback;
        int previewType;

        /**
         * lifecycleOwner is typed Object and is used only to construct the CameraContainer.
         */
        public Builder(Object lifecycleOwner, Class cameraClass, int cameraId) {
            this.cameraInfoHolder = new CameraContainer(lifecycleOwner);
            this.cameraClass = cameraClass;
            this.cameraId = cameraId;
        }

        public Builder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            // Nothing is stored in the builder. The flag is inverted and written through
            // CameraSettings immediately, so passing true sets auto-focus-disabled to false.
            io.CameraSettings.setAutoFocusDisabled(!autoFocus);
            return this;
        }

        public Builder setCameraEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDebugEnabled(boolean enabled) {
            this.debugEnabled = enabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setZoomListener(ZoomListener listener) {
            this.zoomListener = listener;
            return this;
        }

        public Builder setCaptureCallback(CaptureCallback callback) {
            this.captureCallback = callback;
            return this;
        }

        public Builder setCameraConfig(DefaultCameraConfig cameraConfig) {
            this.cameraConfig = cameraConfig;
            return this;
        }

        public Builder setStateListener(StateListener callback) {
            this.stateListener = callback;
            return this;
        }

        public Builder addCameraListener(CameraComponentBase componentBase) {
            // Skips null and any component already present by equals. The context is read from
            // cameraInfoHolder at the moment of adding.
            if (componentBase != null && !this.cameraListeners.contains(componentBase)) {
                componentBase.setComponents(this.cameraListeners);
                componentBase.setContext(this.cameraInfoHolder.getContext2());
                this.cameraListeners.add(componentBase);
            }
            return this;
        }

        public Builder setTouchListener(TouchListener touchListener) {
            this.touchListener = touchListener;
            return this;
        }

        @Deprecated
        public Builder setGestureDetector(MTGestureDetector gestureDetector) {
            this.gestureDetector = gestureDetector;
            return this;
        }

        public Builder setSecurityCallback(SecurityProgramListener callback) {
            this.securityCallback = callback;
            return this;
        }

        public Builder setCameraListener(@Nullable CameraListener listener) {
            this.cameraListener = listener;
            return this;
        }

        public Builder setPictureCallback(@Nullable PictureCallback callback) {
            this.pictureCallback = callback;
            return this;
        }

        public Builder setPreviewCallback(
                @Nullable PreviewCallback callback) {
            this.previewCallback = callback;
            return this;
        }

        public Builder setPreviewType(@XmlRes int type) {
            this.previewType = type;
            return this;
        }

        /**
         * @return 构建MTCamera相机对象。
         */
        public MTCamera build() {
            // The order matters: the state camera is made first, then the implementation is built
            // from it and this builder, then each registered component receives the finished
            // camera.
            StateCamera stateCamera = this.createStateCamera();
            MTCameraImpl mtCamera = new MTCameraImpl(stateCamera, this);
            for (CameraComponentBase component : this.cameraListeners) {
                component.setCamera(mtCamera);
            }
            return mtCamera;
        }

        private StateCamera createStateCamera() {
            // The controller gets the context from cameraInfoHolder, and StateCamera wraps it.
            Camera1Controller camera = new Camera1Controller(this.cameraInfoHolder.getContext2());
            StateCamera mtCamera = new StateCamera(camera);
            return mtCamera;
        }

    }

    /**
     * Both hooks are abstract, so a subclass must handle both the start notice and the loaded
     * list.
     */
    public abstract static class SecurityProgramListener {

        protected abstract void onSecurityProgramsStart();

        protected abstract void onSecurityProgramsLoaded(@NonNull List<SecurityProgram> programs);
    }

    /**
     * All four hooks are abstract and annotated for the main thread. A subclass must handle open,
     * close, preview start and preview stop.
     */
    @MainThread
    public static abstract class StateListener {

        protected abstract void onOpened(@NonNull MTCamera mtCamera, @NonNull CameraInfo cameraInfo);

        protected abstract void onClosed(@NonNull MTCamera mtCamera, @NonNull CameraInfo cameraInfo);

        protected abstract void onPreviewStarted(@NonNull MTCamera mtCamera, @NonNull CameraInfo cameraInfo);

        protected abstract void onPreviewStopped(@NonNull MTCamera mtCamera, @NonNull CameraInfo cameraInfo);

    }

    /**
     * toString returns the label, not the constant name; for example, FRONT prints FRONT_FACING.
     */
    public enum Facing {

        FRONT("FRONT_FACING"),
        BACK("BACK_FACING"),
        EXTERNAL("EXTERNAL");

        private final String value;

        Facing(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

    }

    public enum AspectRatio {

        /**
         * The constructor takes height before width, and value() is height / width. So RATIO_4_3
         * gives 4 / 3 ≈ 1.333, RATIO_1_1 gives 1, and FULL_SCREEN gives 0 / 1 = 0.
         */
        FULL_SCREEN("[Full Screen]", 0, 1),
        RATIO_4_3("[Ratio 4:3]", 4, 3),
        RATIO_1_1("[Ratio 1:1]", 1, 1);

        private final String mMsg;

        private float mHeight;

        private float mWidth;

        AspectRatio(String msg, float height, float width) {
            this.mMsg = msg;
            this.mHeight = height;
            this.mWidth = width;
        }

        public float value() {
            return mHeight / mWidth;
        }

        /**
         * Each enum constant is one shared instance, so these setters change value() for every
         * holder of that constant.
         */
        protected void setWidth(float width){
            mWidth = width;
        }

        protected void setHeight(float height) {
            mHeight = height;
        }

        @Override
        public String toString() {
            return this.mMsg;
        }

    }

    public enum FlashMode {

        /**
         * Each toString label equals its constant's name.
         */
        OFF("OFF"),
        AUTO("AUTO"),
        ON("ON"),
        RED_EYE("RED_EYE"),
        TORCH("TORCH");
        private final String value;

        FlashMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * FocuseMode类型包含focus状态不同的可选值。
     */
    public enum FocusMode {

        /**
         * As with FlashMode, toString returns a label identical to the constant's name.
         */
        AUTO("AUTO"),
        EDOF("EDOF"),
        FIXED("FIXED"),
        INFINITY("INFINITY"),
        MACRO("MACRO"),
        CONTINUOUS_PICTURE("CONTINUOUS_PICTURE"),
        CONTINUOUS_VIDEO("CONTINUOUS_VIDEO"),
        OFF("OFF");

        private final String value;

        FocusMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

    }

    /**
     * Passed to CameraListener.onError to say which step failed.
     */
    public enum CameraError {

        UNKNOWN,
        OPEN_CAMERA_ERROR,
        CAMERA_PERMISSION_DENIED,
        CAMERA_IN_USE,
        CAMERA_DISABLED,
        FAILED_TO_GET_CAMERA_INFO,
        OPEN_CAMERA_TIMEOUT,
        CLOSE_CAMERA_ERROR,
        START_PREVIEW_ERROR,
        STOP_PREVIEW_ERROR,
        SET_SURFACE_ERROR,
        SET_FLASH_MODE_ERROR,
        SET_FOCUS_MODE_ERROR,
        SET_PREVIEW_SIZE_ERROR,
        SET_PICTURE_SIZE_ERROR,
        TRIGGER_AUTO_FOCUS_ERROR,
        INIT_CAMERA_PARAMETERS_ERROR

    }

}
