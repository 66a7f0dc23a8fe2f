/*
 * Carries a shop id and a chosen flag when a single sku's checkbox changes, and posts them as a
 * new event on a given EventBus; the setters let a holder change either value after construction.
 */
package com.renvozo.nortadex.mine.shopcart.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择购物车sku产品事件
 */
public class ShopcartSkuCheckEvent implements Serializable {

    long shopID;
    boolean choosed;

    public ShopcartSkuCheckEvent(long shopID, boolean choosed) {
        this.shopID = shopID;
        this.choosed = choosed;
    }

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

    public static void post(EventBus eventBus, long shopID, boolean choosed) {
        eventBus.post(new ShopcartSkuCheckEvent(shopID, choosed));
    }
}
