/*
 * Schedules downloads so that only a bounded number run at once. Tasks wait in a ready list, each
 * mapped to its save path, and scheduleNext moves them into a running list and hands them to
 * HttpManager with a FileDownloadCallback. When a task errors or completes, its callback takes it
 * out of the running list and schedules again, then forwards the event to the subclass hooks.
 * Pause and cancel call clear() on running tasks and return them to the ready list. Every list
 * change runs while holding the queue's monitor, including changes triggered from download
 * callbacks.
 */
package app.download.core;

import android.content.Context;

import app.callback.FileDownloadCallback;
import app.http.HttpManager;
import app.http.HttpRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class DownloadQueue {

    private static final String TAG = "d";

    private Context context;

    private int maxRunning = 1;

    private LinkedList<HttpRequest>     readyList   = new LinkedList<>();

    private LinkedList<HttpRequest>     runningList = new LinkedList<>();

    private LinkedHashMap<HttpRequest, String>  taskTags   = new LinkedHashMap<>();

    public DownloadQueue(Context context, int maxRunning) {
        this.context = context;
        this.maxRunning = maxRunning;
    }

    /**
     * This only queues the task; nothing starts until refresh, cancelTask or a finishing task runs
     * scheduleNext. Enqueuing the same task twice adds a second ready entry and overwrites its
     * save path.
     */
    public synchronized void enqueue(HttpRequest newTask, String savePath) {
        readyList.add(newTask);
        taskTags.put(newTask, savePath);
    }

    /**
     * A running task is stopped and taken out of the running list first, so cancelTask only drops
     * it from the ready list and schedules again.
     */
    public synchronized void removeTask(HttpRequest task) {
        if (runningList.remove(task)) {
            task.clear();
        }
        cancelTask(task);
        readyList.remove(task);
    }

    /**
     * Running tasks are cleared through pauseAll before both lists are emptied, and nothing is
     * scheduled afterwards.
     */
    public synchronized void clear() {
        pauseAll();
        readyList.clear();
        runningList.clear();
    }

    public synchronized void refresh() {
        scheduleNext();
    }

    /**
     * A ready task is dropped. A running task is cleared and moved to the end of the ready list.
     * Then scheduling runs over whatever is ready.
     */
    public synchronized void cancelTask(HttpRequest task) {
        if (readyList.contains(task)) {
            readyList.remove(task);
        }
        if (runningList.contains(task)) {
            task.clear();
            runningList.remove(task);
            readyList.add(task);
        }
        scheduleNext();
    }

    /**
     * This does not call scheduleNext, so paused tasks stay ready until refresh or another
     * scheduling event.
     */
    public synchronized void pauseAll() {
        Iterator<HttpRequest> it = runningList.iterator();
        while (it.hasNext()) {
            HttpRequest task = it.next();
            task.clear();
            readyList.add(task);
            it.remove();
        }
    }

    private synchronized void scheduleNext() {
        if (runningList.size() > maxRunning) {
            FileDownloadLog.logger.debug(TAG, "strike running list : " + runningList.size());
            return;
        }
        if (readyList.isEmpty()) {
            FileDownloadLog.logger.debug(TAG, "ready list is empty.");
            return;
        }
        // Ready tasks without a save path are discarded here instead of being started.
        Iterator<HttpRequest> it = readyList.iterator();
        while (it.hasNext()) {
            HttpRequest task = it.next();
            String savePath = taskTags.get(task);
            if (savePath == null || "".equals(savePath)) {
                it.remove();
                continue;
            }
            if (runningList.size() <= maxRunning) {
                runningList.add(task);
                startTask(task, savePath);
                it.remove();
            }
        }
    }

    /**
     * Called on the download callback's thread. The synchronized method takes the queue lock
     * before removing the task and filling the freed slot.
     */
    private synchronized void onTaskError(HttpRequest task, int httpStatusCode, Exception e) {
        runningList.remove(task);
        FileDownloadLog.logger.warn(TAG, String.valueOf(e.getMessage()), e);
        scheduleNext();
    }

    private synchronized void onTaskFinish(HttpRequest task) {
        runningList.remove(task);
        scheduleNext();
    }

    private void startTask(final HttpRequest task, final String savePath) {
        // Events map to the subclass hooks as follows: onStart goes to onProgress, onProgress to
        // onSpeed, and onComplete to onResume. Each hook receives the queued task, not the
        // callback's own request argument.
        FileDownloadCallback c = new FileDownloadCallback(savePath) {
            @Override
            public void onError(HttpRequest req, int httpStatusCode, Exception e) {
                DownloadQueue.this.onTaskError(task, httpStatusCode, e);
                DownloadQueue.this.onError(task, httpStatusCode, e);
            }

            @Override
            public void onStart(long fileRangeLength, long totalRange) {
                DownloadQueue.this.onProgress(task, fileRangeLength, totalRange);
            }

            @Override
            public void onProgress(long contentLength, long currentRange, long rangeSpeed) {
                DownloadQueue.this.onSpeed(task, contentLength, currentRange, rangeSpeed);
            }

            @Override
            public void onComplete(long currentByteCount, long totalSize, long speed) {
                DownloadQueue.this.onTaskFinish(task);
                DownloadQueue.this.onResume(task, currentByteCount, totalSize, speed);
            }
        };
        HttpManager.getInstance().enqueueDefault(task, c);
    }

    public abstract void onError(HttpRequest task, int httpStatusCode, Exception e);

    public abstract void onProgress(HttpRequest task, long fileRangeLength, long totalRange);

    public abstract void onSpeed(HttpRequest task, long contentLength, long currentRange, long rangeSpeed);

    public abstract void onResume(HttpRequest task, long currentRange, long totalRange, long rangeSpeed);

}
