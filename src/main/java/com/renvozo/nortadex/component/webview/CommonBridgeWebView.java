/*
 * Web view that creates and owns its JS bridge when constructed. Every constructor calls init,
 * which hides the scroll bars, enables JavaScript and builds the bridge through BridgeFactory.
 * Handler registration and calls to page functions are then forwarded to that bridge.
 */
package com.renvozo.nortadex.component.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.renvozo.appbase.AppConfig;
import com.renvozo.webview.core.CommonWebView;

public class CommonBridgeWebView extends CommonWebView {

    private JsBridge jsBridge;

    public CommonBridgeWebView(Context context) {
        super(context);
        init();
    }

    public CommonBridgeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CommonBridgeWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.debuggable) {
            CommonWebView.setWebContentsDebuggingEnabled(true);
        }

        // The bridge is created last, after the settings. registerHandler and callHandler depend
        // on it being set, which every constructor ensures.
        jsBridge = BridgeFactory.createBridge(this);
    }

    public JsBridge getJSInterface() {
        return this.jsBridge;
    }

    /**
     * 注册处理来自JS消息的handler
     *
     * @param handlerName 与JS约定处理同一类型消息的该参数需要一致，这样才可以找到对应的handler
     * @param bridgeHandler 具体处理消息的实例
     */
    public void registerHandler(String handlerName, BridgeHandler bridgeHandler) {
        jsBridge.registerJavaFunc(handlerName, bridgeHandler);
    }

    /**
     * 调用JS具体功能对应的函数
     *
     * @param handlerName 处理该类型消息的能力的统一标示 JS与Native分别注册该数据来得到对应的handler
     * @param data 传念给JS的原始数据
     * @param responseCallback 处理结果的回调
     */
    public void callHandler(String handlerName, String data, final ResponseCallback responseCallback) {
        // The bridge holds messages sent before the first page load finishes and delivers them to
        // the page only once that load completes.
        jsBridge.callJSFunc(handlerName, data, responseCallback);
    }

}
