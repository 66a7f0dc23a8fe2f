package com.renvozo.nortadex.mpdownloader;

/**
 * What a download reports, on the main thread, keyed by the task's url. The plan videos follow
 * start, progress, success then completed; the OTA package follows start, progress, complete;
 * either may end in error or cancel.
 */
public interface DownloadCallback {

    default void onStart(String taskId) {
    }

    default void onProgress(String taskId, long soFar, long total) {
    }

    default void onSuccess(String taskId) {
    }

    default void onCompleted(String taskId) {
    }

    default void onComplete(String path) {
    }

    default void onError(String taskId, DownloadException e) {
    }

    default void onCancel(String taskId) {
    }
}
