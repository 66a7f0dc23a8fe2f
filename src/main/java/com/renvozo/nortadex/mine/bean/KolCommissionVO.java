/*
 * Serializable snapshot of commission counts, one for today and one historical, paired with a
 * server time value. All fields are reached only through plain accessors.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

public class KolCommissionVO implements Serializable {
    /**
     * Server-supplied time as a long. This class applies no unit or conversion, and the value
     * stays 0 if never set.
     */
    private long serverDateTime;


    // 当日提成数量
    private int todayConfirmNumber;
    // 历史提成数量
    private int confirmNumber;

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
