/*
 * Request parameters for a wallet withdrawal: a serial number, an amount and a fee, all supplied
 * through the one three-argument constructor. The amounts are double, so a value such as 0.1 is
 * not held exactly and sums of such values can drift by tiny fractions.
 */
package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class WithdrawParam implements IHttpParam {

    /**
     * Stores the three values as given with no checks, so a null serial number or a negative
     * amount passes through unchanged.
     */
    public WithdrawParam(String drawSerialNO, double drawAmount, double drawFee) {
        this.drawSerialNO = drawSerialNO;
        this.drawAmount = drawAmount;
        this.drawFee = drawFee;
    }

    public String getDrawSerialNO() {
        return drawSerialNO;
    }

    public void setDrawSerialNO(String drawSerialNO) {
        this.drawSerialNO = drawSerialNO;
    }

    public double getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(double drawAmount) {
        this.drawAmount = drawAmount;
    }

    public double getDrawFee() {
        return drawFee;
    }

    public void setDrawFee(double drawFee) {
        this.drawFee = drawFee;
    }

    /**
     * Declared after the accessors, this field is assigned only by the constructor or
     * setDrawSerialNO.
     */
    private String drawSerialNO;

    // 钱包提现金额
    private double drawAmount;
    // 提现手续费
    private double drawFee;

}
