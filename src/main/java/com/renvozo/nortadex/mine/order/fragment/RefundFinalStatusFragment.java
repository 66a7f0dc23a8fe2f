/*
 * Shows a two-column grid of ItemBrief entries for a refund status passed in at creation.
 * newInstance stores the status in the arguments and onCreate reads it back. onCreateViewProxy
 * binds the views, registers an ItemBriefPresenter and starts loading. initView builds the adapter
 * with the status, and showItems hands the loaded list to that adapter.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.adapter.RefundFinalStatusAdapter;

import presenter.ItemBriefPresenter;

import java.util.ArrayList;
import java.util.List;

public class RefundFinalStatusFragment
    extends BaseFragment implements ItemBriefPresenter.RefundFinalStatusView {

  /**
   * Argument key shared by newInstance and onCreate.
   */
  private static final String KEY_STATUS = "status";
  @BindView(R.id.ptr_pay_success) PullRefreshRecyclerView mPtrContent;

  /**
   * Stays 0 when no arguments are set, and getInt also returns 0 if the key is absent.
   */
  private int status;
  RefundFinalStatusAdapter adapter;
  ItemBriefPresenter presenter;

  public static RefundFinalStatusFragment newInstance(int status) {

    Bundle bundle = new Bundle();
    bundle.putInt(KEY_STATUS, status);
    RefundFinalStatusFragment fragment = new RefundFinalStatusFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      status = getArguments().getInt(KEY_STATUS);
    }
  }

  @Override
  public View onCreateViewProxy(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View fragmentView = inflater.inflate(R.layout.order_pay_success_activity, container, false);
    // mPtrContent stays null until this bind runs, and initView reads it.
    ButterKnife.bind(this, fragmentView);
    presenter = new ItemBriefPresenter(this);
    addPresenter(presenter);
    // Items are requested as soon as the view is inflated, and they arrive through showItems.
    presenter.loadItems(new ArrayList<>());
    return fragmentView;
  }

  @Override
  public void initView() {
    setTopBarVisible(false);
    mPtrContent.getContainerView()
        .setLayoutManager(new GridLayoutManager(getContext(), 2));
    // The adapter is built here, and showItems writes into it, so results must not be delivered
    // before initView has run.
    adapter = new RefundFinalStatusAdapter((RecyclerView) mPtrContent.getContainerView());
    // The adapter gets the status before it is attached to the list.
    adapter.setStatus(status);
    // Paging and pull-to-refresh are both turned off, so the grid holds only what the single load
    // returns.
    mPtrContent.setSupportLoadMore(false);
    mPtrContent.setSupportRefresh(false);
    mPtrContent.getContainerView().setAdapter(adapter);
  }

  @Override
  public void initData() {

  }


  @Override
  public void showItems(List<ItemBrief> items) {
    // Passes the loaded list straight to the adapter created in initView.
    adapter.setItems(items);
  }

  @Override
  public void onItemsLoadFailed(RetrofitException exception) {

  }
}
