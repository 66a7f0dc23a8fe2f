/*
 * Turns a list of local file paths into download URLs. The first call fetches an upload token plus
 * upload and download addresses, and later calls reuse them. uploadAll then runs an UploadTask in
 * INDEXED mode on the thread-pool executor. When it finishes, each key is prefixed with the
 * download address and the URLs are reported in path order. A fetch error or any failed file
 * instead gives a bare onFailure.
 */
package com.renvozo.businessbase.qiniu;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.product.AccessTokenVO;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.request.RequestManager;
import common.CollectionUtils;
import retrofit2.Call;

/**
 * 获取上传凭证后上传文件
 */
public class UploadController extends RequestManager {

    private String accessToken;

    /**
     * Both addresses end with File.separator. uploadDomain becomes the upload host, and
     * downloadDomain is put in front of each returned key.
     */
    private String uploadDomain;
    private String downloadDomain;

    private List<String> filePaths;

    @QiniuUploader.CompressMode
    private int compressMode;

    private UploadControllerCallback callback;

    public UploadController(UploadControllerCallback callback) {
        this.callback = callback;
    }

    public void startUpload(List<String> filePaths, @QiniuUploader.CompressMode int compressMode) {
        if (CollectionUtils.isEmpty(filePaths)) {
            // A null or empty list succeeds at once, on the caller's thread, with null lists and
            // no network call.
            callback.onSuccess(null, null);
            return;
        }
        this.filePaths = filePaths;
        this.compressMode = compressMode;
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(uploadDomain)) {
            fetchAccessToken();
        } else {
            uploadAll();
        }
    }

    private void fetchAccessToken() {
        Call<RetrofitResult<List<AccessTokenVO>>> call = ApiClient.getProductUploadApi().getUploadAddress();
        call.enqueue(new ApiCallback<List<AccessTokenVO>>() {
            @Override
            public void onResult(List<AccessTokenVO> accessTokenVOS, RetrofitException e) {
                if (e == null) {
                    // Only the first element of the returned list is used.
                    accessToken = accessTokenVOS.get(0).getAccessToken();
                    uploadDomain = accessTokenVOS.get(0).getUploadAddress()+ File.separator;
                    downloadDomain = accessTokenVOS.get(0).getAddress()+ File.separator;
                    uploadAll();
                } else {
                    callback.onFailure();
                }
            }
        });
        // addCall hands the call to RequestManager, the same object whose cancelAll UploadService
        // calls before each new upload.
        addCall(call);
    }

    private void uploadAll() {
        if(CollectionUtils.isEmpty(filePaths)) {
            return;
        }
        // uploadDomain goes in as the task's domain argument, which sets QiniuUploader's upload
        // host. accessToken goes in as the upload token.
        new UploadTask(filePaths, accessToken, uploadDomain, QiniuUploader.UploadMode.INDEXED, compressMode,
                new UploadTask.UploadTaskCallback() {

                    @Override
                    public void onProgress(double progress) {

                    }

                    @Override
                    public void onFinished(HashMap<String, String> result, boolean failed) {
                        if (failed) {
                            callback.onFailure();
                        } else {
                            // The filePaths field is read when the task finishes, so the URLs
                            // follow its order, and a path listed twice gets the same URL twice.
                            // For example, downloadDomain d/ and key k1.jpg give d/k1.jpg.
                            List<String> fileUrls = new ArrayList<>(result.size());
                            for (String filePath : filePaths) {
                                fileUrls.add(new StringBuilder().append(downloadDomain)
                                        .append(result.get(filePath)).toString());
                            }
                            callback.onSuccess(filePaths, fileUrls);
                        }
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface UploadControllerCallback {
        void onFailure();

        void onSuccess(List<String> filePaths, List<String> fileUrls);
    }
}
