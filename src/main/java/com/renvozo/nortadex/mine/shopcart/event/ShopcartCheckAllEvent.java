package com.renvozo.nortadex.mine.shopcart.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择购物车全选事件
 */
public class ShopcartCheckAllEvent implements Serializable {

    /**
     * The new select-all state, taken from the settlement bar's toggle.
     */
    boolean choosed;

    public ShopcartCheckAllEvent(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Builds a new event on every call and posts it on eventBus.
     */
    public static void post(EventBus eventBus, boolean choosed) {
        eventBus.post(new ShopcartCheckAllEvent(choosed));
    }

    public boolean isChoosed() {
        return choosed;
    }
}
