/*
 * Base for beans that carry a client-only loading state next to their server data.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.base;

/**
 * 含有状态的基类
 *
 */
public class BaseStatusBean {

    /**
     * Values for appLocalStatus; a new instance starts at STATUS_NORMAL.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAILED = 2;

    public static final int BEAUTY_MANAGER_NURSE_SKIN_CARE = 1;//"1":"护肤",
    public static final int BEAUTY_MANAGER_NURSE_MAKE_UP = 2; //"2":"妆容",

    /**
     * 本地状态，不用共享
     */
    private transient int appLocalStatus = STATUS_NORMAL;

    /**
     * The field is transient, so Gson neither reads nor writes it.
     */
    public int getAppLocalStatus() {
        return appLocalStatus;
    }

    public void setAppLocalStatus(int appLocalStatus) {
        this.appLocalStatus = appLocalStatus;
    }
}
