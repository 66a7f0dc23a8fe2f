package app.share;

/**
 * 分享错误监听
 */
public interface ShareErrorListener {
    /**
     * 分享被取消
     */
    void onCancel(String platform);

    /**
     * 分享失败
     */
    void onError(String platform);
}
