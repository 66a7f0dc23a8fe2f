/*
 * Bean marked as IHttpVO holding an upgrade notice: a title, text content, a version code kept as
 * a String rather than a number, an address string and two flags, show and force. Each field is
 * read and written only through its getter and setter, which do no checks, so any field may be
 * null or false when not set.
 */
package com.renvozo.nortadex.core.bean.app;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class AppUpgradeInfoVO implements IHttpVO {
    private String title;
    private String versionCode;
    private String content;
    private boolean show;
    private String address;
    private boolean force;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
