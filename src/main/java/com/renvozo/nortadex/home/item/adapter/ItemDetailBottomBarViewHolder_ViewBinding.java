/*
 * Connects the bottom bar's collect icon, collect label, collect row and five view stubs to the
 * holder's fields, looked up under its root view, and nulls them all on unbind. The holder's
 * constructor relies on this running first, since it sets a click listener on the collect row
 * straight away. The stubs are only references here; each is inflated later, on the first use of
 * its bar. A missing id or a wrong type throws with the field named, and unbind works once and
 * then throws.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailBottomBarViewHolder_ViewBinding<T extends ItemDetailBottomBarViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailBottomBarViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivItemContentCollect = Utils.findRequiredViewAsType(source, R.id.iv_item_content_collect, "field 'ivItemContentCollect'", ImageView.class);
    target.tvItemContentCollect = Utils.findRequiredViewAsType(source, R.id.tv_item_content_collect, "field 'tvItemContentCollect'", TextView.class);
    target.llItemCollectLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_collect_layout, "field 'llItemCollectLayout'", LinearLayout.class);
    target.viewstubItemDetailNormal = Utils.findRequiredViewAsType(source, R.id.viewstub_item_detail_normal, "field 'viewstubItemDetailNormal'", ViewStub.class);
    target.viewstubItemDetailOnlybuy = Utils.findRequiredViewAsType(source, R.id.viewstub_item_detail_onlybuy, "field 'viewstubItemDetailOnlybuy'", ViewStub.class);
    target.viewstubItemDetailSoldout = Utils.findRequiredViewAsType(source, R.id.viewstub_item_detail_soldout, "field 'viewstubItemDetailSoldout'", ViewStub.class);
    target.viewstubItemDetailAlarm = Utils.findRequiredViewAsType(source, R.id.viewstub_item_detail_alarm, "field 'viewstubItemDetailAlarm'", ViewStub.class);
    // All five stubs are required here, even on a screen that ends up inflating only one of them
    // or none.
    target.viewstubItemDetailStock = Utils.findRequiredViewAsType(source, R.id.viewstub_item_detail_stock, "field 'viewstubItemDetailStock'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivItemContentCollect = null;
    target.tvItemContentCollect = null;
    target.llItemCollectLayout = null;
    target.viewstubItemDetailNormal = null;
    target.viewstubItemDetailOnlybuy = null;
    target.viewstubItemDetailSoldout = null;
    target.viewstubItemDetailAlarm = null;
    target.viewstubItemDetailStock = null;

    this.target = null;
  }
}
