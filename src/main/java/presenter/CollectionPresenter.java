package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the posts the user collected, and loads the briefs of the items they show.
 */
public class CollectionPresenter extends RequestManager {

    public interface CollectionPresenterView {
        void onProductsLoaded(List<ProductVO> products, boolean hasMore);

        void onRequestError(RetrofitException ex);

        void onMoreProductsLoaded(List<ProductVO> products, boolean hasMore);

        void showLoadMoreError(String errorMsg);

        void onItemBriefsLoaded(List<ItemBrief> briefs);

        void onMessage(String message);
    }

    private final CollectionPresenterView view;

    public CollectionPresenter(CollectionPresenterView view) {
        this.view = view;
    }

    public void loadPage(int page, final int pageSize) {
        Call call = ApiClient.getAccountService().getCollectedProducts(page, pageSize);
        enqueue(call, new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException cause) {
                if (cause == null) {
                    view.onProductsLoaded(products, products != null && products.size() >= pageSize);
                } else {
                    view.onRequestError(cause);
                }
            }
        });
    }

    public void loadNextPage(int page, final int pageSize) {
        Call call = ApiClient.getAccountService().getCollectedProducts(page, pageSize);
        enqueue(call, new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException cause) {
                if (cause == null) {
                    view.onMoreProductsLoaded(products, products != null && products.size() >= pageSize);
                } else {
                    view.showLoadMoreError(cause.getMessage());
                }
            }
        });
    }

    public void fetchItemBriefs(List<Long> itemIds) {
        Call call = ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemIds));
        enqueue(call, new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> briefs, RetrofitException cause) {
                if (cause == null && briefs != null) {
                    view.onItemBriefsLoaded(briefs);
                } else if (cause != null) {
                    view.onMessage(cause.getMessage());
                }
            }
        });
    }
}
