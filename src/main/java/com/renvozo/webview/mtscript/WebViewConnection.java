package com.renvozo.webview.mtscript;

/**
 * The web page that asked for a new page to be opened, for the new page to answer through.
 */
public interface WebViewConnection {
}
