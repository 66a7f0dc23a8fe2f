/*
 * Fallback handler for page calls that name no handler; it answers with a fixed string whenever a
 * callback is given.
 */
package com.renvozo.nortadex.component.webview;

public class DefaultBridgeHandler implements BridgeHandler {

    String defaultHandlerName = "DefaultHandler";

    @Override
    public void handle(String data, ResponseCallback responseCallback) {

        if (responseCallback != null) {
            responseCallback.onResult("DefaultHandler response data");
        }
    }
}
