/*
 * Fills the collected-items tab by asking the account service for collected items from the given
 * offset, PAGE_SIZE at a time. The first page replaces the adapter's items and later pages are
 * appended.
 */
package com.renvozo.nortadex.mine.fragment;

import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.RetrofitResult;
import com.renvozo.nortadex.mine.adapter.ItemCollectionListAdapter;

import java.util.List;

import retrofit2.Call;

/**
 * The "商品" tab of one's collections: the collected items, page by page from an offset.
 */
public class GoodsCollectionFragment extends CollectedListFragment<ItemBrief> {

    /**
     * Created in createAdapter; showPage uses it, so it must run after initView.
     */
    private ItemCollectionListAdapter adapter;

    public static GoodsCollectionFragment newInstance() {
        return new GoodsCollectionFragment();
    }

    @Override
    Call<RetrofitResult<PageData<ItemBrief>>> pageCall(long from) {
        // The offset comes from CollectedListFragment: 0 for the first page, then whatever the
        // last page reported.
        return ApiClient.getAccountService().getCollectedItems(from, PAGE_SIZE);
    }

    @Override
    RecyclerView.Adapter createAdapter(RecyclerView recyclerView) {
        adapter = new ItemCollectionListAdapter(recyclerView);
        return adapter;
    }

    @Override
    void showPage(List<ItemBrief> rows, boolean first) {
        if (first) {
            adapter.setItems(rows);
        } else {
            adapter.addItems(rows);
        }
    }
}
