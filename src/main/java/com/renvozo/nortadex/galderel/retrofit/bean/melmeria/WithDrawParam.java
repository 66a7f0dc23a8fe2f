package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * A withdrawal of the reward balance: the amount in yuan as the user typed it.
 */
public class WithDrawParam implements IHttpParam {
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
