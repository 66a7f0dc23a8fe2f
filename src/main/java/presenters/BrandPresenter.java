/*
 * Loads a brand's details from the item service and the first page of its KOL buyers from the home
 * service, and reports each to a BrandUserView. The two loads are independent: either may be
 * called first, and each hands its result or its failure to its own pair of view callbacks.
 */
package presenters;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

import app.request.RequestManager;

/**
 * The brand's card of the older brand page (ItemBrandUserFragment): loads the brand (item/brand)
 * and its buyers, the KOLs of the brand's user (community/brand_kols, the first page).
 * This view's members differ from presenter.BrandPresenter's (another version of the page).
 */
public class BrandPresenter extends RequestManager {

    /**
     * Page size of the buyers request, and also the size handed to hasEnoughItems when deciding
     * hasMore.
     */
    private static final int BUYERS_PAGE_SIZE = 20;

    private final BrandUserView view;

    public BrandPresenter(BrandUserView view) {
        this.view = view;
    }

    public void loadBrand(long brandId) {
        enqueue(ApiClient.getItemService().getItemBrand(brandId), new ResponseCallback<ItemBrandVO>() {
            @Override
            public void onResult(ItemBrandVO data, RetrofitException e) {
                // A missing body without an exception is a failure too, and then the view gets a
                // null message because there is no exception to read one from.
                if (e != null || data == null) {
                    view.onBrandLoadFailed(e == null ? null : e.getMessage());
                } else {
                    view.showBrandInfo(data);
                }
            }
        });
    }

    public void loadBuyers(long brandUserId) {
        // Always asks for page 1, so calling again reloads the same first page rather than paging
        // on.
        enqueue(ApiClient.getHomeService().getBrandKols(brandUserId, 1, BUYERS_PAGE_SIZE), new ResponseCallback<List<KOLUserVO>>() {
            @Override
            public void onResult(List<KOLUserVO> list, RetrofitException e) {
                if (e != null) {
                    view.onBuyersLoadFailed(e.getMessage());
                } else {
                    // The count is the size of this one page, not a server total: 20 buyers
                    // returned gives a count of 20.
                    view.onBuyersLoaded(list.size(), list, RetrofitPageUtil.hasEnoughItems(list, BUYERS_PAGE_SIZE));
                }
            }
        });
    }

    public interface BrandUserView {
        void showBrandInfo(ItemBrandVO data);

        void onBrandLoadFailed(String msg);

        void showFans(List<UserInfo> fans);

        void onFansLoadFailed(String msg);

        void onBuyersLoaded(int count, List<KOLUserVO> items, boolean hasMore);

        void onBuyersLoadFailed(String msg);

        void onRecommendersLoaded(int count, List<ItemBrief> items, boolean hasMore);

        void onRecommendersLoadFailed(String msg);
    }
}
