/*
 * Shows the cart screen for an empty cart: a two-column grid of recommended items, loaded once by
 * an ItemBriefPresenter and filled through showItems. The page's own top bar title is set in
 * initView.
 */
package com.renvozo.nortadex.mine.shopcart.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.shopcart.adapter.ShopcartRecomItemsAdapter;

import java.util.ArrayList;
import java.util.List;

import presenter.ItemBriefPresenter;

/**
 * The cart screen when the cart holds nothing: the empty-cart panel (a way to the home tab to
 * shop) over a grid of recommended items.
 */
public class EmptyShopcartFragment extends BaseFragment implements ItemBriefPresenter.RefundFinalStatusView {

    private ShopcartRecomItemsAdapter adapter;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen reuses this layout and its pull refresh list only as a container for the
        // grid.
        View v = inflater.inflate(R.layout.order_pay_success_activity, container, false);
        PullRefreshRecyclerView list = (PullRefreshRecyclerView) v.findViewById(R.id.ptr_pay_success);
        // Both pull to refresh and load more are turned off, so the grid shows the one batch
        // loaded below.
        list.setSupportLoadMore(false);
        list.setSupportRefresh(false);
        LoadMoreRecyclerView grid = list.getContainerView();
        // Two columns, one item per cell.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ShopcartRecomItemsAdapter(grid);
        grid.setAdapter(adapter);
        ItemBriefPresenter presenter = new ItemBriefPresenter(this);
        addPresenter(presenter);
        // The presenter is asked for items with an empty id list; whatever it returns reaches
        // showItems.
        presenter.loadItems(new ArrayList<Long>());
        return v;
    }

    @Override
    public void initView() {
        setTopBarTitle(R.string.mine_my_cart_text);
    }

    @Override
    public void showItems(List<ItemBrief> items) {
        // Each answer replaces the adapter's items.
        adapter.setItems(items);
    }

    @Override
    public void onItemsLoadFailed(RetrofitException e) {
    }
}
