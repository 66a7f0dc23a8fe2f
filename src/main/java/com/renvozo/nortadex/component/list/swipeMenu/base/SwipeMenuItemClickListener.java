package com.renvozo.nortadex.component.list.swipeMenu.base;

/**
 * A tap on a swipe-menu button: the row's adapter position, the button's position in its menu and
 * the menu's side (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction);
}
