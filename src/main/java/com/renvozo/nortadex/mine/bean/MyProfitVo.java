/*
 * Serializable summary of a user's earnings. It holds the balance as a double, three income
 * figures as floats, and a server time value.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 我的收益
 */
public class MyProfitVo implements Serializable {
    // 当前时间
    private long serverDateTime;
    // 总金额
    private double balance;
    // 当日收益
    private float todayIncome;
    // 总收益
    private float totalIncome;
    // 可提现金额
    private float incomeBeCash;

    public long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public float getTodayIncome() {
        return todayIncome;
    }

    /**
     * The int argument is widened to float on assignment, so passing 12 stores 12.0f. The setters
     * for totalIncome and incomeBeCash behave the same way.
     */
    public void setTodayIncome(int todayIncome) {
        this.todayIncome = todayIncome;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public float getIncomeBeCash() {
        return incomeBeCash;
    }

    public void setIncomeBeCash(int incomeBeCash) {
        this.incomeBeCash = incomeBeCash;
    }
}
