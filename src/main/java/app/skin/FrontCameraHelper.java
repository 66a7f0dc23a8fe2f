package app.skin;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.CameraUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The skin-detection camera's photo: where it is kept and how the taken picture becomes that file.
 */
public class FrontCameraHelper {

    /**
     * The file the skin-detection photo is written to, in the app's cache.
     */
    public static String tempImagePath = new File(BaseApplication.getApplication().getCacheDir(),
            "skin_detect" + File.separator + "skin_detect_photo.jpg").getAbsolutePath();

    /**
     * Whether the device has a front camera.
     */
    public static boolean canUseFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the taken picture, turned upright, mirrored and cropped as the camera says, to path
     * as a JPEG; false when it can't be decoded or written.
     */
    public static boolean saveImageToFile(MTCamera.PictureInfo pictureInfo, String path) {
        if (pictureInfo == null || pictureInfo.jpegData == null) {
            return false;
        }
        Bitmap bitmap = CameraUtils.processPictureData(pictureInfo);
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            Debug.b(e);
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
