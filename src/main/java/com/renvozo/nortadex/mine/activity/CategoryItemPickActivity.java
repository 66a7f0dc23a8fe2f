/*
 * Lists the items a KOL can add to the shop, filtered by whichever extras one of three start
 * methods set: a keyword, a category pair or a brand. ItemPagesActivity pages the list, building
 * each request from itemListBody and handing results to showItems. Adding an item calls the add
 * endpoint, marks the item added in the adapter and posts ItemChangedEvent. Opening an item starts
 * its detail screen for a result, and a RESULT_OK answer marks the remembered openedItemId as
 * added.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.mine.adapter.CategoryItemsAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.ItemChangedEvent;

/**
 * The items a KOL may add to the shop, found by keyword, by category or by brand (from
 * AddItemCategoryActivity), page by page. "Add" puts an item into the shop; a row opens the item
 * in stock mode, and an item added there is marked added here too.
 */
public class CategoryItemPickActivity extends ItemPagesActivity implements CategoryItemsAdapter.ItemActionListener {

    /**
     * Request code that onActivityResult uses to recognise the answer from the item detail screen.
     */
    private static final int REQUEST_ITEM_DETAIL = 1;
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_CATEGORY_ID1 = "categoryId1";
    private static final String EXTRA_CATEGORY_ID2 = "categoryId2";
    private static final String EXTRA_BRAND_ID = "brandId";

    private CategoryItemsAdapter adapter;
    /** The item last opened in stock mode, marked added when the detail page answers RESULT_OK. */
    private long openedItemId;

    public static void startWithSearch(Context context, String keyword) {
        // The keyword is also used as the screen title.
        context.startActivity(new Intent(context, CategoryItemPickActivity.class)
                .putExtra(EXTRA_TITLE, keyword).putExtra(EXTRA_KEYWORD, keyword));
    }

    /** categoryId -1 means all of the main category pid. */
    public static void startWithCategory(Context context, long pid, long categoryId, String name) {
        Intent intent = new Intent(context, CategoryItemPickActivity.class)
                .putExtra(EXTRA_TITLE, name).putExtra(EXTRA_CATEGORY_ID1, pid);
        // A categoryId of -1 puts no second category, so longExtra returns null for it and the
        // request filters on categoryId1 alone. For example, pid 5 with categoryId -1 gives
        // categoryId1 5 and categoryId2 null.
        if (categoryId != -1L) {
            intent.putExtra(EXTRA_CATEGORY_ID2, categoryId);
        }
        context.startActivity(intent);
    }

    public static void startWithBrand(Context context, long brandId, String brandName) {
        context.startActivity(new Intent(context, CategoryItemPickActivity.class)
                .putExtra(EXTRA_TITLE, brandName).putExtra(EXTRA_BRAND_ID, brandId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_category_pick_activity);
        setTopBarTitle(getIntent().getStringExtra(EXTRA_TITLE));
        LoadMoreRecyclerView recyclerView = setUpList(R.id.ptr_category_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryItemsAdapter((RecyclerView) recyclerView);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        showLayoutLoading();
        loadPage();
    }

    private Long longExtra(String name) {
        // hasExtra tells an absent extra from a stored 0. An absent one becomes null, so only the
        // filters the start method set reach the body.
        return getIntent().hasExtra(name) ? getIntent().getLongExtra(name, 0) : null;
    }

    @Override
    protected ItemListBody itemListBody() {
        ItemListBody body = new ItemListBody();
        // The keyword is null unless the screen was opened through startWithSearch.
        body.setItemOrBrand(getIntent().getStringExtra(EXTRA_KEYWORD));
        body.setCategoryId1(longExtra(EXTRA_CATEGORY_ID1));
        body.setCategoryId2(longExtra(EXTRA_CATEGORY_ID2));
        body.setBrandId(longExtra(EXTRA_BRAND_ID));
        return body;
    }

    @Override
    protected void showItems(List<ItemBrief> items, boolean firstPage) {
        if (firstPage) {
            adapter.setItems(items);
        } else {
            adapter.appendItems(items);
        }
    }

    @Override
    public void onReloadClick() {
        // After the base class's reload handling, the loading layout is shown again and loadPage
        // is called once more.
        super.onReloadClick();
        showLayoutLoading();
        loadPage();
    }

    @Override
    public void onItemClick(ItemBrief item) {
        // Remembered because onActivityResult receives no item id. Only the last opened item is
        // tracked.
        openedItemId = item.getId();
        // The last argument tells the detail screen whether the item is already in the KOL's shop.
        ItemDetailActivity.startForStockResult(this, item.getId(), REQUEST_ITEM_DETAIL, item.getKolShopStatus() == ItemBrief.KOL_SHOP_STATUS_ADDED);
    }

    @Override
    public void onAddClick(final ItemBrief item) {
        // The dialog stays up until the answer arrives and is hidden on both success and failure.
        showLoadingDialog();
        ApiClient.getItemService().addKolItems(new ItemIdListBody(item.getId())).enqueue(new ResponseCallback<Object>(this) {
            @Override
            public void onResult(Object data, RetrofitException e) {
                hideLoadingDialog();
                if (e != null) {
                    Toast.makeText(CategoryItemPickActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row is marked added without reloading the page, and the event lets other
                // screens that subscribe to ItemChangedEvent update.
                adapter.updateShopStatus(item.getId());
                EventBus.getDefault().post(new ItemChangedEvent());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the detail screen, leaves the row unchanged.
        if (requestCode == REQUEST_ITEM_DETAIL && resultCode == Activity.RESULT_OK) {
            adapter.updateShopStatus(openedItemId);
        }
    }
}
