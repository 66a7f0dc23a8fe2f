package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded zip resources.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of the zip file into the folder (made if absent); an entry that would
     * land outside the folder is refused.
     */
    public static void unzip(String zipPath, String outDir) throws IOException {
        unzip(new FileInputStream(zipPath), outDir);
    }

    /** As unzip(zipPath, outDir), for a zip read from a stream (an asset); the stream is closed. */
    public static void unzip(InputStream zip, String outDir) throws IOException {
        File root = new File(outDir);
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(zip)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
