/*
 * Callbacks for the outcome of one upload, each given its key. UploadListenerAdapter implements
 * all three as no-ops, so callers override only what they need.
 */
package com.renvozo.businessbase.qiniu;

public interface UploadListener {

    void onSuccess(String qiniuKey);

    void onFailure(String qiniuKey);

    void onCancel(String qiniuKey);

    class UploadListenerAdapter implements UploadListener {

        @Override
        public void onSuccess(String key) {

        }

        @Override
        public void onFailure(String key) {

        }

        @Override
        public void onCancel(String key) {

        }
    }

}
