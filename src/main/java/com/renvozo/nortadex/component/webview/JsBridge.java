package com.renvozo.nortadex.component.webview;

public interface JsBridge {

    public static final String BRIDGE_SCRIPT_NAME = "WebViewJavascriptBridge.js";

    /**
     * 调用对应的JS函数
     *
     * @param handlerName JS端注册过的能够处理该类别的调用的函数名
     * @param data 传给JS端的原始数据
     * @param callback 数据处理结果回调
     */
    public void callJSFunc(String handlerName, String data, ResponseCallback callback);

    /**
     * 注册JS可以直接调用的函数
     *
     * @param functionName 与JS侧约定对应的功能所采用的名称
     * @param bridgeHandler 该功能能力的实现
     */
    public void registerJavaFunc(String functionName, BridgeHandler bridgeHandler);

    /**
     * 负责在内部处理一些页面加载完毕之后需要处理的事项
     */
    public void onPageFinished();
}
