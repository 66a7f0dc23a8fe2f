/*
 * Holds a confirmed count, today's confirmed count and a server timestamp as a Serializable object
 * with plain accessors.
 */
package com.renvozo.nortadex.core.bean.user;

import java.io.Serializable;

public class KolCommissionVO implements Serializable{
    private int confirmNumber;
    private int todayConfirmNumber;
    /**
     * A long value from the server; no unit or conversion is applied here, and the getter returns
     * it as set.
     */
    private long serverDateTime;

    public long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public int getConfirmNumber() {
        return confirmNumber;
    }

    public void setConfirmNumber(int confirmNumber) {
        this.confirmNumber = confirmNumber;
    }

    public int getTodayConfirmNumber() {
        return todayConfirmNumber;
    }

    public void setTodayConfirmNumber(int todayConfirmNumber) {
        this.todayConfirmNumber = todayConfirmNumber;
    }
}
