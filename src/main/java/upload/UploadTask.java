/*
 * Adapts the base upload task to a callback that works by position. It uploads the given paths
 * without compression and turns the base result map, keyed by local path, into a list in path
 * order. Progress passes through unchanged.
 */
package upload;

import com.renvozo.businessbase.qiniu.QiniuUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The qiniu upload of a post's files, answering with the uploaded addresses in the order of the
 * given paths (null where a file failed).
 */
public class UploadTask extends com.renvozo.businessbase.qiniu.UploadTask {

    public interface UploadCallback {
        void onComplete(List<String> urls, boolean failed);

        void onProgress(double percent);
    }

    public UploadTask(final List<String> paths, String token, String domain, @QiniuUploader.UploadMode int mode, final UploadCallback callback) {
        super(paths, token, domain, mode, QiniuUploader.CompressMode.NONE, new UploadTaskCallback() {
            @Override
            public void onProgress(double progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onFinished(HashMap<String, String> result, boolean failed) {
                // A null map yields null urls. Otherwise the list has one entry per path: paths
                // [a, b] with only a uploaded give [urlA, null], and a repeated path gets the same
                // address at both places.
                List<String> urls = null;
                if (result != null) {
                    urls = new ArrayList<>();
                    for (String path : paths) {
                        urls.add(result.get(path));
                    }
                }
                callback.onComplete(urls, failed);
            }
        });
    }
}
