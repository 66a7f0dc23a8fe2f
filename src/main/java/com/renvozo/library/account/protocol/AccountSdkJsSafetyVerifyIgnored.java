package com.renvozo.library.account.protocol;

/**
 * The user skipped the safety check on the page: the page closes.
 */
public class AccountSdkJsSafetyVerifyIgnored extends AccountSdkJsCloseWebView {
}
