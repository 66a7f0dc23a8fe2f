/*
 * Wraps one offered upgrade for EventBus; post builds the event and sends it on the default bus,
 * where subscribers read the info back with getInfo.
 */
package com.renvozo.nortadex.common.event;

import com.renvozo.nortadex.common.bean.AppUpgradeInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on EventBus when the server offers an upgrade.
 */
public class UpgradeEvent {
    private final AppUpgradeInfo info;

    public UpgradeEvent(AppUpgradeInfo info) {
        this.info = info;
    }

    public AppUpgradeInfo getInfo() {
        return info;
    }

    public static void post(AppUpgradeInfo info) {
        EventBus.getDefault().post(new UpgradeEvent(info));
    }
}
