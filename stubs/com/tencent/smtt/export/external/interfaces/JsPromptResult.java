/* Stand-in for the Tencent X5 web view's JsPromptResult (X5 is not served): the answer to a page's prompt(). */
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult {
    void cancel();

    void confirm(String result);
}
