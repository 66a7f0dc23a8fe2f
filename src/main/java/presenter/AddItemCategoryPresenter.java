/*
 * Fetches two things for the item-picking screen, each with one asynchronous request through the
 * inherited enqueue: the category tree starting at ROOT_CATEGORY_ID, and the brand list with no
 * name filter. Each answer goes to exactly one of two view callbacks. Which one depends only on
 * whether the callback received an exception.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads what a KOL picks items for the shop by: the category tree from its root, and the brands.
 */
public class AddItemCategoryPresenter extends RequestManager {

    /** The id of the category tree's root. */
    private static final long ROOT_CATEGORY_ID = 0;

    /**
     * The screen implements these callbacks; each load method ends in either its Loaded call or
     * its LoadFailed call, never both.
     */
    public interface AddItemCategoryView {
        void onRootCategoryLoaded(ItemCategoryVO rootCategory);

        void onRootCategoryLoadFailed(RetrofitException ex);

        void onBrandsLoaded(List<ItemBrandVO> brands);

        void onBrandsLoadFailed(RetrofitException ex);
    }

    private final AddItemCategoryView view;

    public AddItemCategoryPresenter(AddItemCategoryView view) {
        this.view = view;
    }

    /**
     * Asks the item service for category ROOT_CATEGORY_ID and passes the returned root on as
     * received, with no null check.
     */
    public void loadRootCategory() {
        Call call = ApiClient.getItemService().getItemCategory(ROOT_CATEGORY_ID);
        enqueue(call, new ResponseCallback<ItemCategoryVO>() {
            @Override
            public void onResult(ItemCategoryVO root, RetrofitException e) {
                if (e == null) {
                    view.onRootCategoryLoaded(root);
                } else {
                    view.onRootCategoryLoadFailed(e);
                }
            }
        });
    }

    /** All brands: no name filter. */
    public void loadBrands() {
        Call call = ApiClient.getItemService().getItemBrands(null);
        enqueue(call, new ResponseCallback<List<ItemBrandVO>>() {
            @Override
            public void onResult(List<ItemBrandVO> brands, RetrofitException e) {
                // A null exception is the only test of success; the brands list is handed to the
                // view unchecked.
                if (e == null) {
                    view.onBrandsLoaded(brands);
                } else {
                    view.onBrandsLoadFailed(e);
                }
            }
        });
    }
}
