/*
 * Holds one withdrawal application record, which CommunityApi.listWithdrawApplies returns in
 * pages: the apply time as a long, and the amount and tax fee as doubles.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class WithdrawItemVO implements IHttpVO
{
    /**
     * 申请时间
     */
    long applyDate;
    /**
     * 申请数额
     */
    double applyAmount;
    /**
     * 税费
     */
    double taxFee;

    /**
     * No method here combines applyAmount and taxFee, so any net figure has to be worked out by
     * the caller.
     */
    public double getApplyAmount()
    {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount)
    {
        this.applyAmount = applyAmount;
    }

    public double getTaxFee()
    {
        return taxFee;
    }

    public void setTaxFee(double taxFee)
    {
        this.taxFee = taxFee;
    }

    public long getApplyDate()
    {
        return applyDate;
    }

    public void setApplyDate(long applyDate)
    {
        this.applyDate = applyDate;
    }
}
