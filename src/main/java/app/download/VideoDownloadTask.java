/*
 * Receives DownloadManager callbacks for one video file and records its byte counts and its
 * success, completion and failure flags, turning them into batch-level notifications. Each
 * progress update re-reads the whole batch's progress and forwards it to the shared listener. When
 * every task in the batch has succeeded or completed, or when any one task fails, it notifies the
 * listener, clears the running flag and resets the batch.
 */
package app.download;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.mpdownloader.DownloadCallback;
import com.renvozo.nortadex.mpdownloader.DownloadException;

/**
 * 一个视频文件下载后，更新该任务对应的状态
 */
public class VideoDownloadTask implements DownloadCallback
{
    /** TAG */
    private static final String TAG = "c";

    /**
     * 下载视频信息
     */
    PlanStepVO.StepVideoInfoVO video;

    /**
     * 下载成功标记
     */
    volatile boolean succeeded = false;
    /**
     * 下载完成的标记
     */
    volatile boolean completed = false;
    /**
     * 下载失败标记
     */
    volatile boolean failed = false;

    /**
     * 任务集合,管理下载任务的共享数据
     */
    VideoDownloadBatch group;

    /**
     * 每KB的字节数
     */
    final long unitBytes = 1024;

    /**
     * 当前下载任务的进度
     */
    private volatile long downloadedBytes;

    /**
     * 当前下载的总文件大小
     */
    private volatile long totalBytes;

    /** 下载进度监听器 */
    DownloadListener listener;

    /** 当前进度通知器 */
    Runnable progressNotifier = new Runnable() {
        // Sends the batch-wide fraction as the first argument and the batch's total size in KB as
        // the second, for example 0.5 and 4096.0 for half of a 4 MB batch; it runs synchronously
        // on the thread that called onProgress.
        @Override
        public void run()
        {
            if (listener != null)
            {
                listener.onProgressDetail(
                    group.getProgress(),
                    1.0F * group.getTotalSize() / 1024);
            }
        }
    };

    public VideoDownloadTask(PlanStepVO.StepVideoInfoVO video, VideoDownloadBatch group, DownloadListener listener)
    {
        this.video = video;
        this.group = group;
        this.listener = listener;
    }

    public void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }

    public DownloadListener getListener()
    {
        return this.listener;
    }

    public PlanStepVO.StepVideoInfoVO getVideo()
    {
        return this.video;
    }

    /**
     * 通知任务完成
     */
    private void notifyComplete()
    {
        // The listener is told first, while the batch still holds its tasks. Then the batch is
        // marked stopped and reset, dropping every task so the next start rebuilds them from the
        // plan.
        if (listener != null)
        {
            listener.onComplete();
        }
        group.setRunning(false);
        group.reset();
    }

    /**
     * 通知任务停止
     */
    private void notifyStop()
    {
        // Same order as notifyComplete: listener first, then stop and reset.
        if (listener != null)
        {
            listener.onStop();
        }
        group.setRunning(false);
        group.reset();
    }

    /**
     * 通知任务出错
     */
    private void notifyError(DownloadException e)
    {
        if (listener != null)
        {
            listener.onError(e);
        }
        group.setRunning(false);
        group.reset();
    }


    /**
     * 下载成功后更新任务
     */
    @Override
    public void onSuccess(String taskId)
    {
        // The stop notification fires only once every task in the batch has reported success.
        succeeded = true;
        if (group.isAllSucceeded())
        {
            notifyStop();
        }
    }

    @Override
    public void onCompleted(String taskId)
    {
        completed = true;
        // The batch is marked not running as soon as any one task completes, before the other
        // tasks are checked.
        group.setRunning(false);
        if (group.isAllCompleted())
        {
            notifyComplete();
        }
    }

    @Override
    public void onError(String taskId, DownloadException e)
    {
        if (e != null)
        {
            e.log(String.format("Fail to download %s", video.getVideoUrl()));
        }
        // A single failed file ends the whole batch: the listener is notified and the batch is
        // reset.
        this.failed = true;
        notifyError(e);
    }

    @Override
    public void onStart(String taskId)
    {
    }

    public long getDownloadedBytes()
    {
        return downloadedBytes;
    }

    public long getTotalBytes()
    {
        return totalBytes;
    }

    @Override
    public void onProgress(String taskId, long soFar, long total)
    {
        Debug.a(
            TAG,
            String.format("taskId=%s, soFar=%d, total=%d, progressSize=%d",
                taskId,
                soFar,
                total,
                downloadedBytes));
        // Both values replace the earlier ones; the log line above prints the previous
        // downloadedBytes because it runs before this update.
        totalBytes = total;
        // 更新成员变量
        downloadedBytes = soFar;
        // 更新共享进度
        progressNotifier.run();
    }
}
