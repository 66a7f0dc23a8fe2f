package com.renvozo.nortadex.core.bean.trade.redpacket;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.math.BigDecimal;

/**
 * A red packet of the user's (my red packets): its name, amount, expiry and display status
 * (MyCouponItemVO's UNUSED, USED, EXPIRED).
 */
public class RedPacketBaseVO implements IHttpVO {
    private String name;
    private BigDecimal amount;
    private long effectEndTime;
    private int status;

    public String getName() {
        return name;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public long getEffectEndTime() {
        return effectEndTime;
    }

    public int getStatus() {
        return status;
    }
}
