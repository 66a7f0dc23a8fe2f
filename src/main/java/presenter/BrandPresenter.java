/*
 * Fetches one brand by id from the item service and hands it to the view for its header; errors
 * surface only as a message string.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

import app.request.RequestManager;

/**
 * The older brand page (BrandHomeActivity): loads the brand (item/brand) for its header.
 */
public class BrandPresenter extends RequestManager {

    private final BrandUserView view;

    public BrandPresenter(BrandUserView view) {
        this.view = view;
    }

    /**
     * A successful answer with a null brand is dropped silently: neither showBrand nor showMessage
     * is called.
     */
    public void loadBrand(long brandId) {
        enqueue(ApiClient.getItemService().getItemBrand(brandId), new ResponseCallback<ItemBrandVO>() {
            @Override
            public void onResult(ItemBrandVO data, RetrofitException e) {
                if (e != null) {
                    // Errors are reported by text only; the exception itself is not passed on.
                    view.showMessage(e.getMessage());
                } else if (data != null) {
                    view.showBrand(data);
                }
            }
        });
    }

    public interface BrandUserView {
        void showDescription(String description);

        void showBrand(ItemBrandVO itemBrand);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showIntelligencePage(int brandUserId, List<ItemBrief> products, boolean hasMore);

        void showSalesPage(int page, List<ItemBrief> salesList, boolean hasMore);

        void showMessage(String msg);

        void showUsers(List<UserInfo> users);
    }
}
