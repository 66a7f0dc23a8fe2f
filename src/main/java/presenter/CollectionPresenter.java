/*
 * Reuses MyShowPresenter's post paging and item-brief loading for the user's collection. The
 * constructor adapts a CollectionPresenterView into the parent's MyShowView. pageCall is
 * overridden to return the collected-products request for a page. The public methods only rename
 * the parent's loadProducts, loadMoreProducts and loadItemBriefs.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.List;

import retrofit2.Call;

/**
 * Pages through the posts the user collected, and loads the briefs of the items they show: the
 * paging of one's own posts (MyShowPresenter), under the names the collection screens call.
 */
public class CollectionPresenter extends MyShowPresenter {

    public interface CollectionPresenterView {
        void onProductsLoaded(List<ProductVO> products, boolean hasMore);

        void onRequestError(RetrofitException ex);

        void onMoreProductsLoaded(List<ProductVO> products, boolean hasMore);

        void showLoadMoreError(String errorMsg);

        void onItemBriefsLoaded(List<ItemBrief> briefs);

        void onMessage(String message);
    }

    /**
     * The anonymous MyShowView forwards each parent callback to the matching collection callback;
     * view is final so the adapter can reach it.
     */
    public CollectionPresenter(final CollectionPresenterView view) {
        super(new MyShowView() {
            public void onItemsLoaded(List<ProductVO> products, boolean hasMore) {
                view.onProductsLoaded(products, hasMore);
            }

            public void onLoadError(RetrofitException error) {
                view.onRequestError(error);
            }

            public void onMoreItemsLoaded(List<ProductVO> products, boolean hasMore) {
                view.onMoreProductsLoaded(products, hasMore);
            }

            public void onLoadMoreError(String error) {
                view.showLoadMoreError(error);
            }

            // Refresh results and refresh errors are ignored here: the collection view has no
            // callbacks for them.
            public void onRefreshItems(List<ProductVO> products, boolean hasMore) {
            }

            public void onRefreshError(String error) {
            }

            public void onItemBriefsLoaded(List<ItemBrief> briefs) {
                view.onItemBriefsLoaded(briefs);
            }

            public void onInfo(String msg) {
                view.onMessage(msg);
            }
        });
    }

    /**
     * Returns the account service's collected-products request for the given page and size.
     */
    @Override
    protected Call pageCall(int page, int pageSize) {
        return ApiClient.getAccountService().getCollectedProducts(page, pageSize);
    }

    public void loadPage(int page, int pageSize) {
        loadProducts(page, pageSize);
    }

    public void loadNextPage(int page, int pageSize) {
        loadMoreProducts(page, pageSize);
    }

    /**
     * Delegates to loadItemBriefs; the briefs come back through onItemBriefsLoaded.
     */
    public void fetchItemBriefs(List<Long> itemIds) {
        loadItemBriefs(itemIds);
    }
}
