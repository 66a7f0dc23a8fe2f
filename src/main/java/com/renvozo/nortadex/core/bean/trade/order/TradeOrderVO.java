/*
 * Order data holding a pay time as a long and a list of coupon ids; the setter keeps the list
 * reference as given.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TradeOrderVO implements IHttpVO {
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long gmtPay;
    private List<Long> couponIds;

    public long getGmtPay() {
        return gmtPay;
    }

    public void setGmtPay(long gmtPay) {
        this.gmtPay = gmtPay;
    }

    public List<Long> getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(List<Long> couponIds) {
        this.couponIds = couponIds;
    }
}
