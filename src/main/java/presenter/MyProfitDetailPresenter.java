/*
 * Requests one page of commission records by offset and reports it to a MyProfitDetailView,
 * flagging whether it was the first page and whether more pages may follow.
 */
package presenter;

import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.ProfitDetailItem;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the earnings records by offset; offset 0 is the first page.
 */
public class MyProfitDetailPresenter extends RequestManager {

    public interface MyProfitDetailView {
        void onDataLoaded(PageData<ProfitDetailItem> pageData, boolean pullToRefresh, boolean hasMore);

        void onLoadError(RetrofitException error, boolean pullToRefresh);
    }

    private final MyProfitDetailView view;

    public MyProfitDetailPresenter(MyProfitDetailView view) {
        this.view = view;
    }

    public void loadProfitDetails(long offset, final int pageSize) {
        // Offset 0 counts as a pull-to-refresh load, and both callbacks receive this flag.
        final boolean firstPage = offset == 0;
        Call call = ApiClient.getItemService().getKolCommissions(offset, pageSize);
        enqueue(call, new ResponseCallback<PageData<ProfitDetailItem>>() {
            @Override
            public void onResult(PageData<ProfitDetailItem> pageData, RetrofitException cause) {
                if (cause != null) {
                    view.onLoadError(cause, firstPage);
                    return;
                }
                // With pageSize 20, a page of 20 records gives true and a page of 13 gives false.
                // A null page or null list gives false, and onDataLoaded still runs with that null
                // page.
                boolean hasMore = pageData != null && pageData.getList() != null
                        && pageData.getList().size() >= pageSize;
                view.onDataLoaded(pageData, firstPage, hasMore);
            }
        });
    }
}
