package app.util;

import java.io.File;
import java.io.IOException;

/**
 * Files by directory and name.
 */
public class FileHelper {

    /** The file name in dir; with create, an empty file is made when there is none. */
    public static File getFile(File dir, String name, boolean create) throws IOException {
        File file = new File(dir, name);
        if (create && !file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
