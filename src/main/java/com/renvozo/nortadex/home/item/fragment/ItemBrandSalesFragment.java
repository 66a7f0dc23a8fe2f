/*
 * Shows a brand's items in a two-column grid, with a sort list toggled in place and a category
 * list held in a drawer. The brand id always comes from the host BrandHomeActivity; every load
 * also reads the sort from sortAdapter and the category from categoryAdapter, all of which
 * initViews creates. The presenter answers through BrandSalesView: onItemsLoaded fills the count
 * and grid, and onCategoriesLoaded fills the drawer list. A sort pick, a category pick and a
 * downward scroll to the grid's last row all reload through loadItems. The host must pass in the
 * category RecyclerView before initViews, while the drawer is optional.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.BrandHomeActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.adapter.ItemBrandSalesAdapter;
import com.renvozo.nortadex.home.item.adapter.SalesSortAdapter;
import com.renvozo.nortadex.home.item.adapter.CategoryAdapter;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;

import adapter.BaseAdapter;
import decoration.GridSpacingItemDecoration;
import listener.ItemClickListener;
import decoration.SpacingItemDecoration;
import presenters.BrandSalesPresenter;

import java.util.List;

public class ItemBrandSalesFragment extends BaseFragment implements BrandSalesPresenter.BrandSalesView {

    @BindView(R.id.rv_home_item_brand_sales)
    RecyclerView rvHomeItemBrandSales;

    @BindView(R.id.tv_item_brand_sales_count)
    TextView tvItemBrandSalesCount;

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_cagegory)
    TextView tvCagegory;

    @BindView(R.id.rv_item_brand_sales_sort)
    RecyclerView rvItemBrandSalesSort;

    /**
     * Default presenter, replaced when the fragment is built through newInstance.
     */
    private BrandSalesPresenter presenter = new BrandSalesPresenter();

    private ItemBrandSalesAdapter salesAdapter;
    private SalesSortAdapter sortAdapter;

    /**
     * Read directly by the nested listeners, so it must be set before any of them fires.
     */
    CategoryAdapter categoryAdapter;
    /**
     * Category list view owned by the host and handed in through setItemRecycler; initViews uses
     * it without a null check.
     */
    RecyclerView itemRecycler;
    /**
     * May stay null; the category click and selection both check it.
     */
    DrawerLayout drawerLayout;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_item_brand_sales_fragment,container,false);
        ButterKnife.bind(this,view);
        // The fragment is the listener for both texts; its onClick forwards to the base class
        // first.
        tvSort.setOnClickListener(this);
        tvCagegory.setOnClickListener(this);
        return view;
    }

    public void setItemRecycler(RecyclerView ir) {
        itemRecycler = ir;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        if (this.drawerLayout != null) {
            // Registers a listener that refreshes the category list each time the drawer opens.
            this.drawerLayout.addDrawerListener(new DrawerStateListener(this));
        }
    }

    @Override
    public void initViews() {
        hideLoading();

        Context context = getContext();

        // The sort list is vertical and starts in whatever visibility the layout gives it; tv_sort
        // toggles it.
        rvItemBrandSalesSort.setLayoutManager(new LinearLayoutManager(context,LinearLayout.VERTICAL,false));
        SpacingItemDecoration dect = new SpacingItemDecoration(context,30);
        rvItemBrandSalesSort.addItemDecoration(dect);
        sortAdapter = new SalesSortAdapter(context,new SortSelectListener(this));
        rvItemBrandSalesSort.setAdapter(sortAdapter);

        LinearLayoutManager lm = new LinearLayoutManager(context,LinearLayout.VERTICAL, false);
        itemRecycler.setLayoutManager(lm);
        itemRecycler.addItemDecoration(new SpacingItemDecoration(context, 25));
        categoryAdapter = new CategoryAdapter(context, new CategorySelectListener(this));
        itemRecycler.setAdapter(categoryAdapter);

        rvHomeItemBrandSales.setLayoutManager(new GridLayoutManager(context,2));
        // The span count argument 2 matches the grid's two columns set just above.
        rvHomeItemBrandSales.addItemDecoration(new GridSpacingItemDecoration(context,10,2,true));
        salesAdapter = new ItemBrandSalesAdapter(context);
        salesAdapter.setItemClickListener(new SalesItemClickListener(this));
        rvHomeItemBrandSales.setAdapter(salesAdapter);

        rvHomeItemBrandSales.addOnScrollListener(new SalesScrollListener(this));
        // The first item load runs before categories arrive, so it uses whatever selection
        // categoryAdapter reports while still empty.
        onRefresh();
        // Assumes the host is a BrandHomeActivity; any other host throws ClassCastException.
        presenter.loadCategories(((BrandHomeActivity) getActivity()).getBrandId(), this);
    }

    public void onRefresh() {
        loadItems(false);
    }

    /**
     * isLoadMore chooses the presenter call: false starts over with refreshSales, true asks for
     * the next page with loadSales.
     */
    private void loadItems(boolean isLoadMore) {
        long brandId = ((BrandHomeActivity)getActivity()).getBrandId();
        String sortKey = sortAdapter.getSelectedSort();
        ItemCategoryVO category = categoryAdapter.getSelected();
        Long categoryId1 = null;
        Long categoryId2 = null;
        // With no category selected both ids stay null and are passed to the presenter as null.
        if (category != null) {
            categoryId1 = category.getCategoryID1();
            categoryId2 = category.getCategoryID2();
        }

        if (isLoadMore) {
            presenter.loadSales(brandId, categoryId1, categoryId2, sortKey, this);
        } else {
            presenter.refreshSales(brandId, categoryId1, categoryId2, sortKey, this);
        }
    }

    @Override
    public void onItemsLoaded(int breandSalesTotalCount, List<ItemBrief> items) {
        // The total from the server, not the size of items, fills the count text; a total of 37
        // gives the home_brand_allitems_count format with 37 in it.
        tvItemBrandSalesCount.setText(String.format(getString(R.string.home_brand_allitems_count),breandSalesTotalCount));
        showItems(items);
    }

    @Override
    public void onCategoriesLoaded(List<ItemCategoryVO> categories) {
        categoryAdapter.setCategories(categories);
    }

    /**
     * Skips the update when called before initViews has created the adapter.
     */
    public void showItems(List<ItemBrief> items) {
        if (salesAdapter != null) {
            salesAdapter.setBriefs(items);
        }
    }

    @Override
    public void onLoadFailed(String msg) {


    }

    @Override
    public void onClick(View view) {

        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_sort:
                // Toggles the sort list: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
                // VISIBLE; the adapter is redrawn so the current selection shows.
                rvItemBrandSalesSort.setVisibility(rvItemBrandSalesSort.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                sortAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cagegory:
                // Hides the sort list first so it does not stay open behind the drawer, then
                // slides the drawer in from the right with animation.
                rvItemBrandSalesSort.setVisibility(View.GONE);
                if (this.drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.RIGHT, true);
                }
                break;
        }
    }

    /**
     * Lets the caller supply the presenter that all loads go through.
     */
    public static ItemBrandSalesFragment newInstance (BrandSalesPresenter presenter) {
        ItemBrandSalesFragment fragment = new ItemBrandSalesFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    /** Opening the category drawer shows the categories as they are now. */
    private static class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
        private final ItemBrandSalesFragment fragment;

        DrawerStateListener(ItemBrandSalesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            if (fragment.categoryAdapter != null) {
                fragment.categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /** A sort chosen closes the sort list and lists the items again in that order. */
    private static class SortSelectListener implements ItemClickListener<View, String> {
        private final ItemBrandSalesFragment fragment;

        SortSelectListener(ItemBrandSalesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View v, String sort) {
            // The clicked sort string is not read here; loadItems takes it again from
            // sortAdapter.getSelectedSort().
            fragment.rvItemBrandSalesSort.setVisibility(View.GONE);
            fragment.onRefresh();
        }
    }

    /** A category chosen closes the drawer and lists the items of that category. */
    private static class CategorySelectListener implements CategoryAdapter.OnCategorySelectListener {
        private final ItemBrandSalesFragment fragment;

        CategorySelectListener(ItemBrandSalesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCategorySelected(ItemCategoryVO category) {
            if (fragment.drawerLayout != null) {
                fragment.drawerLayout.closeDrawers();
            }
            // The refresh reads the chosen category back from categoryAdapter.getSelected(), so
            // the passed category is not needed here.
            fragment.onRefresh();
        }
    }

    /** An item tapped opens its detail. */
    private static class SalesItemClickListener implements BaseAdapter.OnItemClickListener {
        private final ItemBrandSalesFragment fragment;

        SalesItemClickListener(ItemBrandSalesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Assumes every sales adapter entry is an ItemBrief.
            ItemBrief item = (ItemBrief) fragment.salesAdapter.getItem(position);
            ItemDetailActivity.start(view.getContext(), item.getId());
        }
    }

    /** Scrolling to the grid's last row loads the next page. */
    private static class SalesScrollListener extends RecyclerView.OnScrollListener {
        private final ItemBrandSalesFragment fragment;

        SalesScrollListener(ItemBrandSalesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            // Fires only on downward scrolls: with 20 items, showing position 19 (count - 1) while
            // dy is positive calls loadItems(true).
            if (dy > 0 && lm.findLastVisibleItemPosition() == fragment.salesAdapter.getItemCount() - 1) {
                fragment.loadItems(true);
            }
        }
    }
}
