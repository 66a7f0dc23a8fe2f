package com.renvozo.nortadex.component.list.swipeMenu.base;

import android.content.Context;

/**
 * One button of a row's swipe menu (text, colours, size), as the swipe-menu library draws it.
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.swipe.SwipeMenuItem {
    public SwipeMenuItem(Context context) {
        super(context);
    }
}
