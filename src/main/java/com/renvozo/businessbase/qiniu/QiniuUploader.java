package com.renvozo.businessbase.qiniu;

import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;

import rw.h_2;
import rw.k_2;
import rw.l_2;

public class QiniuUploader {

    public static final String TAG = "qiniu";

    public @interface UploadMode {
        int FIXED_PROGRESS = 1000;
        int SIMPLE = 1001;
        int INDEXED = 1002;
    }

    public @interface CompressMode {
        int RESIZE = 1003;
        int NONE = 1004;
    }

    private static k_2 uploadManager;

    private static String currentToken;

    //缓存文件夹
    private static String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/com.renvozo.nortadex/cache";

    private static final int idleState = 0;
    private static final int readyState = 1;
    private static int currentState = idleState;

    private static rw.e_2 recorder;

    public static void initUploader() {
        if (uploadManager != null && currentState == readyState) {
            return;
        }
        currentState = readyState;

        rx.a_2 recorder = null;
        try {
            recorder = new rx.a_2(getSliceDir() + "/QiniuAndroid");
        } catch (IOException e) {
            Debug.i(e.getMessage());
        }
        rw.c_2 keyGen = new rw.c_2() {

            //用文件的绝对路径作为断点记录的 key
            @Override
            public String a(String key, File file) {
                return file.getAbsolutePath();
            }
        };
        rw.a_2 config = new rw.a_2.a_3()
                .a(recorder, keyGen)
                .a();
        uploadManager = new k_2(config);
    }

    public static void initWithToken(String token) {
        if (uploadManager != null && currentState == idleState && currentToken.equals(token)) {
            return;
        }
        currentState = idleState;
        currentToken = token;

        rv.d_2 key = new rv.d_2(currentToken);
        rv.c_2 accessKey = new rv.c_2(key, key);
        if (recorder == null) {
            try {
                recorder = new rx.a_2(getSliceDir() + "/QiniuAndroid");
            } catch (IOException e) {
                Debug.i(e.getMessage());
            }
        }

        rw.c_2 keyGen = new rw.c_2() {

            //用文件的绝对路径作为断点记录的 key
            @Override
            public String a(String key, File file) {
                return file.getAbsolutePath();
            }
        };
        rw.a_2 config = new rw.a_2.a_3()
                .b(512 * 1024)
                .a(recorder, keyGen)
                .c(15)
                .d(30)
                .a(accessKey)
                .a();
        uploadManager = new k_2(config);
    }

    public static void deleteRecord(String key) {
        if(!TextUtils.isEmpty(key) && recorder != null) {
            recorder.b(key);
        }
    }

    public static byte[] readRecord(String key) {
        if(!TextUtils.isEmpty(key) && recorder != null) {
            return recorder.a(key);
        }
        return null;
    }

    public static boolean isInitialized() {
        return uploadManager != null;
    }

    public static String getSliceDir() {
        String cacheSliceDir = cacheDir + "/fileSlice";
        File file = new File(cacheSliceDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cacheSliceDir;
    }

    public static void uploadBytes(byte[] data, String key, String token, h_2 handler, l_2 options) {
        uploadManager.a(data, key, token, handler, options);
    }

    public static void uploadFile(String filePath, String key, String token, h_2 handler, l_2 options) {
        uploadManager.a(filePath, key, token, handler, options);
    }

}
