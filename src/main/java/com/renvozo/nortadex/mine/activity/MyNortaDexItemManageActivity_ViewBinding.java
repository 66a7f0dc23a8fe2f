/*
 * Connects MyNortaDexItemManageActivity to its layout. The constructor assigns the swipe list
 * field and sends stock-button clicks through a debouncing listener to onItemClick. unbind undoes
 * both, so the activity stops holding the views.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.swipeMenu.LoadMoreSwipeRecyclerView;

/**
 * Binds the list and the stock button's click for MyNortaDexItemManageActivity. The constructor
 * throws when either view is missing.
 */
public class MyNortaDexItemManageActivity_ViewBinding<T extends MyNortaDexItemManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View stockView;

  @UiThread
  public MyNortaDexItemManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvMineMyNortaDexList = Utils.findRequiredViewAsType(source, R.id.rv_mine_my_nortadex_list, "field 'rvMineMyNortaDexList'", LoadMoreSwipeRecyclerView.class);
    stockView = Utils.findRequiredView(source, R.id.tv_mine_nortadex_stock, "method 'onItemClick'");
    stockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMineMyNortaDexList = null;

    stockView.setOnClickListener(null);
    stockView = null;

    this.target = null;
  }
}
