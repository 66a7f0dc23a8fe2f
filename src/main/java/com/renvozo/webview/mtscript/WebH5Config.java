package com.renvozo.webview.mtscript;

/**
 * The H5 settings a CommonWebView's pages share; the web view keeps one (CommonWebView
 * getWebH5Config). It holds no settings: nothing in this program sets or reads any.
 */
public class WebH5Config {
}
