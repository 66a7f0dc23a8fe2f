/*
 * Loads pages of a KOL's shop items through the item service and deletes one item, passing each
 * result to a MyNortaDexItemManageView. Both loaders send getKolItemList and share the null-safe
 * hasMore helper, and they differ only in which callbacks get the answer. Deletion reuses the
 * batch delete endpoint with a body holding a single id.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.item.bean.ItemListVO;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the items of a KOL's shop, and takes one off it. A page shorter than the page
 * size is the last one.
 */
public class MyNortaDexItemManagePresenter extends RequestManager {

    public interface MyNortaDexItemManageView {
        void onItemsLoaded(ItemListVO itemListVO, boolean hasMore);

        void onMoreItemsLoaded(ItemListVO itemListVO, boolean hasMore);

        void onLoadMoreFailed(String msg);

        void onItemDeleted(long itemId);

        void onDeleteError(String errorMsg);

        void onLoadError(RetrofitException error);
    }

    private final MyNortaDexItemManageView view;

    public MyNortaDexItemManagePresenter(MyNortaDexItemManageView view) {
        this.view = view;
    }

    /**
     * A missing ItemListVO gives false; otherwise the result is RetrofitPageUtil.hasEnoughItems of
     * its inner list.
     */
    private static boolean hasMore(ItemListVO vo, int pageSize) {
        return vo != null && RetrofitPageUtil.hasEnoughItems(vo.getList(), pageSize);
    }

    public void loadItems(int page, final int pageSize) {
        Call call = ApiClient.getItemService().getKolItemList(page, pageSize);
        enqueue(call, new ResponseCallback<ItemListVO>() {
            @Override
            public void onResult(ItemListVO vo, RetrofitException e) {
                if (e == null && vo != null) {
                    view.onItemsLoaded(vo, hasMore(vo, pageSize));
                } else {
                    // This branch is also reached on success with a null body, so the error passed
                    // on can be null.
                    view.onLoadError(e);
                }
            }
        });
    }

    public void loadMoreItems(int page, final int pageSize) {
        Call call = ApiClient.getItemService().getKolItemList(page, pageSize);
        enqueue(call, new ResponseCallback<ItemListVO>() {
            @Override
            public void onResult(ItemListVO vo, RetrofitException e) {
                if (e == null && vo != null) {
                    view.onMoreItemsLoaded(vo, hasMore(vo, pageSize));
                } else {
                    // A null body with no exception gives the view a null message rather than
                    // throwing.
                    view.onLoadMoreFailed(e == null ? null : e.getMessage());
                }
            }
        });
    }

    public void deleteItem(final long itemId) {
        // The single id is wrapped in an ItemIdListBody for batchDeleteKolItems.
        Call call = ApiClient.getItemService().batchDeleteKolItems(new ItemIdListBody(itemId));
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (e == null) {
                    // The captured itemId tells the view which row to remove.
                    view.onItemDeleted(itemId);
                } else {
                    view.onDeleteError(e.getMessage());
                }
            }
        });
    }
}
