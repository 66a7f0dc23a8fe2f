package com.renvozo.nortadex.component.webview;

/**
 * Description: 处理由JS主动发起的调用
 */

public interface BridgeHandler {
    /**
     * 处理由JS端发起的调用
     * @param data JS主动调用是的参数
     * @param responseCallback 用来告知对应的消息已经处理完毕
     */
    public void handle(String data, final ResponseCallback responseCallback);
}
