// Tells the page that the app's bridge (WebViewJavascriptBridge) is ready, once per page.
(function () {
    if (!window.WebViewJavascriptBridge || window.WebViewJavascriptBridge.ready) {
        return;
    }
    window.WebViewJavascriptBridge.ready = true;
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady', false, false);
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
