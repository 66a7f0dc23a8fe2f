package com.renvozo.library.account.bean;

/**
 * The last login's answer, kept to tell the last account that signed in.
 */
public class AccountSdkLoginSuccessBean {
    private String access_token;
    private long expires_at;
    private com.google.gson.JsonObject user;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public com.google.gson.JsonObject getUser() {
        return user;
    }

    public void setUser(com.google.gson.JsonObject user) {
        this.user = user;
    }
}
