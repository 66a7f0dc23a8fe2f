package photo;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * Where a photo being taken or cropped is written before it is used.
 */
public class TempFileUtils {

    /** Where the video edit screen writes the videos it saves. */
    public static final String VIDEO_DIR = new File(BaseApplication.getApplication().getCacheDir(), "video").getPath();

    /** A new file in the app's cache folder "temp", named by the time. */
    public static String getTempImagePath() {
        File dir = new File(BaseApplication.getApplication().getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getPath();
    }
}
