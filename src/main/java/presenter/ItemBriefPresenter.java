package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemRecommendBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;

/**
 * Items to recommend under a page (an invalid item, a paid order, a finished refund, a parcel's
 * tracking): the backend's recommendation (item/recommend), leaving out the items the page is
 * about (the ids given; null or empty for none).
 */
public class ItemBriefPresenter extends RequestManager {

    private final RefundFinalStatusView view;

    public ItemBriefPresenter(RefundFinalStatusView view) {
        this.view = view;
    }

    public void loadItems(final List<Long> excludedIds) {
        enqueue(ApiClient.getItemService().getRecommendItems(new ItemRecommendBody()), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> data, RetrofitException e) {
                if (e != null) {
                    view.onItemsLoadFailed(e);
                } else {
                    view.showItems(without(data, excludedIds));
                }
            }
        });
    }

    /** The same as {@link #loadItems}, under the name the order pages use. */
    public void loadItemBriefs(List<Long> excludedIds) {
        loadItems(excludedIds);
    }

    static List<ItemBrief> without(List<ItemBrief> items, List<Long> excludedIds) {
        List<ItemBrief> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (ItemBrief item : items) {
            if (excludedIds == null || !excludedIds.contains(item.getId())) {
                result.add(item);
            }
        }
        return result;
    }

    public interface RefundFinalStatusView {
        void onItemsLoadFailed(RetrofitException e);

        void showItems(List<ItemBrief> items);
    }
}
