package fileutil;

import java.io.File;
import java.io.IOException;

/**
 * The files the video edit screen writes its output to.
 */
public class VideoFileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /** Creates the (empty) file and its folder; false when it can't be made. */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
