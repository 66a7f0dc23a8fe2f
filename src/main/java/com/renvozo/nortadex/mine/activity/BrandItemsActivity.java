/*
 * Lists the signed-in brand account's shop items in a two-column grid, with paging done by
 * ItemPagesActivity. onCreate sets up the list and calls loadPage. Each request's filter comes
 * from itemListBody, and results arrive in showItems with a flag that tells whether they are the
 * first page.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.mine.adapter.BrandItemsAdapter;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

import account.AccountManager;

/**
 * A brand account's items: the items of its shop, two to a row, page by page.
 */
public class BrandItemsActivity extends ItemPagesActivity {

    private BrandItemsAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BrandItemsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_brand_items_activity);
        setTopBarTitle(R.string.mine_brand_items_text);
        LoadMoreRecyclerView recyclerView = setUpList(R.id.ptr_brand_items);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BrandItemsAdapter((RecyclerView) recyclerView);
        recyclerView.setAdapter(adapter);
        // The loading layout covers the screen until the first page answers.
        showLayoutLoading();
        loadPage();
    }

    @Override
    protected ItemListBody itemListBody() {
        UserInfo brand = AccountManager.getInstance().getUserInfo();
        ItemListBody body = new ItemListBody();
        // With no signed-in user the shop id is null, so the body carries no shop filter.
        body.setShopId(brand == null ? null : brand.getShopId());
        return body;
    }

    @Override
    protected void showItems(List<ItemBrief> items, boolean firstPage) {
        // A first page replaces the grid's items; any later page is appended to them.
        if (firstPage) {
            adapter.setItems(items);
        } else {
            adapter.appendItems(items);
        }
    }
}
