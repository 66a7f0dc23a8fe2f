/*
 * Holds one remembered sign-in as eight string fields, each with a plain getter and setter.
 * Nothing is checked, derived or defaulted, so any field stays null until it is set. Accessor
 * names keep the fields' snake_case spelling (getScreen_name, getPhone_cc, getOne_click), so code
 * that reads or writes this object by field or property name must use those exact spellings.
 */
package com.renvozo.library.account.bean;

/**
 * One account that signed in on this device, as the login screen remembers it.
 */
public class AccountSdkUserHistoryBean {
    /**
     * Every field starts null, and each getter returns whatever value was last set.
     */
    private String uid;
    private String screen_name;
    private String avatar;
    private String phone_cc;
    private String phone;
    private String email;
    private String platform;
    private String one_click;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOne_click() {
        return one_click;
    }

    public void setOne_click(String one_click) {
        this.one_click = one_click;
    }
}
