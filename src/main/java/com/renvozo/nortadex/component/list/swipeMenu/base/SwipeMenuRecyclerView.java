/*
 * Lets callers use this package's SwipeMenuCreator and SwipeMenuItemClickListener on the library's
 * list. Each setter wraps the caller's object in the library's interface, and each callback wraps
 * the library's menu or bridge in this package's type. Passing null clears the library's setting
 * instead of wrapping null.
 */
package com.renvozo.nortadex.component.list.swipeMenu.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RecyclerView whose rows open swipe menus, on the served swipe-menu library.
 */
public class SwipeMenuRecyclerView extends com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * New SwipeMenu wrappers are made on each callback; they only pass addMenuItem on to the
     * library's left or right menu.
     */
    public void setSwipeMenuCreator(final SwipeMenuCreator creator) {
        super.setSwipeMenuCreator(creator == null ? null : new com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator() {
            @Override
            public void onCreateMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu left,
                    com.yanzhenjie.recyclerview.swipe.SwipeMenu right, int viewType) {
                creator.onCreateMenu(new SwipeMenu(left), new SwipeMenu(right), viewType);
            }
        });
    }

    /**
     * The row position, button position and side are read from the library's bridge at tap time.
     */
    public void setSwipeMenuItemClickListener(final SwipeMenuItemClickListener listener) {
        super.setSwipeMenuItemClickListener(listener == null ? null : new com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge) {
                listener.onItemClick(new SwipeMenuBridge(bridge), bridge.getAdapterPosition(), bridge.getPosition(),
                        bridge.getDirection());
            }
        });
    }
}
