/*
 * Pre-downloads every step video of a plan into a shared cache directory, keeping one downloader
 * per plan id so that repeated requests reuse the same task batch. startDownload checks storage
 * permission, then doStartDownload rebuilds the VideoDownloadBatch with only the uncached URLs.
 * Depending on the network, it starts the batch at once or asks the user first through a dialog.
 * startGroupDownload attaches one wrapping listener to every task; it drops repeated error and
 * completion callbacks and forwards the rest to the single external listener, which is held
 * weakly. A connectivity receiver is registered while progress is reported and unregistered on
 * completion or stop.
 */
package app.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.mpdownloader.DownloadException;
import com.renvozo.nortadex.mpdownloader.DownloadManager;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import trace.TraceAnnotation;
import app.util.FileUtils;
import common.CollectionUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 美业计划预下载
 * 避免重复下载
 */
public class PlanDownloader
{
    private static final String TAG = "d";

    /**
     * Resolved lazily by getCacheDir and shared by all downloaders and by getVideoFile; it stays
     * null while resolution fails.
     */
    private static File cacheDir;

    /**
     * Application context, used for network checks and receiver registration so that no activity
     * is held by the downloader.
     */
    private Context context;

    /**
     * One downloader per plan id: getInstance returns the stored one, so a second request for the
     * same plan sees the existing batch and its running flag instead of building another.
     */
    private static WeakHashMap<Long, PlanDownloader> instances = new WeakHashMap<>();

    /**
     * 外部监听器的弱引用
     */
    private WeakReference<DownloadListener> listenerRef;

    /**
     * Created on first registration and set back to null by unregisterNetworkReceiver, so a later
     * registration builds a new receiver and listener.
     */
    private NetworkUtil.NetworkStateReceiver networkReceiver;

    /**
     * 任务列表
     */
    private VideoDownloadBatch group;

    /**
     * 该计划下载器下载的美业计划
     */
    private PlanDetailVO plan;

    /**
     * Private so that instances come only from getInstance, which records them by plan id.
     */
    private PlanDownloader(PlanDetailVO plan)
    {
        this.group = new VideoDownloadBatch();
        this.context = BaseNortadexApplication.getInstance();
        this.plan = plan;
    }

    /**
     * 获取实例
     */
    public static PlanDownloader getInstance(PlanDetailVO plan)
    {
        // Lookup is by plan.getId(); when a downloader already exists, the plan passed on this
        // call is ignored and the first plan object is kept.
        PlanDownloader downloader = instances.get(plan.getId());
        if (downloader == null)
        {
            downloader = new PlanDownloader(plan);
            instances.put(plan.getId(), downloader);
        }
        return downloader;
    }

    /**
     * 设置单一的监听
     */
    public void setListener(DownloadListener listener)
    {
        // Only one listener is kept and each call replaces the previous one; because the reference
        // is weak, the caller must hold the listener itself or callbacks stop reaching it.
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * 网络变化弹出流量提示对话框
     */
    private void showMobileDataDialog()
    {
        // With no foreground activity no dialog is shown and nothing is downloaded.
        Activity topActivity = BaseNortadexApplication.getInstance().getTopActivity();
        if (topActivity != null)
        {
            CommonDialog.Builder builder = new CommonDialog.Builder(topActivity);
            builder.setTitle("当前正在使用移动网络，继续下载会消耗流量，建议链接WIFI");
            builder.setNegativeButton("不下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Confirming starts the batch for the plan this downloader was created with.
                    startGroupDownload(plan);
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }
    }

    /**
     * 注册网络广播接收器
     */
    private void registerNetworkReceiver(Context context)
    {
        // The receiver and its listener are built once; later calls reuse them.
        if (networkReceiver == null)
        {
            networkReceiver = new NetworkUtil.NetworkStateReceiver(context);
            NetworkUtil.NetworkStateListener listener = new NetworkUtil.NetworkStateListener() {
                @Override
                @TraceAnnotation
                public void onNetworkStateChanged(int oldState, int newState)
                {
                    // Acts only when neither the previous nor the new state is mobile: the
                    // receiver is removed and, if a connection exists, the mobile-data dialog is
                    // shown.
                    if (oldState != NetworkUtil.TYPE_MOBILE && newState != NetworkUtil.TYPE_MOBILE)
                    {
                        unregisterNetworkReceiver(PlanDownloader.this.context);
                        if (NetworkUtil.isNetworkConnected(PlanDownloader.this.context))
                        {
                            promptMobileData();
                        }
                    }
                }

                /**
                 * 网络状态改变，弹出提示信息
                 */
                @TraceAnnotation
                private void promptMobileData()
                {
                    PlanDownloader.this.showMobileDataDialog();
                }
            };
            networkReceiver.setListener(listener);
        }
        // Runs on every call, including when the receiver already existed; the group listener
        // calls this method from each progress callback.
        context.registerReceiver(networkReceiver, new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 解绑网络广播接收器
     */
    private void unregisterNetworkReceiver(Context context)
    {
        // If unregistering throws, the error is logged and swallowed, and networkReceiver is not
        // cleared because the assignment below is skipped.
        try
        {
            if (networkReceiver != null)
            {
                context.unregisterReceiver(networkReceiver);
            }
            networkReceiver = null;
        }
        catch (Throwable error)
        {
            Debug.c(error);
        }
    }

    /**
     * 判断美业计划是否已经在本地缓存了
     */
    public static boolean isPlanCached(PlanDetailVO plan)
    {
        // A null plan counts as not cached, while a plan with no step videos counts as cached.
        // Entries with an empty URL are skipped, so a plan whose URLs are all empty is also
        // cached.
        if (plan == null)
        {
            return false;
        }

        final List<PlanStepVO.StepVideoInfoVO> videos = plan.getTotalStepVideos();

        if (CollectionUtils.isEmpty(videos))
        {
            return true;
        }

        final int size = videos.size();
        for (int index = 0; index < size; ++index)
        {
            PlanStepVO.StepVideoInfoVO video = videos.get(index);

            final String videoUrl = video.getVideoUrl();

            if (!TextUtils.isEmpty(videoUrl) && !isFileCached(videoUrl))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 开始下载
     */
    public boolean startDownload()
    {
        // Returns doStartDownload's result only when permission is already granted. Otherwise it
        // returns false and the download starts later from the permission callback, whose result
        // is not reported back.
        if (PermissionManager.hasPermission(
            BaseApplication.getApplication(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            return doStartDownload();
        }
        else
        {
            // Request code 100 is checked again in the callback so only this request's answer
            // starts the download; a denial does nothing.
            PermissionManager.getInstance().requestPermissions(BaseApplication.getApplication(), 100, new
                String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, null, new PermissionCallback() {
                @Override
                public void onPermissionResult(int requestCode, boolean result)
                {
                    if (requestCode == 100)
                    {
                        if (result)
                        {
                            doStartDownload();
                        }
                    }
                }
            });
        }
        return false;
    }

    /**
     * 开始真正的下载,已经拥有了读写权限
     */
    private boolean doStartDownload()
    {
        // Returns true only when there is nothing to fetch: no videos, or every URL already on
        // disk. It returns false when the cache directory is unavailable, a batch is already
        // running or there is no network, and also when the download was started or left to a
        // dialog.
        final File cacheDir = PlanDownloader.getCacheDir();
        if (cacheDir == null)
        {
            return false;
        }

        // Checked before reset, which would otherwise clear the running batch's tasks and sizes.
        if (group.isRunning())
        {
            return false;
        }

        // Reset drops earlier tasks and the memoized total size, so the batch and the size shown
        // in the dialog cover only this run's missing files.
        group.reset();

        // 要下载的视频列表
        final List<PlanStepVO.StepVideoInfoVO> videos = plan.getTotalStepVideos();
        // 没有视频需要下载
        if (CollectionUtils.isEmpty(videos))
        {
            return true;
        }

        // 为本地没有缓存的视频添加下载任务
        final int size = videos.size();
        for (int index = 0; index < size; ++index)
        {
            PlanStepVO.StepVideoInfoVO video = videos.get(index);
            final String videoUrl = video.getVideoUrl();
            if (TextUtils.isEmpty(videoUrl))
            {
                continue;
            }
            // hasTask skips a URL listed twice in the plan, so each file gets one task.
            if (!isFileCached(videoUrl) && !group.hasTask(videoUrl))
            {
                // Created without a listener; startGroupDownload attaches one to every task before
                // starting them.
                final VideoDownloadTask task =
                    new VideoDownloadTask(video, group, null);
                group.addTask(videoUrl, task);
            }
        }
        // 所有视频都已缓存
        if (group.isEmpty())
        {
            return true;
        }

        Context context = this.context;
        // 无网络
        if (!NetworkUtil.isNetworkConnected(context))
        {
            ToastUtils.showNetworkHint();
            return false;
        }
        else if (NetworkUtil.isWifiConnected(context))
        {
            // On Wi-Fi the batch starts without asking.
            startGroupDownload(plan);
        }
        else
        {
            // 移动网络
            if (group.isAllCompleted() || group.hasFailed())
            {
                showMobileDataDialog();
            }
            else
            {
                // The dialog shows the size estimated from the tasks' listed video lengths: two
                // videos of 2048 KB give 2 × 2048 × 1024 = 4194304 bytes, shown as 4.0MB.
                Activity activity = BaseNortadexApplication.getInstance().getTopActivity();
                if (activity != null)
                {
                    CommonDialog.Builder builder = new CommonDialog.Builder(
                        activity);
                    builder.setTitle(String.format("下载将会消耗 %.1fMB流量确定继续下载吗？", group.getTotalMegabytes()));
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            startGroupDownload(plan);
                            dialog.dismiss();
                        }
                    });
                    builder.build().show();
                }
            }
        }
        // False here even when the download was started or a dialog is pending; callers learn the
        // outcome through the listener.
        return false;
    }

    /**
     * 某一个下载文件是否缓存了
     */
    private static boolean isFileCached(String url)
    {
        // Cached means that the file derived for the URL under the cache directory exists.
        File file = getVideoFile(url);
        return file != null && file.exists();
    }

    public static File getCacheDir()
    {
        // Resolved once and kept. If resolving throws, the field stays null, null is returned and
        // the next call tries again.
        if (cacheDir == null)
        {
            try
            {
                cacheDir = FileUtils.getExternalImageDir(BaseNortadexApplication.getInstance());
            }
            catch (Exception e)
            {
                Debug.c(e);
            }

        }
        return cacheDir;
    }

    /**
     * 获取视频文件的本地缓存
     */
    public static File getVideoFile(String url)
    {
        // DownloadManager derives the local path from the URL and the cache directory, so
        // downloads, cache checks and playback all use the same file.
        return DownloadManager.getFilePath(url, PlanDownloader.getCacheDir());
    }

    /**
     * 开始下载当前美业计划的所有视频
     */
    private void startGroupDownload(PlanDetailVO plan)
    {
        // Built anew for each start, so the duplicate-suppression flags below apply to one run
        // only.
        DownloadListener listener = new DownloadListener() {
            // The first error pauses all tasks and is forwarded; later errors from other tasks are
            // dropped.
            boolean errorNotified;
            boolean completeNotified;

            @Override
            public void onProgress(float progress)
            {
                // Each progress update registers the network receiver, which watches connectivity
                // while the download runs.
                registerNetworkReceiver(PlanDownloader.this.context);
                if (listenerRef != null && listenerRef.get() != null)
                {
                    listenerRef.get().onProgress(progress);
                }
            }

            @Override
            public void onError(DownloadException e)
            {
                if (errorNotified)
                    return;
                group.pauseAll();
                errorNotified = true;
                if (listenerRef != null && listenerRef.get() != null)
                {
                    listenerRef.get().onError(e);
                }
            }

            @Override
            public void onComplete()
            {
                if (completeNotified)
                    return;

                // Completion and stop both remove the network receiver, ending the connectivity
                // watch for this run.
                unregisterNetworkReceiver(context);
                completeNotified = true;
                if (listenerRef != null && listenerRef.get() != null)
                {
                    listenerRef.get().onComplete();
                }
            }

            @Override
            public void onStop()
            {
                unregisterNetworkReceiver(context);
                if (listenerRef != null && listenerRef.get() != null)
                {
                    listenerRef.get().onStop();
                }
            }

            @Override
            public void onProgressDetail(float soFar, float total)
            {
                // Detail updates stop after an error or completion, so late progress from paused
                // tasks is not forwarded.
                if (errorNotified || completeNotified)
                {
                    return;
                }
                if (listenerRef != null && listenerRef.get() != null)
                {
                    listenerRef.get().onProgressDetail(soFar, total);
                }
            }
        };

        group.setListener(listener);
        // Reports an initial value, the total size in bytes divided by 1000, before any task
        // starts; this call also registers the network receiver.
        listener.onProgress(group.getTotalSize() / 1000);
        // Marked running before the tasks start, so a concurrent doStartDownload returns early
        // instead of resetting the batch.
        group.setRunning(true);
        group.startAll();
    }

    /**
     * 任务暂停下载
     */
    public void pause()
    {
        if (!group.isRunning()) {
            return;
        }
        // pauseAll asks the download manager to pause each task's URL; the tasks stay in the
        // batch.
        group.pauseAll();
    }

    /**
     * Reflects the batch's running flag, which the tasks clear when a download completes, stops or
     * fails.
     */
    public boolean isDownloading()
    {
        return group.isRunning();
    }
}
