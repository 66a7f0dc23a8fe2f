package com.renvozo.library.account.bean;

/**
 * The platforms an account can sign in with, by the name the account server and pages use.
 */
public enum AccountSdkPlatform {
    QQ("qq"),
    WECHAT("weixin"),
    SINA("weibo"),
    FACEBOOK("facebook"),
    GOOGLE("google");

    private final String value;

    AccountSdkPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
