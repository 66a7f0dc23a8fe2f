/*
 * Downloads a url into a file on one of two worker threads and reports start, progress and the end
 * to its DownloadCallback through a main thread Handler. A download is written to a part file
 * beside the target and renamed into place only once complete, so a file at the target path is
 * taken as finished and returned at once without a request. The running map, keyed by url, keeps a
 * second request for a url in progress from starting and lets cancel reach the task. cancel flags
 * the task and cancels its OkHttp call; the worker notices at its next read or in the failed call
 * and reports onCancel instead of onError.
 */
package com.renvozo.nortadex.mpdownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url to a file on a worker thread and reports to its callback on the main thread.
 * A url's file in a folder is named by the url (getFilePath), so a finished file is found again
 * without a download; the file appears only once it is complete.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Two threads: at most two downloads run at once, and later ones wait in the executor's queue
     * before their onStart is posted.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Concurrent, since tasks remove themselves from worker threads while download and cancel run
     * on the caller's thread.
     */
    private final Map<String, Task> running = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The file a url is kept in under dir: the url's MD5 and the url's own extension. */
    public static File getFilePath(String url, File dir) {
        // If MD5 is not available the url itself is used as the name.
        String name = url;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // The digest as a positive number, padded to 32 hex digits.
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception ignored) {
        }
        // Query and fragment are cut off before looking for an extension.
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(dir, name);
    }

    public void download(String url, File dir, DownloadCallback callback) {
        downloadToPath(url, getFilePath(url, dir).getPath(), callback);
    }

    public void downloadToPath(final String url, final String path, final DownloadCallback callback) {
        // A url already running is ignored: the new callback gets no calls at all.
        if (running.containsKey(url)) {
            return;
        }
        final Task task = new Task(url, new File(path), callback);
        running.put(url, task);
        executor.execute(task);
    }

    /** Stops the url's download; its partial file is dropped and a later download starts over. */
    public void pause(String url) {
        // No resume state is kept: the part file is deleted, so a later download starts from the
        // first byte.
        cancel(url);
    }

    public void cancel(String url) {
        // Removed first, so a new download of the url can start while this task is still winding
        // down.
        Task task = running.remove(url);
        if (task != null) {
            task.stopped.set(true);
            Call call = task.call;
            if (call != null) {
                // Cancelling the call makes a blocked execute or read throw an IOException, which
                // the catch below reports as a cancel.
                call.cancel();
            }
        }
    }

    private class Task implements Runnable {
        final String url;
        final File target;
        final DownloadCallback callback;
        final AtomicBoolean stopped = new AtomicBoolean();
        /**
         * Volatile because cancel reads it from another thread while fetch sets it.
         */
        volatile Call call;

        Task(String url, File target, DownloadCallback callback) {
            this.url = url;
            this.target = target;
            this.callback = callback;
        }

        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(url);
                }
            });
            // The worker thread's id in the name keeps two tasks for one url on different threads
            // from writing the same part file.
            File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
            try {
                // An existing target means a finished earlier download: no request is made and
                // success is reported directly.
                if (!target.exists()) {
                    try {
                        fetch(part);
                    } catch (RuntimeException e) {
                        // Wrapped so that a runtime failure inside fetch takes the same cleanup
                        // and error path as an io failure.
                        throw new IOException(e);
                    }
                }
                // A stop during the copy leaves fetch without an exception and without the rename,
                // so the part is dropped here.
                if (stopped.get()) {
                    part.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel(url);
                        }
                    });
                    return;
                }
                // Success posts the three success callbacks in this order, with the target path in
                // the last.
                running.remove(url);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(url);
                        callback.onCompleted(url);
                        callback.onComplete(target.getPath());
                    }
                });
            } catch (final IOException e) {
                part.delete();
                // Removes only this task's entry, so a newer task for the same url that cancel
                // already let in is left alone.
                running.remove(url, this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread: a call cancelled by cancel ends here, and is
                        // reported as a cancel rather than an error.
                        if (stopped.get()) {
                            callback.onCancel(url);
                        } else {
                            callback.onError(url, new DownloadException(url, e));
                        }
                    }
                });
            }
        }

        private void fetch(File part) throws IOException {
            File dir = target.getParentFile();
            // Missing parent folders are created first; failing that, the download ends in
            // onError.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Can't create " + dir);
            }
            // Stored before execute so cancel can reach a call that is still connecting.
            call = client.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server gives no length, and onProgress then
                // receives -1 as total.
                final long total = response.body().contentLength();
                long soFar = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int read;
                    // The stop flag is checked before each 16 KiB read, and one progress post
                    // follows each chunk written.
                    while (!stopped.get() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        soFar += read;
                        // A final copy for the posted Runnable, taken at this chunk, not the value
                        // when it runs.
                        final long done = soFar;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(url, done, total);
                            }
                        });
                    }
                }
            }
            // Renamed only when the copy ran to the end; a stopped copy is left for run to delete.
            if (!stopped.get() && !part.renameTo(target)) {
                throw new IOException("Can't move " + part + " to " + target);
            }
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
