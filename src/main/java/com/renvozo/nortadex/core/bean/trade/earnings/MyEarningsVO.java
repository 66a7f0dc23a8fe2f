/*
 * Summarises a user's earnings with four BigDecimal amounts (deposits, expectDeposits,
 * totalRevenue and occupy) and a list of recent EarningsVO records. Values are stored as given.
 * Nothing here adds up the amounts or checks them against the list.
 */
package com.renvozo.nortadex.core.bean.trade.earnings;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.math.BigDecimal;
import java.util.List;

public class MyEarningsVO implements IHttpVO {
    public MyEarningsVO() {
    }

    /**
     * Fills every field except occupy, which stays null until setOccupy is called. The list is
     * stored as passed, so later changes the caller makes to it show through here.
     */
    public MyEarningsVO(BigDecimal deposits, BigDecimal expectDeposits, BigDecimal totalRevenue,
                        List<EarningsVO> recentRecord) {
        this.deposits = deposits;
        this.expectDeposits = expectDeposits;
        this.totalRevenue = totalRevenue;
        this.recentRecord = recentRecord;
    }

    /**
     * 可提现资金
     */
    private BigDecimal deposits;
    /**
     * 待收货资金
     */
    private BigDecimal expectDeposits;
    /**
     * 总收益
     */
    private BigDecimal totalRevenue;
    /**
     * 被冻结资金
     */
    private BigDecimal occupy;
    /**
     * 最近收益明细
     */
    private List<EarningsVO> recentRecord;

    public BigDecimal getOccupy() {
        return occupy;
    }

    public void setOccupy(BigDecimal occupy) {
        this.occupy = occupy;
    }

    public BigDecimal getDeposits() {
        return deposits;
    }

    public void setDeposits(BigDecimal deposits) {
        this.deposits = deposits;
    }

    public BigDecimal getExpectDeposits() {
        return expectDeposits;
    }

    public void setExpectDeposits(BigDecimal expectDeposits) {
        this.expectDeposits = expectDeposits;
    }

    public BigDecimal getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(BigDecimal totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public List<EarningsVO> getRecentRecord() {
        return recentRecord;
    }

    public void setRecentRecord(List<EarningsVO> recentRecord) {
        this.recentRecord = recentRecord;
    }
}
