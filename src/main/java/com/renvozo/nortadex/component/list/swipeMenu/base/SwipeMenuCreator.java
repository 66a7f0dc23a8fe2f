package com.renvozo.nortadex.component.list.swipeMenu.base;

/**
 * Fills a row's left and right swipe menus, by the row's view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
