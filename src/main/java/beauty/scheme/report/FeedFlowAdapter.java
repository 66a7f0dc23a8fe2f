/*
 * Single-row section that hosts a nested feed list and forwards feed updates to it. createItem
 * keeps the holder it builds, and addFeed, appendFeeds and prependFeeds pass their data to that
 * holder's inner feed adapter. Updates that arrive before the holder exists are dropped. The
 * shared report state is not used for this row.
 */
package beauty.scheme.report;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import galderel.report.data.SchemeDetailState;
import com.renvozo.nortadex.component.list.loadmore.LoadMorePinterestView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.R;

public class FeedFlowAdapter extends AbstractReportAdapter {
    /**
     * Set only in createItem, so every update is ignored until the row has been created.
     */
    private FeedFlowHolder holder;
    private PageListVO<FeedFlowVO> feedList;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }
    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_report_scheme_feeds_layout, parent, false);
        holder = new FeedFlowHolder(c);
        return holder;
    }

    public void addFeed(FeedFlowVO feed){
        if(holder!=null){
            holder.addFeed(feed);
        }
    }

    /**
     * A null page is ignored, and the page's list is handed to the inner adapter's setFeeds.
     */
    public void appendFeeds(PageListVO<FeedFlowVO> page) {
        if(holder!=null&&page!=null){
            holder.appendFeeds(page);
        }
    }
    /**
     * A null page is ignored, and the page's list is handed to the inner adapter's addFeeds.
     */
    public void prependFeeds(PageListVO<FeedFlowVO> page) {
        if(holder!=null&&page!=null){
            holder.prependFeeds(page);
        }
    }
    @Override
    public int getItemCount() {
        return 1;
    }



    private class FeedFlowHolder extends ReportViewHolder {
        private LoadMorePinterestView feedListView;
        private app.beauty.adapter.FeedFlowAdapter feedAdapter;

        public FeedFlowHolder(View view) {
            super(view);
            feedListView = view.findViewById(R.id.ptr_beauty_feed_list);
            feedAdapter = new app.beauty.adapter.FeedFlowAdapter(feedListView, "content");
            feedListView.setAdapter(feedAdapter);
        }
        /**
         * Left empty because the feed content comes only through the add, append and prepend
         * calls.
         */
        @Override
        protected void bindData(SchemeDetailState data) {

        }

        private void appendFeeds(PageListVO<FeedFlowVO> page) {
            feedAdapter.setFeeds(page.getList());
        }

        private void prependFeeds(PageListVO<FeedFlowVO> page) {
            feedAdapter.addFeeds(page.getList());
        }

        /**
         * Inserts the feed at index 0. After a 200 ms delay, if the list uses a staggered grid, it
         * scrolls to the top and invalidates span assignments so the columns are laid out again
         * with the new first item.
         */
        private void addFeed(FeedFlowVO feed) {
            feedAdapter.insertFeed(feed,0);
            if(feedListView!=null){
                feedListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.LayoutManager layoutManager = feedListView.getLayoutManager();
                        if(layoutManager instanceof StaggeredGridLayoutManager){
                            scrollToTop();
                            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
                        }

                    }
                },200);
            }
        }
        private void scrollToTop(){
            if(feedListView.getAdapter()!=null){
                // Jumps to position 1 first, so the smooth scroll to 0 only covers one item's
                // distance.
                feedListView.scrollToPosition(1);
                feedListView.smoothScrollToPosition(0);
            }

        }
    }



}
