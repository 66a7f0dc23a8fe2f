/*
 * Callbacks through which OtaTransfer reports errors, progress, completion and each stage of an
 * update.
 */
package ota;

public interface OtaStatusListener {
    void onComplete();
    void onError(String errorDetail);
    void onProgress(int progress, String speed);
    // 进入重启状态
    void onRebooting();
    // 重新连接
    void onReconnecting();
    // 已连接
    void onConnected();
    // 开始ota
    void onOtaStarted();
    void onEnterOtaMode();
}
