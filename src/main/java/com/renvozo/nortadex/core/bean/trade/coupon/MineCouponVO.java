/*
 * Serializable pair of a received flag and a text string; the flag uses the isReceive and
 * setReceive accessor pair, and the fields start as false and null.
 */
package com.renvozo.nortadex.core.bean.trade.coupon;

import java.io.Serializable;

public class MineCouponVO implements Serializable {
    boolean isReceive;
    String text;

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
