package com.renvozo.library.account.protocol;

/**
 * The account's safety check was handed in on the page: the page closes.
 */
public class AccountSdkJsSafetyVerifiySubmited extends AccountSdkJsCloseWebView {
}
