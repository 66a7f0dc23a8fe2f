/*
 * A serializable bean for the account info response that holds the user id and a flag marking a
 * new user, with getters and setters.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 账户基本信息 (community/account/info).
 */
public class AccountInfoResult implements Serializable {
    private long userId;
    private boolean newUser;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public boolean isNewUser() { return newUser; }
    public void setNewUser(boolean newUser) { this.newUser = newUser; }
}
