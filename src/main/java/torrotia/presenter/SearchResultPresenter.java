/*
 * Runs paged keyword searches for items and reports each page to SearchResultCallback with a
 * PageCursor that marks it as a first load, a refresh or a next page. The page field holds the
 * paging state: a successful first load or refresh sets it to 2, and loadNextPage requests that
 * page and advances it only when the returned page list reports more. loadNextPage therefore
 * depends on an earlier successful searchFirstPage or refreshSearch, because until then page is
 * -1. The sort order given to setMarkType applies only to requests started after the call.
 */
package torrotia.presenter;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.search.SearchHttpParams;
import com.renvozo.nortadex.core.bean.search.SearchResultVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import app.request.RequestManager;
import retrofit2.Call;

public class SearchResultPresenter extends RequestManager{

    static final int PAGE_SIZE = 20;
    static final int FIRST_PAGE = 1;
    private SearchResultCallback listener;
    /**
     * Next page number to request; -1 until a first page or refresh succeeds.
     */
    private int page = -1;
    /**
     * Sort order sent with every request; 0 until setMarkType is called.
     */
    @SearchHttpParams.SortOrderType
    private int markType;

    public void setMarkType(@SearchHttpParams.SortOrderType int markType) {
        this.markType = markType;
    }

    public interface SearchResultCallback {
        void onResultLoaded(SearchResultVO resultVO, PageCursor cursor, PageListVO<ItemBriefVO> pageList);

        void onError(PageCursor pageCursor, RetrofitException e);
    }

    public SearchResultPresenter(SearchResultCallback listener) {
        this.listener = listener;
    }

    public void searchFirstPage(String queryKeyword) {
        final SearchHttpParams searchParams = new SearchHttpParams();
        searchParams.setQuery(trimQuery(queryKeyword));
        searchParams.setPage(FIRST_PAGE);
        searchParams.setSize(PAGE_SIZE);
        searchParams.setLowSize(0);
        searchParams.setMarkType(markType);

        Call<RetrofitResult<SearchResultVO>> call = ApiClient.getSearchService().searchItems(searchParams);
        call.enqueue(new ApiCallback<SearchResultVO>() {
            @Override
            public void onResult(SearchResultVO data, RetrofitException exception) {
                // Built before the error check, so errors and successes report the same first-page
                // cursor.
                PageCursor cursor = PageCursor.firstPage(PAGE_SIZE);
                if (exception != null) {
                    listener.onError(cursor, exception);
                    return;
                }
                // Page 1 has just loaded, so the next request should ask for page 2.
                page = FIRST_PAGE + 1;
                PageListVO<ItemBriefVO> pageList = new PageListVO<>();
                pageList.setPageSize(PAGE_SIZE);

                // A null body still reports success, with a page list that carries only the page
                // size and no items.
                if (data == null) {
                    listener.onResultLoaded(data, cursor, pageList);
                    return;
                }
                // Only getHighItemVOs feeds the page list; the full SearchResultVO is passed
                // alongside it.
                pageList.setList(data.getHighItemVOs());
                listener.onResultLoaded(data, cursor, pageList);
            }
        });
        addCall(call);
    }

    /**
     * Sends the same request and handles it the same way as searchFirstPage; only the kind of
     * cursor reported differs.
     */
    public void refreshSearch(String queryKeyword) {
        final SearchHttpParams searchParams = new SearchHttpParams();
        searchParams.setQuery(trimQuery(queryKeyword));
        searchParams.setPage(FIRST_PAGE);
        searchParams.setSize(PAGE_SIZE);
        searchParams.setLowSize(0);
        searchParams.setMarkType(markType);

        Call<RetrofitResult<SearchResultVO>> call = ApiClient.getSearchService().searchItems(searchParams);
        call.enqueue(new ApiCallback<SearchResultVO>() {
            @Override
            public void onResult(SearchResultVO data, RetrofitException exception) {
                PageCursor cursor = PageCursor.refreshPage(PAGE_SIZE);
                if (exception != null) {
                    listener.onError(cursor, exception);
                    return;
                }
                page = FIRST_PAGE + 1;
                PageListVO<ItemBriefVO> pageList = new PageListVO<>();
                pageList.setPageSize(PAGE_SIZE);

                if (data == null) {
                    listener.onResultLoaded(data, cursor, pageList);
                    return;
                }
                pageList.setList(data.getHighItemVOs());
                listener.onResultLoaded(data, cursor, pageList);
            }
        });
        addCall(call);
    }

    public void loadNextPage(String queryKeyword) {
        SearchHttpParams searchParams = new SearchHttpParams();
        searchParams.setQuery(queryKeyword);
        searchParams.setQuery(trimQuery(queryKeyword));
        searchParams.setPage(page);
        searchParams.setSize(PAGE_SIZE);
        searchParams.setMarkType(markType);

        Call<RetrofitResult<SearchResultVO>> call = ApiClient.getSearchService().searchItems(searchParams);
        call.enqueue(new ApiCallback<SearchResultVO>() {
            @Override
            public void onResult(SearchResultVO data, RetrofitException exception) {
                // Uses page as it stands when the response arrives, before any increment below.
                PageCursor cursor = PageCursor.nextPage(page, PAGE_SIZE);
                if (exception != null) {
                    listener.onError(cursor, exception);
                    return;
                }
                PageListVO<ItemBriefVO> pageList = new PageListVO<>();
                pageList.setPageSize(PAGE_SIZE);

                if (data == null) {
                    listener.onResultLoaded(data, cursor, pageList);
                    return;
                }
                pageList.setList(data.getHighItemVOs());

                // With page at 2 and a returned page that reports more, page becomes 3 for the
                // next call; otherwise it stays at 2, so another call asks for the same page
                // again.
                if (pageList.hasMore()) {
                    page++;
                }

                listener.onResultLoaded(data, cursor, pageList);
            }
        });
        addCall(call);
    }

    // The server accepts at most 20 characters of query text.
    private String trimQuery(String queryKeyword) {
        // A null or short keyword comes back unchanged; a 25-character keyword comes back as its
        // first 20 characters.
        if (!TextUtils.isEmpty(queryKeyword) && queryKeyword.length() > 20) {
            return queryKeyword.substring(0, 20);
        }
        return queryKeyword;
    }
}
