/*
 * Assigns ContentGraphicCoverVH's pager and indicator fields from the item view and nulls them on
 * unbind. The holder's constructor uses both fields right after binding, so these required lookups
 * must succeed first.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.DynamicHeightViewPage;
import com.renvozo.nortadex.component.widgets.viewpager.CircleIndicator;

public class ContentGraphicCoverVH_ViewBinding<T extends ContentGraphicCoverVH> implements Unbinder {
  protected T target;

  @UiThread
  public ContentGraphicCoverVH_ViewBinding(T target, View source) {
    this.target = target;

    target.picViewPager = Utils.findRequiredViewAsType(source, R.id.pic_view_pager, "field 'picViewPager'", DynamicHeightViewPage.class);
    target.mTvGraphIndicator = Utils.findRequiredViewAsType(source, R.id.tv_home_content_graph_indicator, "field 'mTvGraphIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picViewPager = null;
    target.mTvGraphIndicator = null;

    // Dropping the holder reference ends this binding; its view fields stay null afterwards.
    this.target = null;
  }
}
