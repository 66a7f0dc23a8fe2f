/*
 * The camera's life follows the fragment: onResume opens it and onPause releases it, while the
 * surface callbacks track whether the preview surface exists. The preview starts only when both
 * the camera and the surface are present, so startPreview is called from openCamera and from
 * surfaceCreated, and whichever comes last starts it. The host learns each outcome through
 * CameraCallback, which is null unless the attached context implements it. A picture locks capture
 * until the host calls setCaptureLocked(false), and the preview shape and beauty switch are read
 * from and written back to FilterPreference.
 */
package gl;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.realtime.param.RealFilterParam;

import publishutils.FilterPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The publish camera: preview, preview shape, flash, facing, tap to focus and taking a picture, over
 * android.hardware.Camera. The host activity implements {@link CameraCallback}. Real-time filters and beauty are drawn
 * by the GL filter engine, which this build does not hold: the chosen filter and the beauty switch are only kept.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback {

    public interface CameraCallback {
        /** The preview runs. */
        void onCameraReady();

        /** No camera could be opened (absent, or the permission is missing). */
        void onCameraUnavailable();

        /** A picture was taken and saved, or null when taking it failed. */
        void onFilterModelReady(ImgFilterEditModel model);

        void onSdcardUnavailable();

        boolean isCameraReady();

        /** The preview shape changed to the given style. */
        void updateBottomLayout(String style);
    }

    /**
     * The order of this array is the cycle switchRatio walks through.
     */
    private static final String[] RATIO_STYLES = {"SELF_RATIO_11", "SELF_RATIO_43", "SELF_CAMERA_FULL"};

    /**
     * Null when the host doesn't implement CameraCallback or after detach, so every use checks it
     * first.
     */
    private CameraCallback callback;
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceView surfaceView;
    /**
     * True from surfaceCreated until surfaceDestroyed; the preview can only be drawn while it
     * holds.
     */
    private boolean surfaceReady;
    /**
     * Set by takePhoto and cleared by the host, or by deliver when there is no host to clear it.
     */
    private boolean captureLocked;
    /**
     * True while switchCameraFacing closes the camera and reopens it facing the other way.
     */
    private boolean switching;
    /**
     * Both values are read when the fragment is created, so the screen starts with the last shape
     * and beauty choice.
     */
    private String ratioStyle = FilterPreference.getRatioStyle();
    private boolean beautyEnabled = FilterPreference.isBeautyEnabled();
    private RealFilterParam realFilter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = context instanceof CameraCallback ? (CameraCallback) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The surface view sits in a FrameLayout so its layout params can later change its size
        // and gravity.
        FrameLayout root = new FrameLayout(inflater.getContext());
        surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, previewLayoutParams());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on every resume; openCamera returns at once when one is already
        // held.
        openCamera();
    }

    @Override
    public void onPause() {
        // Released before super.onPause, so the camera is not held while the screen is paused.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the surface of a destroyed view from calling back into this fragment.
        surfaceView.getHolder().removeCallback(this);
        super.onDestroyView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers the case where the camera opened before the surface existed; openCamera covers
        // the reverse order.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // Only the preview stops. The camera stays open, and the next surfaceCreated starts
            // the preview again.
            camera.stopPreview();
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            int cameraId = findCameraId(facing);
            // Camera.open throws a RuntimeException when the camera is absent, in use or not
            // permitted. The catch releases whatever was opened and tells the host.
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(previewRotation(cameraId));
            Camera.Parameters params = camera.getParameters();
            // The rotation written into pictures is computed apart from the preview rotation
            // because the two differ for the front camera.
            params.setRotation(pictureRotation(cameraId));
            camera.setParameters(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            closeCamera();
            if (callback != null) {
                callback.onCameraUnavailable();
            }
            return;
        }
        startPreview();
    }

    private void startPreview() {
        // Without both a camera and a surface there is nothing to start; whichever of the two
        // arrives later calls this again.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // setPreviewDisplay can throw IOException and startPreview a RuntimeException, and
            // either one ends as an unavailable camera.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            closeCamera();
            if (callback != null) {
                callback.onCameraUnavailable();
            }
            return;
        }
        if (callback != null) {
            // Ready is reported only once the preview has actually started.
            callback.onCameraReady();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets isCameraOpen report false and lets openCamera open a new
            // camera.
            camera = null;
        }
    }

    /** The first camera of the given facing; the first camera at all when none faces that way. */
    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Falls back to camera 0; on a device with no camera at all, Camera.open(0) then fails and
        // the host hears onCameraUnavailable.
        return 0;
    }

    private int displayDegrees() {
        // Maps the display's rotation constant to degrees, for example ROTATION_90 to 90.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private int previewRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so its angle is counted the other way: orientation
            // 270 on a display at 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + displayDegrees()) % 360) % 360;
        }
        // For the back camera, orientation 90 on a display at 90 gives (90 - 90 + 360) % 360 = 0;
        // adding 360 keeps the result non-negative.
        return (info.orientation - displayDegrees() + 360) % 360;
    }

    private int pictureRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Pictures are not mirrored, so here the front camera adds the two: orientation 270 at
            // display 0 gives 270.
            return (info.orientation + displayDegrees()) % 360;
        }
        return (info.orientation - displayDegrees() + 360) % 360;
    }

    /** Full screen fills the screen; 1:1 and 4:3 take the screen's width and the height of their shape. */
    private FrameLayout.LayoutParams previewLayoutParams() {
        // On a 1080-pixel-wide screen, 1:1 gives 1080 x 1080 centred and 4:3 gives 1080 x 1440
        // pinned to the top.
        int width = DensityUtils.getScreenWidth(getContext());
        if ("SELF_RATIO_11".equals(ratioStyle)) {
            return new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        } else if ("SELF_RATIO_43".equals(ratioStyle)) {
            return new FrameLayout.LayoutParams(width, width * 4 / 3, Gravity.TOP);
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    /** Taking a picture or switching cameras. */
    public boolean isBusy() {
        return captureLocked || switching;
    }

    public void setCaptureLocked(boolean locked) {
        captureLocked = locked;
    }

    public String getRatioStyle() {
        return ratioStyle;
    }

    /** 1:1, then 4:3, then full screen, then 1:1 again; the shape is kept for the next time. */
    public void switchRatio() {
        // Stays 0 when the current style isn't in RATIO_STYLES, so an unknown stored style
        // restarts the cycle at 1:1.
        int next = 0;
        for (int i = 0; i < RATIO_STYLES.length; i++) {
            if (RATIO_STYLES[i].equals(ratioStyle)) {
                next = (i + 1) % RATIO_STYLES.length;
            }
        }
        ratioStyle = RATIO_STYLES[next];
        FilterPreference.setRatioStyle(ratioStyle);
        if (surfaceView != null) {
            // The view is resized at once, and the host is then told the new style so it can fit
            // its bottom bar.
            surfaceView.setLayoutParams(previewLayoutParams());
        }
        if (callback != null) {
            callback.updateBottomLayout(ratioStyle);
        }
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        FilterPreference.setBeautyEnabled(enabled);
    }

    public void applyRealFilter(RealFilterParam filter) {
        realFilter = filter;
    }

    public void resetFilters() {
        realFilter = null;
    }

    /** The device has a flash. */
    public boolean isFlashSupported() {
        return bq.CameraCapability.hasFlash();
    }

    /** The open camera offers the flash modes the screen switches between (auto, torch). */
    public boolean supportsFlashMode() {
        List<String> modes = flashModes();
        // Either mode is enough to return true.
        return modes.contains(Camera.Parameters.FLASH_MODE_AUTO) || modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** auto, torch or off; a mode the open camera doesn't offer is left unset. */
    public void setFlashMode(String mode) {
        // Does nothing when no camera is open or the mode is not listed, so only modes the camera
        // itself lists are set.
        if (camera != null && flashModes().contains(mode)) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    private List<String> flashModes() {
        // getSupportedFlashModes returns null on a camera without flash. An empty list is returned
        // for that case and for no open camera, so callers need no null check.
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
        return modes == null ? Collections.<String>emptyList() : modes;
    }

    public void switchCameraFacing() {
        switching = true;
        // The camera is closed before the facing flips. openCamera then opens the first camera of
        // the new facing, or camera 0 when none faces that way, and reports a failure through
        // onCameraUnavailable.
        closeCamera();
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
        switching = false;
    }

    /** A tap focuses (and meters, where the camera can) on the tapped spot. */
    public void handleTouch(MotionEvent event, boolean focus) {
        // Ignored when there is no camera, when focus is off, or before the view has been laid out
        // with a size.
        if (camera == null || !focus || surfaceView.getWidth() == 0 || surfaceView.getHeight() == 0) {
            return;
        }
        // Maps the tap into the camera's area space, -1000 to 1000 on each axis: on a 1080-wide
        // view, x = 540 gives 540 / 1080 * 2000 - 1000 = 0.
        int x = (int) (event.getX() / surfaceView.getWidth() * 2000 - 1000);
        int y = (int) (event.getY() / surfaceView.getHeight() * 2000 - 1000);
        // A 200 x 200 square around the tap, clipped to the area space; a tap at x = 0 gives -1000
        // to -900.
        Rect area = new Rect(Math.max(-1000, x - 100), Math.max(-1000, y - 100), Math.min(1000, x + 100), Math.min(1000, y + 100));
        try {
            // Any focus still running is cancelled so the new area takes effect.
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
            // Each kind of area is set only where the camera reports it accepts at least one.
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(areas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(areas);
            }
            camera.setParameters(params);
            // With a null callback, the focus result is not reported.
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // A failure here only loses this focus request.
            e.printStackTrace();
        }
    }

    /**
     * Takes a picture and saves it among the app's pictures; the host gets its model, or null when it failed. Capture
     * stays locked until the host unlocks it.
     */
    public void takePhoto() {
        // A tap while capture is locked is ignored.
        if (captureLocked) {
            return;
        }
        if (camera == null) {
            // Without a camera the host gets null at once, and capture is not locked.
            deliver(null);
            return;
        }
        // Locked before takePicture, so a tap during the capture is ignored.
        captureLocked = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // The preview stops after a picture is taken. It is restarted only if the
                    // camera and surface are still there.
                    if (camera != null && surfaceReady) {
                        camera.startPreview();
                    }
                    deliver(savePicture(data));
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            // On failure the host gets null while captureLocked stays true, so the host unlocks
            // just as it does on success.
            deliver(null);
        }
    }

    private ImgFilterEditModel savePicture(byte[] jpeg) {
        // Returns null when there is nothing to save or the fragment no longer has a context.
        if (jpeg == null || jpeg.length == 0 || getContext() == null) {
            return null;
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage isn't available. A missing
        // directory is created, and if that fails the host hears onSdcardUnavailable.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            if (callback != null) {
                callback.onSdcardUnavailable();
            }
            return null;
        }
        // The file is named by the current time in milliseconds.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaModel media = new MediaModel();
        media.setPath(file.getAbsolutePath());
        // The saved path becomes a MediaModel, from which the edit model is built.
        return ImgFilterEditModel.patchFilterEditModel(media);
    }

    private void deliver(ImgFilterEditModel model) {
        if (callback != null) {
            callback.onFilterModelReady(model);
        } else {
            captureLocked = false;
        }
    }
}
