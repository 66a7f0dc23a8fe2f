package com.renvozo.nortadex.mine.shopcart.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the shopcart was changed (an item added, an order placed), so counts are loaded again.
 */
public class ShopCartEvent {

    public static void post() {
        EventBus.getDefault().post(new ShopCartEvent());
    }
}
