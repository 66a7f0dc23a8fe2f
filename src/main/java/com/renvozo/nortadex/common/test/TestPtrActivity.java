/*
 * A demo screen for the pull-to-refresh list. Refresh and load-more each sleep two seconds on a
 * new background thread, then return to the UI thread through runOnUiThread to report completion.
 * The nested ColorBlockAdapter draws plain coloured blocks with a header and a footer. Its public
 * itemCount is the only data, and load-more is the only place that changes it.
 * TestPullZoomRecycler reuses the same adapter.
 */
package com.renvozo.nortadex.common.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.Random;

public class TestPtrActivity extends BaseActivity {
    private PullRefreshRecyclerView pullRefreshList;
    private ColorBlockAdapter       adapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_ptr_activity);
        pullRefreshList = (PullRefreshRecyclerView) findViewById(R.id.ptr_list);
        // All three flags are set before any listener is attached or any adapter is set.
        pullRefreshList.setSupportRefresh(true);
        pullRefreshList.setHideFooterWhenComplete(true);
        pullRefreshList.setSupportLoadMore(true);

        pullRefreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh() {
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            // The sleep stands in for a two-second request. An interrupt only
                            // prints the stack trace, and completion is still reported afterwards.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Refresh only signals completion and leaves the adapter data
                                // alone, so the row count stays as it was. The call is posted to
                                // the UI thread because the background thread must not touch the
                                // view.
                                pullRefreshList.setRefreshComplete(true);
                            }
                        });
                    }
                }).start();
            }
        });


        // The adapter constructor needs a RecyclerView, so the container view is cast. The two
        // calls after it use the container directly without a cast.
        adapter = new ColorBlockAdapter((RecyclerView) pullRefreshList.getContainerView());
        pullRefreshList.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        pullRefreshList.getContainerView().setAdapter(adapter);
        pullRefreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore() {
                Toast.makeText(TestPtrActivity.this, "load more begin", Toast.LENGTH_SHORT).show();
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The order here matters: grow the count, notify the adapter, then
                                // mark loading complete. For example, the first load takes
                                // itemCount from 10 to 20 rows, and the second takes it to 30.
                                adapter.itemCount += 10;
                                adapter.notifyDataSetChanged();
                                pullRefreshList.setLoadMoreComplete(true);
                            }
                        });
                    }
                }).start();
            }
        });
    }


    /**
     * Data rows are bare Views with no content of their own. getDataCount reports itemCount, and
     * the header and footer both inflate the same test_header layout.
     */
    public static class ColorBlockAdapter extends recycler.BaseRecyclerAdapter {
        /**
         * colors is indexed by position modulo 4, so position 5 gets CYAN (5 % 4 = 1). The heights
         * are in dp.
         */
        int[]  colors = new int[]{Color.BLUE, Color.CYAN, Color.DKGRAY, Color.LTGRAY};
        int[]  heights = new int[]{80, 100, 120, 140};
        Random random = new Random();

        public ColorBlockAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        /**
         * Starts at ten rows. It is public and mutable so the activity's load-more callback can
         * add to it.
         */
        public int itemCount = 10;

        @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            return new ItemViewHolder(view);
        }


        @Override public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // nextInt(4) already yields 0 to 3. The height is picked again on every bind, so a row
            // that is re-bound after scrolling can change height. Only position 0 is pinned to
            // 120dp.
            int ht = heights[random.nextInt(heights.length) % heights.length];
            if (position == 0) {
                ht = 120;
            }
            // dip2px turns the dp height into pixels for this device. The width always matches the
            // parent.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(viewHolder.itemView
                    .getContext(), ht));
            viewHolder.itemView.setLayoutParams(layoutParams);
            // The colour depends only on position, so it stays fixed when a row is re-bound, even
            // though its height may change.
            viewHolder.itemView.setBackgroundColor(colors[position % colors.length]);
        }

        @Override public boolean hasFooter() {
            return true;
        }

        /**
         * Every data row shares view type 0, so any holder can be reused for any row.
         */
        @Override public int getDataViewType(int position) {
            return 0;
        }

        /**
         * The footer reuses the header's holder class and layout, so it looks identical to the
         * header.
         */
        @Override public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, LayoutInflater inflater) {
            return new HeaderViewHolder(inflater.inflate(R.layout.test_header, parent, false));
        }

        @Override public boolean hasHeader() {
            return true;
        }

        @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
            return new HeaderViewHolder(inflater.inflate(R.layout.test_header, parent, false));
        }

        @Override public int getDataCount() {
            return itemCount;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
