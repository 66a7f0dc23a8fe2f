/*
 * Drives the brand page with three independent kinds of request: the brand itself, the users who
 * follow it, and a paged item list filtered by brand, two category levels and a sort mode. body()
 * builds the item-list request. items() turns a missing list into an empty one. Because the list
 * reply carries no total, shownCount keeps the running count: loadItems resets it to the first
 * page's size and loadMoreItems adds each later page. So loadItems must run before loadMoreItems
 * for the count to hold.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemListVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;

/**
 * The brand's page: the brand (item/brand), the users following it (business/userlist) and its
 * items on sale by category and order (item/list, pages from 1). The item list answers no total,
 * so the count handed on is the number of items shown so far; a full page means more may follow.
 */
public class BrandHomePresenter extends RequestManager {

    private final BrandHomeView view;
    /**
     * Running number of items the view has received; it is written only inside the two item
     * callbacks.
     */
    private int shownCount;

    public BrandHomePresenter(BrandHomeView view) {
        this.view = view;
    }

    public void loadBrand(long brandId) {
        enqueue(ApiClient.getItemService().getItemBrand(brandId), new ResponseCallback<ItemBrandVO>() {
            @Override
            public void onResult(ItemBrandVO data, RetrofitException e) {
                if (e != null) {
                    view.onBrandError(e.getMessage());
                } else {
                    view.onBrandLoaded(data);
                }
            }
        });
    }

    /**
     * Followers come from the home service rather than the item service, and failures go to the
     * generic onRequestFailed.
     */
    public void loadFollowers(long brandId) {
        enqueue(ApiClient.getHomeService().getBrandUsers(brandId), new ResponseCallback<List<UserInfo>>() {
            @Override
            public void onResult(List<UserInfo> data, RetrofitException e) {
                if (e != null) {
                    view.onRequestFailed(e.getMessage());
                } else {
                    view.showFollowers(data);
                }
            }
        });
    }

    /**
     * pageSize is final because the callback reads it to decide hasNext. Example: with pageSize
     * 20, a reply of 20 items gives shownCount 20 and hasNext true, and a reply of 12 gives 12 and
     * false.
     */
    public void loadItems(long brandId, Long categoryId1, Long categoryId2, String orderBy, int page, final int pageSize) {
        enqueue(ApiClient.getItemService().getItemList(body(brandId, categoryId1, categoryId2, orderBy, page, pageSize)),
                new ResponseCallback<ItemListVO>() {
                    @Override
                    public void onResult(ItemListVO data, RetrofitException e) {
                        if (e != null) {
                            view.onItemsError(e.getMessage());
                        } else {
                            List<ItemBrief> items = items(data);
                            // Assigned, not added: a first page or a reload starts the count
                            // afresh.
                            shownCount = items.size();
                            view.onItemsLoaded(shownCount, items, items.size() >= pageSize);
                        }
                    }
                });
    }

    public void loadMoreItems(long brandId, Long categoryId1, Long categoryId2, String orderBy, int page, final int pageSize) {
        enqueue(ApiClient.getItemService().getItemList(body(brandId, categoryId1, categoryId2, orderBy, page, pageSize)),
                new ResponseCallback<ItemListVO>() {
                    @Override
                    public void onResult(ItemListVO data, RetrofitException e) {
                        if (e != null) {
                            view.onMoreItemsError(e.getMessage());
                        } else {
                            List<ItemBrief> items = items(data);
                            // Example: after a first page of 20, a further page of 7 makes
                            // shownCount 27, and hasNext is false since 7 < 20.
                            shownCount += items.size();
                            view.onMoreItemsLoaded(shownCount, items, items.size() >= pageSize);
                        }
                    }
                });
    }

    /**
     * Returns a fresh empty list when the answer or its list is null, so callers can take size()
     * safely. Otherwise it returns the answer's own list object.
     */
    private static List<ItemBrief> items(ItemListVO data) {
        return data == null || data.getList() == null ? new ArrayList<ItemBrief>() : data.getList();
    }

    /**
     * Copies the filters and paging straight into the request body. The category ids are boxed
     * Longs, so either level can be left null. orderBy becomes the body's sort mode.
     */
    private static ItemListBody body(long brandId, Long categoryId1, Long categoryId2, String orderBy, int page, int pageSize) {
        ItemListBody body = new ItemListBody();
        body.setBrandId(brandId);
        body.setCategoryId1(categoryId1);
        body.setCategoryId2(categoryId2);
        body.setSortMode(orderBy);
        body.setPageNo(page);
        body.setPageSize(pageSize);
        return body;
    }

    public interface BrandHomeView {
        void onBrandLoaded(ItemBrandVO brand);

        void onBrandError(String errorMsg);

        void showFollowers(List<UserInfo> userInfos);

        void onRequestFailed(String errorMsg);

        /**
         * totalCount receives the running shownCount, not a server total.
         */
        void onItemsLoaded(int totalCount, List<ItemBrief> items, boolean hasNext);

        void onItemsError(String errorMsg);

        void onMoreItemsLoaded(int totalCount, List<ItemBrief> items, boolean hasNext);

        void onMoreItemsError(String errorMsg);
    }
}
