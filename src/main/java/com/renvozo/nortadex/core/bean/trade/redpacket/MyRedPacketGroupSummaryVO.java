/*
 * Holds the summary half of a red packet group response: a BigDecimal available total and a
 * free-text description, each read and written through a plain accessor pair.
 */
package com.renvozo.nortadex.core.bean.trade.redpacket;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.math.BigDecimal;

public class MyRedPacketGroupSummaryVO implements IHttpVO {
    private BigDecimal totalAvailAmount;//总计
    private String desc;

    public BigDecimal getTotalAvailAmount() {
        return totalAvailAmount;
    }

    public void setTotalAvailAmount(BigDecimal totalAvailAmount) {
        this.totalAvailAmount = totalAvailAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
