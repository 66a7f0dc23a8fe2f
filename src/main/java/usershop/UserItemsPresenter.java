/*
 * Loads pages of a user's shop items for three cases: first load, load more, and refresh. Each
 * entry builds the same request body and enqueues it through the inherited enqueue. They differ
 * only in which ItemsCallback pair receives the result, so the caller tracks page numbers and
 * decides whether to replace or extend its list. A null response or list reaches the callback as
 * an empty list, and hasNext is true when the page has at least pageSize items.
 */
package usershop;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.home.item.bean.ItemListVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;

/**
 * A user's shop items (item/list): a KOL's (type 2) by kolUserId, a brand shop's (type 3) by
 * shopId, in the chosen order and category, pages from 1. The list answers no total, so a full
 * page means there may be more.
 */
public class UserItemsPresenter extends RequestManager {

    private final ItemsCallback callback;
    /**
     * Read at each request to choose between shop id and user id, so it must be non-null when a
     * load starts.
     */
    private final UserInfo userInfo;

    public UserItemsPresenter(ItemsCallback callback, UserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    /**
     * The page number is passed through as given; nothing here forces page 1.
     */
    public void loadFirstPage(int page, final int pageSize, String sort, ItemCategoryVO category) {
        enqueue(ApiClient.getItemService().getItemList(body(page, pageSize, sort, category)), new ResponseCallback<ItemListVO>() {
            @Override
            public void onResult(ItemListVO data, RetrofitException e) {
                if (e != null) {
                    callback.onLoadFailed(e);
                } else {
                    List<ItemBrief> items = items(data);
                    // With pageSize 10, ten items give hasNext true and seven give false; an empty
                    // answer gives false.
                    callback.onFirstPageLoaded(items, items.size() >= pageSize);
                }
            }
        });
    }

    public void loadMore(int page, final int pageSize, String sort, ItemCategoryVO category) {
        enqueue(ApiClient.getItemService().getItemList(body(page, pageSize, sort, category)), new ResponseCallback<ItemListVO>() {
            @Override
            public void onResult(ItemListVO data, RetrofitException e) {
                if (e != null) {
                    callback.onLoadMoreFailed(e);
                } else {
                    List<ItemBrief> items = items(data);
                    callback.onMoreItemsLoaded(items, items.size() >= pageSize);
                }
            }
        });
    }

    /**
     * Sends the same request as loadFirstPage; only the callback pair differs.
     */
    public void refresh(int page, final int pageSize, String sort, ItemCategoryVO category) {
        enqueue(ApiClient.getItemService().getItemList(body(page, pageSize, sort, category)), new ResponseCallback<ItemListVO>() {
            @Override
            public void onResult(ItemListVO data, RetrofitException e) {
                if (e != null) {
                    callback.onRefreshFailed(e);
                } else {
                    List<ItemBrief> items = items(data);
                    callback.onRefreshItemsLoaded(items, items.size() >= pageSize);
                }
            }
        });
    }

    private ItemListBody body(int page, int pageSize, String sort, ItemCategoryVO category) {
        ItemListBody body = new ItemListBody();
        // Only brand users are queried by shop id; every other type goes by its user id, sent as
        // kolUserId.
        if (userInfo.getType() == UserInfo.TYPE_BRAND) {
            body.setShopId(userInfo.getShopId());
        } else {
            body.setKolUserId(userInfo.getUserId());
        }
        // Without a category, neither category id is set on the body.
        if (category != null) {
            body.setCategoryId1(category.getCategoryID1());
            body.setCategoryId2(category.getCategoryID2());
        }
        // The sort value is set as given, null included.
        body.setSortMode(sort);
        body.setPageNo(page);
        body.setPageSize(pageSize);
        return body;
    }

    private static List<ItemBrief> items(ItemListVO data) {
        // An empty list replaces missing data, so the callbacks get a list of size 0 and hasNext
        // comes out false; otherwise the response's own list is passed on.
        return data == null || data.getList() == null ? new ArrayList<ItemBrief>() : data.getList();
    }

    public interface ItemsCallback {
        void onFirstPageLoaded(List<ItemBrief> items, boolean hasNext);

        void onLoadFailed(RetrofitException e);

        void onMoreItemsLoaded(List<ItemBrief> items, boolean hasNext);

        void onLoadMoreFailed(RetrofitException e);

        void onRefreshItemsLoaded(List<ItemBrief> items, boolean hasNext);

        void onRefreshFailed(RetrofitException e);
    }
}
