package app.download;

import com.renvozo.nortadex.mpdownloader.DownloadException;

/**
 * 下载监听回调
 */
public interface DownloadListener
{
    /**
     * 进度回调
     */
    void onProgress(float progress);

    /**
     * 出错
     */
    void onError(DownloadException e);

    /**
     * 下载完成
     */
    void onComplete();

    /**
     * 停止
     */
    void onStop();

    /**
     * 更详细的下载进度
     */
    void onProgressDetail(float soFar, float total);
}
