package com.renvozo.library.account.protocol;

/**
 * The account passed its safety check on the page: the page closes.
 */
public class AccountSdkJsSafetyVerified extends AccountSdkJsCloseWebView {
}
