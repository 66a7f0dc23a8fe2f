/*
 * Reports a share's success or failure for a named platform.
 */
package app.share;

public interface ShareResultListener {
    /**
     * 分享成功回调接口
     */
    void onSuccess(String platform);

    /**
     * 分享失败回调接口
     */
    void onFailure(String platform);
}
