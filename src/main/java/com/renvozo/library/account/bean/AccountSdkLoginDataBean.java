package com.renvozo.library.account.bean;

/**
 * What the login screen is opened with: its title, the login type (LoginHelper.LOGIN_TYPE_ONE for the
 * email form, anything else for the phone form) and the colours of its tick and cursor (0 for the
 * defaults).
 */
public class AccountSdkLoginDataBean implements java.io.Serializable {
    private String title;
    private int type;
    private int tickColor;
    private int cursorColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTickColor() {
        return tickColor;
    }

    public void setTickColor(int tickColor) {
        this.tickColor = tickColor;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }
}
