/*
 * Robolectric tests of PullToRefreshRecycleView's load-more trigger. lay places the view in an
 * activity at 480 by 800 px, with a linear list of 30 rows 100 px high, 3000 px in all, and
 * attaches Calls, which counts refresh and load-more callbacks. The tests scroll the inner
 * RecyclerView directly. onLoadMore must fire once on reaching the end, not again while isLoading
 * stays set or once everything is loaded, and never when load more is turned off.
 */
package com.renvozo.nortadex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecycleViewTest {

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 30 rows of 100 px give 3000 px of content against an 800 px viewport, so the end is only
         * reached by scrolling.
         */
        int count = 30;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed row height makes the scroll distances below predictable.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    static class Calls implements PullToRefreshRecycleView.PullCallBack {
        int refreshes;
        int loads;

        public void onPullStart() { }

        public void onPullEnd() { }

        public void onRefresh() { refreshes++; }

        public void onLoadMore(boolean manual) { loads++; }
    }

    private PullToRefreshRecycleView lay(Calls calls) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshRecycleView view = new PullToRefreshRecycleView(activity);
        activity.setContentView(view);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().setAdapter(new Rows());
        view.setPullCallBack(calls);
        // Without measure and layout the RecyclerView has no size, and scrollBy would not move it.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageOnceUntilLoaded() {
        Calls calls = new Calls();
        PullToRefreshRecycleView view = lay(calls);

        // After 300 px the visible bottom is at 1100 of 3000 px, far from the last row.
        view.getRecyclerView().scrollBy(0, 300);
        assertEquals("the end is not in sight yet", 0, calls.loads);

        // 5000 px is more than the 2200 px left to scroll, so the list stops at its end.
        view.getRecyclerView().scrollBy(0, 5000);
        assertEquals(1, calls.loads);
        // The view sets its loading flag itself when it asks for the next page.
        assertTrue(view.getIsLoading());

        // Moving away and back reaches the end again, which would trigger another request if the
        // guard were not there.
        view.getRecyclerView().scrollBy(0, -100);
        view.getRecyclerView().scrollBy(0, 100);
        assertEquals("no second request while loading", 1, calls.loads);

        view.setIsLoading(false);
        // Clearing the loading flag alone would allow another request; marking everything loaded
        // is what stops it here.
        view.setIsAllItemLoad(true);
        view.getRecyclerView().scrollBy(0, -100);
        view.getRecyclerView().scrollBy(0, 100);
        assertEquals("nothing more once all is loaded", 1, calls.loads);
    }

    @Test
    public void loadMoreOffAsksForNothing() {
        Calls calls = new Calls();
        PullToRefreshRecycleView view = lay(calls);
        // Load more is turned off before any scrolling, so reaching the end must ask for nothing.
        view.setLoadMoreEnable(false);
        view.getRecyclerView().scrollBy(0, 5000);
        assertEquals(0, calls.loads);
    }
}
