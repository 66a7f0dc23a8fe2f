/*
 * Scroll listener that keeps a running vertical offset in the fragment's shared scrollOffset
 * field. It shows the fragment's return-to-top view once that offset exceeds the list's height,
 * and hides it otherwise. The sum restarts at zero whenever the first item is completely visible,
 * so it begins again from a known point each time the list is back at the top.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

class GaldeRelFeedProductListFragment$3 extends RecyclerView.OnScrollListener {
    final GaldeRelFeedProductListFragment fragment;

    GaldeRelFeedProductListFragment$3(GaldeRelFeedProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Staggered is tested first because it is not a LinearLayoutManager subclass; with any
        // other layout manager the offset is left unchanged.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager create the array with one entry per span; only
            // the first span's entry decides the reset.
            int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
            if (positions != null && positions[0] == 0) {
                this.fragment.scrollOffset = 0;
            } else {
                this.fragment.scrollOffset += dy;
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                this.fragment.scrollOffset = 0;
            } else {
                this.fragment.scrollOffset += dy;
            }
        }

        Debug.a("mScrollOffset", String.valueOf(this.fragment.scrollOffset));
        // The comparison is strict. With a list 800 px tall, the view appears once the summed dy
        // reaches 801 and is gone again at 800 or below.
        if (this.fragment.scrollOffset > recyclerView.getHeight()) {
            this.fragment.returnTopView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.returnTopView.setVisibility(View.GONE);
        }
    }
}
