/*
 * Holds the download tasks for one plan run, keyed by video URL, and combines their state. It
 * tracks the total size estimated from the videos' listed lengths, the bytes downloaded, and the
 * success, completion and failure flags. PlanDownloader fills it with addTask, attaches a listener
 * with setListener and then calls startAll. Each VideoDownloadTask reads these totals back when it
 * reports progress or finishes. The tasks call reset themselves when a run ends, clearing tasks
 * and cached sizes so the batch object is reused across runs.
 */
package app.download;

import com.renvozo.nortadex.mpdownloader.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 一组下载任务
 */
public class VideoDownloadBatch
{
    private static final String TAG = "a";
    /**
     * 下载任务集合
     */
    Map<String, VideoDownloadTask> tasks = new HashMap<>(16);

    /**
     * 文件小计总大小(B)
     */
    float totalBytes = 0;

    float cachedRatio = 0;

    long sizeHint;

    /** 任务是否正在运行 */
    private volatile boolean running = false;

    public synchronized void setRunning(boolean value)
    {
        running = value;
    }

    public synchronized boolean isEmpty()
    {
        return tasks.isEmpty();
    }

    public void setListener(DownloadListener listener)
    {
        // Must run after all tasks are added and before startAll; a task added later keeps the
        // listener it was constructed with.
        for (VideoDownloadTask task : tasks.values())
        {
            task.setListener(listener);
        }
    }

    public void startAll()
    {
        final File cacheDir = PlanDownloader.getCacheDir();
        for (VideoDownloadTask task : tasks.values())
        {
            // Each task is passed as its own DownloadManager callback, so that task's flags and
            // byte counts are updated per file.
            DownloadManager.getInstance().download(task.getVideo().getVideoUrl(), cacheDir, task);
        }
    }

    public synchronized boolean isRunning()
    {
        return running;
    }

    public synchronized void setSizeHint(int size)
    {
        sizeHint = size;
    }

    /**
     * 获取所有视频的总大小(B)
     */
    public float getTotalBytes()
    {
        // Memoized once positive, while a sum of zero is recomputed on each call. Lengths are in
        // KB: 1500 KB becomes 1536000 bytes.
        if (totalBytes > 0)
        {
            return totalBytes;
        }

        long size = 0;
        for (VideoDownloadTask task : tasks.values())
        {
            size += task.getVideo().getVideoLengthKB() * 1024L;
        }
        totalBytes = size;
        return totalBytes;
    }

    /**
     * 获取所有视频的总大小(MB)
     */
    public float getTotalMegabytes()
    {
        // Converts bytes to MB with 1024 × 1024: 4194304 bytes gives 4.0.
        return getTotalSize() / (1024F * 1024);
    }

    /**
     * 获取所有视频的总大小(B)
     */
    public float getTotalSize()
    {
        return getTotalBytes();
    }

    /**
     * 获取总的下载字节数
     */
    public long getDownloadedBytes()
    {
        // Sums the latest soFar values reported by each task; not synchronized, so it reads
        // whatever the tasks last wrote.
        Iterator<VideoDownloadTask> iterator = tasks.values().iterator();
        long soFarSum = 0;
        while (iterator.hasNext())
        {
            soFarSum = soFarSum + iterator.next().getDownloadedBytes();
        }
        return soFarSum;
    }

    /**
     * 获取执行百分比
     */
    public synchronized float getProgress()
    {
        // Yields a fraction, not a percentage: 3 MB of 4 MB gives 0.75. A zero total counts as
        // finished and returns 1.0.
        final float totalBytes = getTotalSize();
        if (totalBytes <= 0)
        {
            return 1.0f;
        }
        return getDownloadedBytes() * 1.0f / totalBytes;
    }

    /**
     * 添加下载任务
     */
    public synchronized void addTask(String url, VideoDownloadTask task)
    {
        // A URL already present keeps its first task.
        if (tasks.containsKey(url))
        {
            return;
        }
        tasks.put(url, task);
    }

    public void pauseAll()
    {
        for (VideoDownloadTask task : tasks.values())
        {
            String url = task.getVideo().getVideoUrl();
            DownloadManager.getInstance().pause(url);
        }
    }

    public void resumeAll()
    {
        final File cacheDir = PlanDownloader.getCacheDir();
        for (VideoDownloadTask task : tasks.values())
        {
            String url = task.getVideo().getVideoUrl();
            // Issues the same download call as startAll, with each task as its callback again.
            DownloadManager.getInstance().download(url, cacheDir, task);
        }
    }

    /**
     * 是否包含指定的任务,使用视频的下载地址作为唯一标识符
     */
    public synchronized boolean hasTask(String url)
    {
        return tasks.containsKey(url);
    }

    /**
     * 重置所有数据
     */
    public synchronized void reset()
    {
        // Also clears running and the memoized total, so getTotalBytes recomputes for the next set
        // of tasks.
        this.tasks.clear();
        this.totalBytes = 0;
        this.cachedRatio = 0;
        this.sizeHint = 0;
        this.running = false;
    }

    /**
     * 任务集合内是否都成功了
     */
    public synchronized boolean isAllSucceeded()
    {
        // An empty batch counts as all succeeded and all completed, and hasFailed returns false
        // for it.
        boolean result = true;
        for (VideoDownloadTask task : tasks.values())
        {
            result = result && task.succeeded;
            if (!result)
            {
                return false;
            }
        }
        return result;
    }

    /**
     * 任务集合是否都完成了
     */
    public synchronized boolean isAllCompleted()
    {
        boolean result = true;
        for (VideoDownloadTask task : tasks.values())
        {
            result = result && task.completed;
            if (!result)
            {
                return false;
            }
        }
        return result;
    }

    /**
     * 是否存在下载失败的任务
     */
    public synchronized boolean hasFailed()
    {
        boolean result = false;
        for (VideoDownloadTask task : tasks.values())
        {
            result = result || task.failed;
            if (result)
            {
                return true;
            }
        }
        return result;
    }
}
