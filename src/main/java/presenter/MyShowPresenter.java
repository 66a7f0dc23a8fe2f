/*
 * Loads pages of posts through the overridable pageCall and reports first and later pages to
 * separate MyShowView callbacks. Separately, it fetches item briefs for a list of ids. The caller
 * owns the paging state and passes page and pageSize each time.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the signed-in user's own posts, and loads the briefs of the items they show.
 * A page shorter than the page size is the last one.
 */
public class MyShowPresenter extends RequestManager {

    public interface MyShowView {
        void onItemsLoaded(List<ProductVO> products, boolean hasMore);

        void onLoadError(RetrofitException error);

        void onMoreItemsLoaded(List<ProductVO> products, boolean hasMore);

        void onLoadMoreError(String error);

        void onRefreshItems(List<ProductVO> products, boolean hasMore);

        void onRefreshError(String error);

        void onItemBriefsLoaded(List<ItemBrief> briefs);

        void onInfo(String msg);
    }

    private final MyShowView view;

    public MyShowPresenter(MyShowView view) {
        this.view = view;
    }

    /** The page of posts this list shows: one's own. */
    protected Call pageCall(int page, int pageSize) {
        // Both page loaders go through this one method, so a subclass that overrides it changes
        // the source of first and later pages together.
        return ApiClient.getAccountService().getUserShows(page, pageSize);
    }

    public void loadProducts(int page, final int pageSize) {
        Call call = pageCall(page, pageSize);
        enqueue(call, new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException cause) {
                if (cause == null) {
                    // The more-pages flag is RetrofitPageUtil.hasEnoughItems on the list against
                    // the pageSize captured from the call, and the list is passed on even if it is
                    // null.
                    view.onItemsLoaded(products, RetrofitPageUtil.hasEnoughItems(products, pageSize));
                } else {
                    view.onLoadError(cause);
                }
            }
        });
    }

    public void loadMoreProducts(int page, final int pageSize) {
        Call call = pageCall(page, pageSize);
        enqueue(call, new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException cause) {
                if (cause == null) {
                    view.onMoreItemsLoaded(products, RetrofitPageUtil.hasEnoughItems(products, pageSize));
                } else {
                    // Later-page failures reach the view only as a message, which may be null.
                    view.onLoadMoreError(cause.getMessage());
                }
            }
        });
    }

    public void loadItemBriefs(List<Long> itemIds) {
        // All ids travel in one ItemIdListBody, so one request covers the whole list.
        Call call = ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemIds));
        enqueue(call, new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> briefs, RetrofitException cause) {
                // A null list without an error sends nothing to the view, while an error is shown
                // through onInfo as its message.
                if (cause == null && briefs != null) {
                    view.onItemBriefsLoaded(briefs);
                } else if (cause != null) {
                    view.onInfo(cause.getMessage());
                }
            }
        });
    }
}
