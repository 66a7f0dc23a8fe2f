/*
 * Connects the order-item row's twelve views to an OrderDetailItemVH by id and clears them again
 * on unbind. The views come in two parallel sets, one with the suffix 1 and one without.
 * OrderDetailItemVH.bind fills the unsuffixed set, plus the operation layout and refund text, when
 * the row shows its operation button, and fills the suffixed set otherwise.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;

public class OrderDetailItemDelegate$OrderDetailItemVH_ViewBinding<T extends OrderDetailItemDelegate.OrderDetailItemVH> implements Unbinder { protected T target;

  /**
   * Every field must resolve. A missing id, or a view of another class such as a plain TextView
   * where ItemCrossLabel is expected, makes the lookup throw.
   */
  @UiThread
  public OrderDetailItemDelegate$OrderDetailItemVH_ViewBinding(T target, View source) { this.target = target;

    target.mItemName1 = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_item_name1, "field 'mItemName1'", ItemCrossLabel.class);
    target.mItemAmount1 = Utils.findRequiredViewAsType(source, R.id.mine_order_item_amount1, "field 'mItemAmount1'", TextView.class);
    target.mItemSkuName1 = Utils.findRequiredViewAsType(source, R.id.mine_order_item_sku_name1, "field 'mItemSkuName1'", TextView.class);
    target.mItemCount1 = Utils.findRequiredViewAsType(source, R.id.mine_order_item_count1, "field 'mItemCount1'", TextView.class);
    target.mOperationLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_item_operation_layout, "field 'mOperationLayout'", RelativeLayout.class);
    target.mNormalLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_item_normal_layout, "field 'mNormalLayout'", LinearLayout.class);
    target.mOrderPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_con_order_pic, "field 'mOrderPic'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_item_name, "field 'mItemName'", ItemCrossLabel.class);
    target.mItemAmount = Utils.findRequiredViewAsType(source, R.id.mine_order_item_amount, "field 'mItemAmount'", TextView.class);
    target.mItemCount = Utils.findRequiredViewAsType(source, R.id.mine_order_item_count, "field 'mItemCount'", TextView.class);
    target.mItemSkuName = Utils.findRequiredViewAsType(source, R.id.mine_order_item_sku_name, "field 'mItemSkuName'", TextView.class);
    target.mRefund = Utils.findRequiredViewAsType(source, R.id.mine_order_item_refund, "field 'mRefund'", TextView.class); }

  @CallSuper
  @Override public void unbind() { T target = this.target;
   // Calling unbind twice throws because the first call nulls target. After unbind the holder's
   // view fields are all null, so bind must not run on it.
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mItemName1 = null;
    target.mItemAmount1 = null;
    target.mItemSkuName1 = null;
    target.mItemCount1 = null;
    target.mOperationLayout = null;
    target.mNormalLayout = null;
    target.mOrderPic = null;
    target.mItemName = null;
    target.mItemAmount = null;
    target.mItemCount = null;
    target.mItemSkuName = null;
    target.mRefund = null;
    this.target = null; } }
