package presenters;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.home.item.bean.ItemListVO;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;

/**
 * A brand's items on sale, by category and sort (item/list, pages from 1): a refresh asks for the
 * first page again, a load asks for the next one. The list answers no total, so the count handed
 * on is the number of items listed so far, and the items are the whole list so far.
 */
public class BrandSalesPresenter extends RequestManager {

    private static final int PAGE_SIZE = 20;

    private final List<ItemBrief> items = new ArrayList<>();
    private int page;
    private boolean hasMore = true;
    private int generation;

    public void refreshSales(long brandId, Long categoryId1, Long categoryId2, String sortKey, BrandSalesView view) {
        generation++;
        page = 0;
        hasMore = true;
        items.clear();
        loadSales(brandId, categoryId1, categoryId2, sortKey, view);
    }

    /** The next page; nothing once a short page has shown the list's end. */
    public void loadSales(long brandId, Long categoryId1, Long categoryId2, String sortKey, final BrandSalesView view) {
        if (!hasMore) {
            return;
        }
        ItemListBody body = new ItemListBody();
        body.setBrandId(brandId);
        body.setCategoryId1(categoryId1);
        body.setCategoryId2(categoryId2);
        body.setSortMode(sortKey);
        body.setPageNo(page + 1);
        body.setPageSize(PAGE_SIZE);
        final int requestGeneration = generation;
        enqueue(ApiClient.getItemService().getItemList(body), new ResponseCallback<ItemListVO>() {
            @Override
            public void onResult(ItemListVO data, RetrofitException e) {
                if (requestGeneration != generation) {
                    return;
                }
                if (e != null) {
                    view.onLoadFailed(e.getMessage());
                    return;
                }
                List<ItemBrief> list = data == null || data.getList() == null ? new ArrayList<ItemBrief>() : data.getList();
                page++;
                hasMore = list.size() >= PAGE_SIZE;
                items.addAll(list);
                view.onItemsLoaded(items.size(), new ArrayList<>(items));
            }
        });
    }

    /**
     * The brand's categories for the category drawer: item/category/list, whose id is the brand's
     * (ItemApi.getItemCategories), answers a root holding the first level, each holding its second.
     */
    public void loadCategories(long brandId, final BrandSalesView view) {
        enqueue(ApiClient.getItemService().getItemCategory(brandId), new ResponseCallback<ItemCategoryVO>() {
            @Override
            public void onResult(ItemCategoryVO root, RetrofitException e) {
                if (e != null) {
                    view.onLoadFailed(e.getMessage());
                } else if (root != null && root.getCategoryVOList() != null) {
                    view.onCategoriesLoaded(root.getCategoryVOList());
                }
            }
        });
    }

    public interface BrandSalesView {
        void onItemsLoaded(int brandSalesTotalCount, List<ItemBrief> items);

        void onCategoriesLoaded(List<ItemCategoryVO> categories);

        void onLoadFailed(String msg);
    }
}
