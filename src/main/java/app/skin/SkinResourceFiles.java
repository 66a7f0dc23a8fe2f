package app.skin;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.thread.ThreadUtils;
import app.util.FileUtils;
import app.util.ZipUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the skin analysis' downloaded resources (voice tips) live: each version's zip and the
 * folder it is unpacked to, under the app's cache folder "skin_resource".
 */
public class SkinResourceFiles {

    private static File root() {
        return FileUtils.getCacheSubDir(BaseApplication.getApplication(), "skin_resource");
    }

    public static String getZipPath(String version) {
        return new File(root(), version + ".zip").getPath();
    }

    public static String getResourceDir(String version) {
        return new File(root(), version).getPath();
    }

    public static boolean hasResourceZip(String version) {
        return new File(getZipPath(version)).isFile();
    }

    public static boolean hasResourceFile(String version, String name) {
        return new File(getResourceDir(version), name).isFile();
    }

    /** The text of a file of an unpacked version, or null when it is not there. */
    public static String readResourceText(String version, String name) {
        File file = new File(getResourceDir(version), name);
        return file.isFile() ? FileUtils.readFileToString(file) : null;
    }

    /** Downloads the zip in the background and unpacks it; a failure is logged and tried again on the next check. */
    public static void downloadAndUnzip(final String zipPath, final String url, final String outDir) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File zip = new File(zipPath);
                File part = new File(zipPath + ".part");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (part.renameTo(zip)) {
                        ZipUtils.unzip(zipPath, outDir);
                    }
                } catch (Exception e) {
                    part.delete();
                    Debug.b(e);
                }
            }
        });
    }
}
