/*
 * Holds one discount amount as a BigDecimal, so the amount stays exact. It is null until
 * setDiscountAmount is called.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.math.BigDecimal;

public class ActivityInfoVO implements IHttpVO {
    private BigDecimal discountAmount;

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }
}
