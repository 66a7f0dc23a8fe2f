/*
 * A serializable bean for the account init response that holds the user id and a first-login flag,
 * with plain getters and setters.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 初始化用户账号的结果 (community/account/init).
 */
public class AccountInitResult implements Serializable {
    private long userId;
    private boolean firstLogin;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public boolean isFirstLogin() { return firstLogin; }
    public void setFirstLogin(boolean firstLogin) { this.firstLogin = firstLogin; }
}
