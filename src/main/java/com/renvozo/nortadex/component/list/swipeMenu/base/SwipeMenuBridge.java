package com.renvozo.nortadex.component.list.swipeMenu.base;

/**
 * The open swipe menu whose button was tapped.
 */
public class SwipeMenuBridge {
    private final com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge) {
        this.bridge = bridge;
    }

    public void closeMenu() {
        bridge.closeMenu();
    }
}
