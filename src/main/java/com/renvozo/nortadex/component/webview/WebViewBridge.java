/*
 * Two-way message bridge between a page and Java. The page calls handleMessageFromJs with JSON,
 * which is parsed, moved to the main thread, and routed by dispatchMessage. A message carrying a
 * responseId goes to a pending Java callback; any other message goes to a registered handler. Java
 * calls to the page become messages that wait in a queue until onPageFinished and are then sent as
 * javascript: URLs. Pending callbacks are kept by id in responseCallbacks until their answer
 * arrives.
 */
package com.renvozo.nortadex.component.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.thread.ThreadUtils;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewBridge implements JsBridge {

    private WebView webView;

    /**
     * Outgoing messages wait here until the first page load finishes. flushMessageQueue then sends
     * them and sets this to null, and null from then on means send at once.
     */
    private List<BridgeMessage> messageQueue = new ArrayList<BridgeMessage>();

    // 设置默认的Handler实现
    private BridgeHandler defaultHandler = new DefaultBridgeHandler();

    /**
     * Incremented for each Java call that expects a reply, so each callback id gets a distinct
     * number.
     */
    private long callbackCounter = 0;

    // Java注册的用来执行JS调用之后对应的监听集合
    private Map<String, ResponseCallback> responseCallbacks = new HashMap<>(16);

    // 可用于从JS端调用的Java功能SET 以function name和对应的功能的具体实现作为KV
    private Map<String, BridgeHandler> handlers = new HashMap<>(16);

    private Handler handler = null;

    /**
     * 初始化
     */
    WebViewBridge(WebView webView) {
        this.webView = webView;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * JS调用该函数来向Native发送消息
     *
     * @param message JS发来的JSON消息
     */
    @JavascriptInterface
    public void handleMessageFromJs(String message) {
        // JavascriptInterface methods are called on a WebView background thread, so parsing
        // happens there and dispatching is posted to the main looper, where the handlers run.
        final BridgeMessage bridgeMessage = BridgeMessage.fromJson(message);

        // JavascriptInterface方法可能不在主线程，切到UI线程处理
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(bridgeMessage);
            }
        });

    }

    private void dispatchMessage(BridgeMessage message) {
        // JS对Java调用返回的结果带有responseId
        if (!TextUtils.isEmpty(message.getResponseId())) {
            handleResponse(message);
        } else { // JS主动调用Java
            handleRequest(message);
        }
    }

    /**
     * With a callbackId, the handler's result is sent back in a message whose responseId is that
     * id. Without one, a no-op callback is passed so handlers can always call onResult. An empty
     * handler name picks the default handler, while a name with no registered handler drops the
     * request and it is never answered.
     */
    private void handleRequest(final BridgeMessage message) {

        final String callbackId = message.getCallbackId();
        ResponseCallback responseCallback;
        // JS调用时带有callbackId则需要回传结果，否则忽略结果
        if (!TextUtils.isEmpty(callbackId)) {
            responseCallback = new ResponseCallback() {
                @Override
                public void onResult(String data) {
                    BridgeMessage responseMessage = new BridgeMessage();
                    responseMessage.setResponseId(callbackId);
                    responseMessage.setResponseData(data);
                    sendMessage(responseMessage);
                }
            };
        } else {
            responseCallback = new ResponseCallback() {
                @Override
                public void onResult(String data) {

                }
            };
        }

        BridgeHandler bridgeHandler;
        if (!TextUtils.isEmpty(message.getHandlerName())) {
            bridgeHandler = handlers.get(message.getHandlerName());
        } else {
            bridgeHandler = defaultHandler;
        }

        if (bridgeHandler != null) {
            bridgeHandler.handle(message.getData(), responseCallback);
        }
    }

    private void handleResponse(BridgeMessage message) {
        String responseId = message.getResponseId();
        // Each pending callback runs once and is then removed from the map.
        ResponseCallback callback = responseCallbacks.get(responseId);

        callback.onResult(message.getResponseData());
        responseCallbacks.remove(responseId);
    }

    /**
     * 使用bridge加载这个页面
     *
     * @param url 要加载的地址
     * @param responseCallback 包含完成后需要处理的内容
     */
    public void loadUrl(String url, ResponseCallback responseCallback) {
        webView.loadUrl(url);
        // The callback is stored under the function name taken from the URL, so an answer whose
        // responseId equals that name reaches it.
        responseCallbacks.put(callbackIdFromUrl(url), responseCallback);
    }

    /** The bridge function a javascript: URL calls, under which the page answers it. */
    private static String callbackIdFromUrl(String url) {
        // Strips a leading javascript: and then a leading WebViewJavascriptBridge., and keeps the
        // text before the first parenthesis. For example,
        // javascript:WebViewJavascriptBridge.init(1) gives init, and a URL with neither prefix nor
        // parenthesis comes back whole.
        String call = url.replaceFirst("^javascript:", "").replaceFirst("^WebViewJavascriptBridge\\.", "");
        int paren = call.indexOf('(');
        return paren < 0 ? call : call.substring(0, paren);
    }

    /**
     * 调用JS注册的处理函数
     *
     * @param handlerName 被调JS方法名
     * @param data 参数
     * @param callback 响应回调
     */
    private void invokeJs(String handlerName, String data, ResponseCallback callback) {
        BridgeMessage message = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (callback != null) {
            // Ids look like JAVA_CB_3_1520, made of the running counter and then the calling
            // thread's CPU time in milliseconds. An answer must carry this id as its responseId to
            // reach the callback.
            String callbackId = String.format("JAVA_CB_%s", ++callbackCounter + "_" + SystemClock
                    .currentThreadTimeMillis());
            responseCallbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        sendMessage(message);
    }

    private void sendMessage(BridgeMessage message) {
        if (messageQueue != null) {
            messageQueue.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    /**
     * 将消息转为JS调用发给页面
     *
     * @param message 要发送的消息
     */
    private void dispatchToJs(BridgeMessage message) {
        // 转义反斜杠、双引号和单引号
        String messageJson = String.format("javascript:WebViewJavascriptBridge" +
                "._handleMessageFromNative('%s');", message.toJson().replace("\\", "\\\\")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"").replace("'", "\\'"));
        // 必须在UI线程调用
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.webView.loadUrl(messageJson);
        } else {
            // Off the main thread, the script load is posted to the main thread and happens after
            // this method has returned.
            final String scriptFinal = messageJson;
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    WebViewBridge.this.webView.loadUrl(scriptFinal);
                }
            });
        }
    }

    /**
     * Sends queued messages in the order they were added, then drops the queue, so later
     * onPageFinished calls do nothing and later messages skip queueing.
     */
    private void flushMessageQueue() {
        if (messageQueue != null) {
            for (BridgeMessage message : messageQueue) {
                dispatchToJs(message);
            }
            messageQueue = null;
        }
    }

    @Override
    public void callJSFunc(String handlerName, String data, final ResponseCallback callback) {
        this.invokeJs(handlerName, data, callback);
    }

    @Override
    public void registerJavaFunc(String functionName, BridgeHandler bridgeHandler) {
        if (bridgeHandler != null) {
            // A null handler is ignored; registering the same name again replaces the earlier
            // handler.
            this.handlers.put(functionName, bridgeHandler);
        }
    }

    @Override
    public void onPageFinished() {
        flushMessageQueue();
    }
}
