/*
 * Looks up the picture, the tag-label layout and the tag icon of a product picture view by id and
 * assigns them to ProductImageViewHolder's fields; unbind nulls them again. Because target is
 * cleared at the end of unbind, a second unbind throws IllegalStateException.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;

public class ProductImageViewHolder_ViewBinding<T extends ProductImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // class.
    target.homeProductPictureDetailIv = Utils.findRequiredViewAsType(source, R.id.home_product_picture_detail_iv, "field 'homeProductPictureDetailIv'", ImageView.class);
    target.homeProductPictureDetailLableLayout = Utils.findRequiredViewAsType(source, R.id.home_product_picture_detail_lable_layout, "field 'homeProductPictureDetailLableLayout'", StaticTagLayout.class);
    target.ivHomeProductPictureTag = Utils.findRequiredViewAsType(source, R.id.iv_home_product_picture_tag, "field 'ivHomeProductPictureTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeProductPictureDetailIv = null;
    target.homeProductPictureDetailLableLayout = null;
    target.ivHomeProductPictureTag = null;

    this.target = null;
  }
}
