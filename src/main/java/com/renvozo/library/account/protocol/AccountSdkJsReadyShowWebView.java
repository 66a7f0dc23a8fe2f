package com.renvozo.library.account.protocol;

/**
 * A page opened behind a transparent screen has loaded and can be seen.
 */
public class AccountSdkJsReadyShowWebView extends AccountSdkJsShowWebview {
}
