/*
 * Supplies drag and swipe directions for each holder as bit flags combined with OR; for example,
 * UP | DOWN is 3.
 */
package app.teltevex;

import android.support.v7.widget.RecyclerView;

public interface ItemFlagsProvider {
    int NONE = 0;
    int UP = 1 << 0;
    int DOWN = 1 << 1;
    int LEFT = 1 << 2;
    int RIGHT = 1 << 3;


    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
