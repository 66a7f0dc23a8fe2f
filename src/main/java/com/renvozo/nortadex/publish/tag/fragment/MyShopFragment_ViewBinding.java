/*
 * Binds MyShopFragment's search toolbar and pull-refresh list to the views with matching ids under
 * the given root, and clears both fields again on unbind. The constructor fails if a required view
 * is missing or has the wrong type.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class MyShopFragment_ViewBinding<T extends MyShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStbPublishMyShop = Utils.findRequiredViewAsType(source, R.id.stb_publish_my_shop, "field 'mStbPublishMyShop'", SearchToolBar.class);
    target.mRvPublishMyShop = Utils.findRequiredViewAsType(source, R.id.rv_publish_my_shop, "field 'mRvPublishMyShop'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStbPublishMyShop = null;
    target.mRvPublishMyShop = null;

    this.target = null;
  }
}
