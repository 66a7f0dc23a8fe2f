/*
 * Tracks how far the feed list has scrolled and shows the fragment's back-to-top view once that
 * distance passes one list height. It writes the fragment's scrollOffset and returnTopView fields
 * directly, so returnTopView must be set before scrolling starts.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

class ScrollOffsetListener extends RecyclerView.OnScrollListener {

    final GaldeRelFeedListFragment fragment;

    ScrollOffsetListener(GaldeRelFeedListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * State changes are ignored; only onScrolled updates the offset.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] firstVisibilityItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions((int[]) null);
            // Only the first span's position is checked. A fully visible item 0 resets the offset;
            // otherwise dy is added, which is positive when scrolling toward the end of the list.
            if (firstVisibilityItems != null && firstVisibilityItems[0] == 0) {
                fragment.scrollOffset = 0;
            } else {
                fragment.scrollOffset += dy;
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibilityItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            if (firstVisibilityItem == 0) {
                fragment.scrollOffset = 0;
            } else {
                fragment.scrollOffset += dy;

            }
        }
        Debug.a("mScrollOffset", String.valueOf(fragment.scrollOffset));
        // Example: in a 900 px tall list, 950 px of accumulated scroll shows the view, and
        // scrolling back to 800 hides it.
        if (fragment.scrollOffset > recyclerView.getHeight()) {
            fragment.returnTopView.setVisibility(View.VISIBLE);
        } else {
            fragment.returnTopView.setVisibility(View.GONE);
        }

    }
}
