/*
 * Carries a shop id and a chosen flag when a shop group's checkbox changes. post wraps both in a
 * new event on the given EventBus, and subscribers read them back through the getters.
 */
package com.renvozo.nortadex.mine.shopcart.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择购物车店铺事件
 */
public class ShopcartGroupCheckEvent implements Serializable {

    long shopID;

    /**
     * 选中状态
     */
    boolean choosed;

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public long getShopID() {
        return shopID;
    }

    public void setShopID(long shopID) {
        this.shopID = shopID;
    }

    public ShopcartGroupCheckEvent(long shopID, boolean choosed) {
        this.choosed = choosed;
        this.shopID = shopID;
    }

    /**
     * Each call posts a fresh instance, so subscribers never share one event object.
     */
    public static void post(EventBus eventBus, long shopID, boolean choosed) {
        eventBus.post(new ShopcartGroupCheckEvent(shopID, choosed));
    }
}
