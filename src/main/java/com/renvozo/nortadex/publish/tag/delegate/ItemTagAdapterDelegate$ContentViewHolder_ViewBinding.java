/*
 * Wires a product result row's six views into an ItemTagAdapterDelegate.ContentViewHolder: the
 * picture, name, brand name, price, add icon and wrapper. unbind clears them. This runs when the
 * holder binds itself, before it stores rootView or sets the click listener. Each lookup throws if
 * source lacks the id or the view has a different class.
 */
package com.renvozo.nortadex.publish.tag.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemTagAdapterDelegate$ContentViewHolder_ViewBinding<T extends ItemTagAdapterDelegate.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemTagAdapterDelegate$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPublishTagItemPicture = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_item_picture, "field 'ivPublishTagItemPicture'", ImageView.class);
    target.tvPublishTagItemName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_name, "field 'tvPublishTagItemName'", TextView.class);
    target.tvPublishTagItemBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_brand_name, "field 'tvPublishTagItemBrandName'", TextView.class);
    target.tvPublishTagItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_price, "field 'tvPublishTagItemPrice'", TextView.class);
    target.ivPublishTagAdd = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_add, "field 'ivPublishTagAdd'", ImageView.class);
    target.llPublishTagItemWrapper = Utils.findRequiredViewAsType(source, R.id.ll_publish_tag_item_wrapper, "field 'llPublishTagItemWrapper'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: after it nulls the fields and target, a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPublishTagItemPicture = null;
    target.tvPublishTagItemName = null;
    target.tvPublishTagItemBrandName = null;
    target.tvPublishTagItemPrice = null;
    target.ivPublishTagAdd = null;
    target.llPublishTagItemWrapper = null;

    this.target = null;
  }
}
