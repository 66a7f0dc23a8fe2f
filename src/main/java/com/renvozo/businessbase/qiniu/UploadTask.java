/*
 * AsyncTask that uploads a batch of paths and reports, on the main thread, a map from each path to
 * its upload key plus a failure flag. The constructor already sets QiniuUploader's upload host.
 * doInBackground decides which paths are local files to send, starts all their uploads at once
 * through UploadManager, and blocks on a CountDownLatch until each one reports success, failure or
 * cancel. In INDEXED and FIXED_PROGRESS modes buildKeyWithIndex must run before each upload,
 * because it also sets compressedPath, the file actually sent.
 */
package com.renvozo.businessbase.qiniu;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.UrlUtil;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.device.DeviceInfo;
import app.device.ScreenUtils;
import app.graphics.ImageUtil;
import app.user.AccountManager;
import common.CollectionUtils;
import app.crypto.Md5Utils;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import com.qiniu.android.utils.StringUtils;

public class UploadTask extends AsyncTask<Void, Void, HashMap<String, String>> {

    static final String TAG = "b";

    UploadManager manager;

    List<String> paths;

    String token;
    String domain;

    @QiniuUploader.UploadMode
    int mode;

    @QiniuUploader.CompressMode
    int compressMode;

    UploadTaskCallback callback;

    boolean failed;

    String compressedPath;

    /**
     * The domain argument is used only to set QiniuUploader's upload host.
     */
    public UploadTask(List<String> paths, String token, String domain, @QiniuUploader.UploadMode int mode,
                      @QiniuUploader.CompressMode int compressMode, UploadTaskCallback callback) {
        this.paths = paths;
        this.token = token;
        this.mode = mode;
        this.compressMode = compressMode;
        this.callback = callback;
        this.manager = UploadManager.getInstance();
        QiniuUploader.initWithToken(domain);
        failed = false;
    }

    /**
     * Here address fills the domain field used to cut keys out of http paths, while domain sets
     * the upload host.
     */
    public UploadTask(List<String> paths, String token, String address, String domain, @QiniuUploader.UploadMode int mode,
                      @QiniuUploader.CompressMode int compressMode, UploadTaskCallback callback) {
        this.paths = paths;
        this.token = token;
        this.domain = address;
        this.mode = mode;
        this.compressMode = compressMode;
        this.callback = callback;
        this.manager = UploadManager.getInstance();
        QiniuUploader.initWithToken(domain);
        failed = false;
    }

    @Override
    protected HashMap<String, String> doInBackground(Void... params) {

        // A null or empty list returns null, which onFinished receives as the result.
        if (CollectionUtils.isEmpty(paths)) {
            return null;
        }

        final HashMap<String, String> result = new HashMap<>(16);
        final List<String> pathToUpload = new ArrayList<>();

        String key;
        for (final String path : paths) {

            // A repeated path is handled once, because its first pass already put it in result.
            if (TextUtils.isEmpty(path) || result.containsKey(path)) { //避免重复上传
                continue;
            }

            if (!UrlUtil.isHttpUrl(path)) { //非网络地址，缓存的值不被使用，重新上传
                manager.getCachedValue(path);
                key = null;
            } else {
                if (!TextUtils.isEmpty(domain)) {
                    // Remote paths are not uploaded again; their key is cut out of the URL and
                    // keeps the domain's last character. For example, domain d/ (length 2) and
                    // path d/a.jpg give /a.jpg.
                    key = path.substring(domain.length()-1, path.length());
                } else {
                    key = null;
                }
            }

            result.put(path, key);

            // key is always null for a local path, so every non-empty, first-seen local path is
            // queued. Http paths are never queued, and without a domain they map to null.
            if (StringUtils.isNullOrEmpty(key) && !UrlUtil.isHttpUrl(path)) {//未上传的本地文件
                pathToUpload.add(path);
            }
        }

        // The latch starts with one count per queued file; with none queued, await returns at
        // once.
        final CountDownLatch latch = new CountDownLatch(pathToUpload.size());

        final int total = pathToUpload.size();
        int i = 0;
        for (final String path : pathToUpload) {
            key = "";
            String uploadPath = path;

            // i grows only in these modes and gives each file its key index and compression
            // folder. Any other mode value sends the original path under an empty key.
            if (QiniuUploader.UploadMode.INDEXED == mode || QiniuUploader.UploadMode.FIXED_PROGRESS == mode) {
                key = buildKeyWithIndex(path, i++);
                uploadPath = compressedPath;
            } else if (QiniuUploader.UploadMode.SIMPLE == mode) {
                key = buildKey(path);
            }

            // Each upload gets options with no extra params, no MIME type, no CRC check and no
            // cancellation signal; only the progress handler is set.
            manager.upload(uploadPath, key, token, new UploadListener.UploadListenerAdapter() {
                @Override
                public void onSuccess(String imageUrl) {
                    // count is read before countDown, so the n-th completion sees total - n + 1.
                    // With total 4 and no overlapping completions, progress reports 25, 50, 75 and
                    // 100.
                    long count = latch.getCount();
                    // imageUrl is the upload key passed on by UploadCompleteHandler. It becomes
                    // the path's result and is cached for that path.
                    result.put(path, imageUrl);
                    manager.putCachedValue(path, imageUrl);
                    latch.countDown();
                    Debug.a(QiniuUploader.TAG, "file upload success : " + path);
                    if (callback != null) {
                        if (QiniuUploader.UploadMode.INDEXED == mode) {
                            float progress = 100f / total * (total - count + 1);
                            Debug.a(QiniuUploader.TAG, "upload progress is:" + progress);
                            callback.onProgress(progress);
                        } else if (QiniuUploader.UploadMode.FIXED_PROGRESS == mode) {
                            callback.onProgress(10);
                        }
                    }
                }

                @Override
                public void onFailure(String key) {
                    // Failures and cancels still count down so that await returns. The path's
                    // result keeps the null stored during the first pass.
                    latch.countDown();
                    failed = true;
                    Debug.a(QiniuUploader.TAG, "file upload failed : " + path);
                }

                @Override
                public void onCancel(String key) {
                    latch.countDown();
                    failed = true;
                    Debug.a(QiniuUploader.TAG, "file upload cancelled : " + path);
                }

            }, new UploadOptions(null, null, false
                    , new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    Debug.a(QiniuUploader.TAG, "file upload progress: " + percent);
                    if (callback != null && QiniuUploader.UploadMode.SIMPLE == mode) {
                        // percent runs from 0 to 1 and maps onto 10 to 100; for example, 0.5 gives
                        // 55.
                        callback.onProgress(10.0 + 90.0 * percent);
                    }
                }
            }, null));
        }
        try {
            // If interrupted, failed is set and the map is returned with whatever results have
            // arrived.
            latch.await();
        } catch (InterruptedException e) {
            Debug.e(TAG, e);
            failed = true;
        }

        List<String> finalResult = new ArrayList<>();
        for (String path : paths) {
            finalResult.add(result.get(path));
        }
        return result;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> stringStringHashMap) {
        // Runs on the main thread with the background result and the failed flag as it stood once
        // the latch opened.
        onUploadFinished(stringStringHashMap);
    }

    protected void onUploadFinished(HashMap<String, String> url) {
        super.onPostExecute(url);
        if (callback != null) {
            callback.onFinished(url, failed);
        }
    }

    public interface UploadTaskCallback {

        void onProgress(double progress);

        void onFinished(HashMap<String, String> result, boolean failed);

    }

    public String buildKeyWithIndex(String filePath, int index) {
        String compressedImagePath = null;
        File cacheDirectory = BaseNortadexApplication.getInstance().getCacheDir();
        if (QiniuUploader.CompressMode.RESIZE == compressMode) {
            // Each file of the batch gets its own folder, so a later file's compression does not
            // overwrite one that is still uploading.
            File folder = new File(cacheDirectory, "upload" + index);
            folder.mkdirs();
            // The compressed copy is what gets uploaded; the values 1280 and 1280 are passed
            // straight to ImageUtil.compressToFile.
            compressedImagePath = ImageUtil.compressToFile(filePath, folder, 1280, 1280);
        }else if (QiniuUploader.CompressMode.NONE == compressMode) {
            //不做压缩处理
            compressedImagePath = filePath;
        }
        compressedPath = compressedImagePath;
        // The key hashes the device id, user id and current milliseconds, then adds the index and
        // the sent file's extension. For example, index 2 and a.jpg give the hash followed by
        // 2.jpg. The index keeps files hashed in the same millisecond apart.
        String key = new StringBuilder().append("android_").append(DeviceInfo.getUuid(BaseNortadexApplication.getInstance())).append("_")
                .append(AccountManager.getInstance().getUserId()).append("_")
                .append(System.currentTimeMillis()).toString();
        key = new StringBuilder().append(Md5Utils.md5(key))
                .append(index)
                .append(compressedImagePath.substring(compressedImagePath.lastIndexOf("."))).toString();
        return key;
    }

    /**
     * Same scheme without the index, with the extension taken from the original path.
     */
    public String buildKey(String filePath) {
        String key = new StringBuilder().append("android_").append(DeviceInfo.getUuid(BaseNortadexApplication.getInstance())).append("_")
                .append(AccountManager.getInstance().getUserId()).append("_")
                .append(System.currentTimeMillis()).toString();
        key = new StringBuilder().append(Md5Utils.md5(key))
                .append(filePath.substring(filePath.lastIndexOf("."))).toString();
        return key;
    }
}
