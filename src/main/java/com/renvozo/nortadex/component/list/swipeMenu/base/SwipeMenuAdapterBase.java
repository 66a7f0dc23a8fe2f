package com.renvozo.nortadex.component.list.swipeMenu.base;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of a SwipeMenuRecyclerView; the list puts each row it creates into a swipe-menu layout.
 */
public abstract class SwipeMenuAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
