/*
 * Pages through a scheme's feed for the code given at construction, twenty items per request, and
 * routes each answer to one of four callback methods by first-or-further page and
 * success-or-failure. The next page's offset comes from the last successful page, so loadNextPage
 * only moves past offset 0 once a page has arrived.
 */
package schemeloader;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;

import app.request.RequestManager;
import common.CollectionUtils;

/**
 * The discussion under a scheme (/community/skin/steward/scheme/feeds), a page at a time.
 */
public class SchemeFeedLoader extends RequestManager {

    public interface FeedLoadCallback {
        void onDataLoaded(PageListVO<FeedFlowVO> page, boolean hasMore);

        void onMoreDataLoaded(PageListVO<FeedFlowVO> page, boolean hasMore);

        void onLoadFailed(RetrofitException e);

        void onLoadMoreFailed(RetrofitException e);
    }

    private static final int PAGE_SIZE = 20;

    private final FeedLoadCallback callback;
    private final String code;
    /**
     * Starts at 0, is replaced only by a successful non-null page, and is not reset by
     * loadFirstPage or by a failure.
     */
    private long nextOffset;

    public SchemeFeedLoader(FeedLoadCallback callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    public void loadFirstPage() {
        load(0, false);
    }

    public void loadNextPage() {
        load(nextOffset, true);
    }

    private void load(long offset, final boolean more) {
        enqueue(RetrofitServices.getPrimaryService().getSchemeFeeds(code, offset, PAGE_SIZE), new ApiCallback<PageListVO<FeedFlowVO>>() {
            @Override
            public void onResult(PageListVO<FeedFlowVO> page, RetrofitException error) {
                if (error != null) {
                    if (more) {
                        callback.onLoadMoreFailed(error);
                    } else {
                        callback.onLoadFailed(error);
                    }
                    return;
                }
                // A full page means more may follow: 20 items gives hasMore true, 13 gives false,
                // and a null page gives false without touching nextOffset.
                boolean hasMore = page != null && CollectionUtils.size(page.getList()) >= PAGE_SIZE;
                if (page != null) {
                    nextOffset = page.getOffset();
                }
                // The same page and hasMore go to either method; only the more flag passed into
                // load picks which.
                if (more) {
                    callback.onMoreDataLoaded(page, hasMore);
                } else {
                    callback.onDataLoaded(page, hasMore);
                }
            }
        });
    }
}
