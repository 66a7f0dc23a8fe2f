/*
 * Loads the first page of a brand user's posts, PAGE_SIZE of them, and hands them to the view
 * passed with each call. The presenter holds no view of its own, so different calls may answer
 * different views.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.homepage.bean.HpMeiShowItemVO;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;

/**
 * The older brand page's posts tab ("心得"): the posts of the brand's user
 * (community/user/products), first page.
 */
public class ItemBrandPresenter extends RequestManager {

    private static final int PAGE_SIZE = 20;

    public void loadIntelligence(long brandUserId, final ItemBrandView view) {
        enqueue(ApiClient.getHomeService().getUserProducts(brandUserId, 1, PAGE_SIZE), new ResponseCallback<HpMeiShowItemVO>() {
            @Override
            public void onResult(HpMeiShowItemVO data, RetrofitException e) {
                if (e != null) {
                    // Errors reach the view only as a message to show.
                    view.showMessage(e.getMessage());
                } else {
                    // A missing body or list becomes an empty list, so the view never receives
                    // null on success.
                    view.onIntelligenceLoaded(data == null || data.getList() == null ? new ArrayList<ProductVO>() : data.getList());
                }
            }
        });
    }

    public interface ItemBrandView {
        void showTitle(String title);

        void showMessage(String msg);

        void onIntelligenceLoaded(List<ProductVO> products);
    }
}
