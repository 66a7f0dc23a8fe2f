/*
 * Keeps one process-wide Qiniu upload manager, plus the recorder that stores chunked-upload
 * progress on disk so uploads can resume. initUploader builds a manager with the default
 * configuration. initWithToken builds one whose single upload host is the string it is given, with
 * 512 KiB chunks and fixed timeouts. currentState records which of the two built the current
 * manager, and each method skips rebuilding only when its own kind is already in place. Uploads go
 * to whichever manager was built last, and the record helpers reach the shared recorder by a
 * file's absolute path.
 */
package com.renvozo.businessbase.qiniu;

import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

public class QiniuUploader {

    public static final String TAG = "qiniu";

    /**
     * UploadMode and CompressMode hold int constants and mark int fields and parameters. In
     * UploadTask, INDEXED reports each file's share of the batch, FIXED_PROGRESS reports a
     * constant 10, and SIMPLE reports byte progress within a file.
     */
    public @interface UploadMode {
        int FIXED_PROGRESS = 1000;
        int SIMPLE = 1001;
        int INDEXED = 1002;
    }

    public @interface CompressMode {
        int RESIZE = 1003;
        int NONE = 1004;
    }

    private static com.qiniu.android.storage.UploadManager uploadManager;

    private static String currentToken;

    //缓存文件夹
    private static String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/com.renvozo.nortadex/cache";

    /**
     * readyState marks a manager built by initUploader and idleState one built by initWithToken.
     * The initial idle state never causes a skip on its own, because both skip checks also require
     * a manager.
     */
    private static final int idleState = 0;
    private static final int readyState = 1;
    private static int currentState = idleState;

    private static Recorder recorder;

    public static void initUploader() {
        if (uploadManager != null && currentState == readyState) {
            return;
        }
        currentState = readyState;

        // If the record directory cannot be opened, the IOException is only logged and recorder
        // stays null.
        recorder = null;
        try {
            recorder = new FileRecorder(getSliceDir() + "/QiniuAndroid");
        } catch (IOException e) {
            Debug.i(e.getMessage());
        }
        KeyGenerator keyGen = new KeyGenerator() {

            //用文件的绝对路径作为断点记录的 key
            @Override
            public String gen(String key, File file) {
                return file.getAbsolutePath();
            }
        };
        Configuration config = new Configuration.Builder()
                .recorder(recorder, keyGen)
                .build();
        uploadManager = new com.qiniu.android.storage.UploadManager(config);
    }

    public static void initWithToken(String token) {
        // A repeat call with the same host string keeps the existing manager. A different string,
        // or a manager built by initUploader, causes a rebuild.
        if (uploadManager != null && currentState == idleState && currentToken.equals(token)) {
            return;
        }
        currentState = idleState;
        currentToken = token;

        // The upload host, e.g. "127.0.0.1:8080/", serves both the main and the backup domain.
        FixedZone zone = new FixedZone(new String[]{currentToken});
        // A recorder made by an earlier call is reused; one is created here only when none exists
        // yet.
        if (recorder == null) {
            try {
                recorder = new FileRecorder(getSliceDir() + "/QiniuAndroid");
            } catch (IOException e) {
                Debug.i(e.getMessage());
            }
        }

        KeyGenerator keyGen = new KeyGenerator() {

            //用文件的绝对路径作为断点记录的 key
            @Override
            public String gen(String key, File file) {
                return file.getAbsolutePath();
            }
        };
        // Each chunk is 512 * 1024 = 524288 bytes. Because keyGen keys records by absolute path,
        // an interrupted upload of the same file can find its saved progress.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .recorder(recorder, keyGen)
                .connectTimeout(15)
                .responseTimeout(30)
                .zone(zone)
                .build();
        uploadManager = new com.qiniu.android.storage.UploadManager(config);
    }

    /**
     * key must be the file's absolute path, since keyGen stores records under it. An empty key or
     * a missing recorder does nothing here and makes readRecord return null.
     */
    public static void deleteRecord(String key) {
        if(!TextUtils.isEmpty(key) && recorder != null) {
            recorder.del(key);
        }
    }

    public static byte[] readRecord(String key) {
        if(!TextUtils.isEmpty(key) && recorder != null) {
            return recorder.get(key);
        }
        return null;
    }

    public static boolean isInitialized() {
        return uploadManager != null;
    }

    /**
     * Creates the directory when it is absent and returns its path either way.
     */
    public static String getSliceDir() {
        String cacheSliceDir = cacheDir + "/fileSlice";
        File file = new File(cacheSliceDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cacheSliceDir;
    }

    /**
     * Both upload methods call the manager directly, so initUploader or initWithToken must have
     * run first.
     */
    public static void uploadBytes(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        uploadManager.put(data, key, token, handler, options);
    }

    public static void uploadFile(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        uploadManager.put(filePath, key, token, handler, options);
    }

}
