package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * How many of the user's orders are in one status.
 */
public class UserOrderStatus implements Serializable {
    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
