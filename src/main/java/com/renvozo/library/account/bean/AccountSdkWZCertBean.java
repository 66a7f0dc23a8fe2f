package com.renvozo.library.account.bean;

/**
 * The outcome of the bank's real-name certification, handed back to the page that asked for it.
 */
public class AccountSdkWZCertBean {
}
