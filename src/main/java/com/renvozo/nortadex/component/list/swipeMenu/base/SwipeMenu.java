package com.renvozo.nortadex.component.list.swipeMenu.base;

/**
 * The left or the right swipe menu of a row, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
    private final com.yanzhenjie.recyclerview.swipe.SwipeMenu menu;

    SwipeMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(com.yanzhenjie.recyclerview.swipe.SwipeMenuItem item) {
        menu.addMenuItem(item);
    }
}
