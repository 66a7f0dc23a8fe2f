package com.renvozo.nortadex.mpwebview;

/**
 * The screen's own answers to a page's bridge calls: "" when handled, null when the screen leaves
 * the call to the web view.
 */
public interface JsOperationHandler {
    String handleJsOperation(String method, String data);
}
