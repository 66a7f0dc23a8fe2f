package photocrop;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

import app.util.FileUtils;

/**
 * Where the cropped photos are written: the account camera's last confirmed picture, in the app's
 * cache.
 */
public class PhotoCropFiles {

    public static String getCameraCropPath() {
        File dir = FileUtils.getCacheSubDir(BaseApplication.getApplication(), "accountsdk");
        return new File(dir, "camera_crop.jpg").getAbsolutePath();
    }
}
