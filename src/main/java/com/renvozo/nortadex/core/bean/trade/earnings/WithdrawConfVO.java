/*
 * Holds withdrawal settings: a rate, minimum and maximum amounts, the user's available balance, a
 * serial number, a limit flag with its explanation text, and a list of explanation entries. Only
 * getDrawAmountMax does any work: it caps the maximum at the balance, so its result depends on
 * deposits being set first.
 */
package com.renvozo.nortadex.core.bean.trade.earnings;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ItemServiceDescVO;

import java.util.ArrayList;

/**
 * 提现规则
 */
public class WithdrawConfVO implements IHttpVO {

    /**
     * 倍率
     */
    double drawRate;
    /**
     * 最高可提现资金
     */
    double drawAmountMax;
    /**
     * 最低可提现资金
     */
    double drawAmountMin;
    /**
     * 用户的可提现资金
     */
    double deposits;
    /**
     * 提现流水号
     */
    String drawSerialNO;

    /**
     * 是否有提现限制
     */
    boolean drawStint;
    /**
     * 提现限制说明文案
     */
    String drawStintExplain;

    /**
     * 提现说明
     */
    ArrayList<ItemServiceDescVO> withdrawExplain;

    /**
     * Returns the smaller of the configured maximum and the balance. With drawAmountMax 500 and
     * deposits 120.5 it returns 120.5; with deposits 800 it returns 500. Before setDeposits runs,
     * deposits is 0.0, so the result is 0. getDrawAmountMin is not capped, so the returned maximum
     * can fall below the minimum, for example 5 against a minimum of 10.
     */
    public double getDrawAmountMax() {
        return drawAmountMax < deposits?drawAmountMax:deposits;
    }

    public void setDrawAmountMax(double drawAmountMax) {
        this.drawAmountMax = drawAmountMax;
    }

    public double getDrawAmountMin() {
        return drawAmountMin;
    }

    public void setDrawAmountMin(double drawAmountMin) {
        this.drawAmountMin = drawAmountMin;
    }

    public double getDrawRate() {
        return drawRate;
    }

    public void setDrawRate(double drawRate) {
        this.drawRate = drawRate;
    }

    public String getDrawSerialNO() {
        return drawSerialNO;
    }

    public void setDrawSerialNO(String drawSerialNO) {
        this.drawSerialNO = drawSerialNO;
    }

    public boolean isDrawStint() {
        return drawStint;
    }

    public void setDrawStint(boolean drawStint) {
        this.drawStint = drawStint;
    }

    public String getDrawStintExplain() {
        return drawStintExplain;
    }

    public void setDrawStintExplain(String drawStintExplain) {
        this.drawStintExplain = drawStintExplain;
    }

    public ArrayList<ItemServiceDescVO> getWithdrawExplain() {
        return withdrawExplain;
    }

    public void setWithdrawExplain(ArrayList<ItemServiceDescVO> withdrawExplain) {
        this.withdrawExplain = withdrawExplain;
    }

    public double getDeposits() {
        return deposits;
    }

    public void setDeposits(double deposits) {
        this.deposits = deposits;
    }
}
