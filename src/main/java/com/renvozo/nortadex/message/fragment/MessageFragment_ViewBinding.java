/*
 * Finds MessageFragment's views by id under the given root view, stores them in the fragment's
 * fields, and wires the cart icon and the login button to the fragment's onClick through
 * debouncing listeners. The two view references kept here exist so that unbind can detach those
 * listeners later. unbind clears the fragment's fields and listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package com.renvozo.nortadex.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View homeCartView;

  private View goLoginView;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the given root view, so each of
    // these views has to exist in the fragment's layout.
    target.mPtrMessage = Utils.findRequiredViewAsType(source, R.id.ptr_message_list, "field 'mPtrMessage'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_cart, "field 'ivHomeCart' and method 'onClick'");
    target.ivHomeCart = Utils.castView(view, R.id.iv_home_cart, "field 'ivHomeCart'", ImageView.class);
    homeCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlGoLogin = Utils.findRequiredViewAsType(source, R.id.rl_go_login, "field 'mRlGoLogin'", RelativeLayout.class);
    target.mTvHomeCartCount = Utils.findRequiredViewAsType(source, R.id.tv_home_cart_count, "field 'mTvHomeCartCount'", UnreadIndicatorView.class);
    // The login button is bound only for its click, and no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.btn_message_go_login, "method 'onClick'");
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrMessage = null;
    target.ivHomeCart = null;
    target.mRlGoLogin = null;
    target.mTvHomeCartCount = null;

    homeCartView.setOnClickListener(null);
    homeCartView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;

    this.target = null;
  }
}
