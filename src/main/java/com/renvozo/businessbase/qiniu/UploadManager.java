/*
 * Holds a lazily created singleton with a concurrent map from local file paths to uploaded keys,
 * and passes single-file uploads to QiniuUploader. UploadCompleteHandler turns each library
 * completion into one UploadListener call: onSuccess, onCancel or onFailure.
 */
package com.renvozo.businessbase.qiniu;

import com.qiniu.android.http.ResponseInfo;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

public class UploadManager {

    private static UploadManager instance;

    /**
     * ConcurrentHashMap lets upload callbacks write while other threads read. It rejects null keys
     * and values.
     */
    public ConcurrentHashMap<String, String> cache;

    private UploadManager() {
        cache = new ConcurrentHashMap<>();
    }

    public synchronized static UploadManager getInstance() {
        if(instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public String getCachedValue(String filePath) {
        return cache.get(filePath);
    }

    public void putCachedValue(String filePath, String imageUrl) {
        cache.put(filePath, imageUrl);
    }

    public void upload(String filePath, String key, String token, UploadListener listener, UploadOptions options) {
        // Without initialization nothing is uploaded and the listener is never called.
        if(QiniuUploader.isInitialized()) {
            QiniuUploader.uploadFile(filePath, key, token, new UploadCompleteHandler(listener), options);
        }
    }

    static class UploadCompleteHandler implements UpCompletionHandler {

        private UploadListener callback;

        public UploadCompleteHandler(UploadListener callback) {
            this.callback = callback;
        }

        /**
         * 上传完成回调, 按结果分发给 {@link UploadListener}
         * @param key  文件的 key
         * @param info 上传结果
         * @param response 返回的数据
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if(callback == null) {
                return;
            }
            // Cancellation is checked only for a response that is not OK. The value passed on is
            // the upload key, not a URL.
            if(info.isOK()) {
                callback.onSuccess(key);
            } else {
                if(info.isCancelled()) {
                    callback.onCancel(key);
                } else {
                    callback.onFailure(key);
                }
            }
        }
    }

}
