/*
 * Both paths sit under the app cache's video folder, with temp nested inside it. Each call creates
 * the directories if missing and returns the absolute path.
 */
package app.videocache;

import android.content.Context;

import java.io.File;

public class VideoCachePaths {
    public static String getVideoDir(Context context) {
        File appDir = context.getCacheDir();
        File dir = new File(appDir, "video");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTempDir(Context context) {
        File appDir = context.getCacheDir();
        File dir = new File(appDir, "video");
        dir = new File(dir, "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
