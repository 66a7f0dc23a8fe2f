/*
 * Wires the three header views of the cart recommendation list into a HeadViewHolder and clears
 * them again on unbind. The constructor looks each id up in the inflated header and casts it to
 * its field's type. Utils.findRequiredViewAsType throws when an id is missing from the layout, so
 * the layout and these ids must change together.
 */
package com.renvozo.nortadex.mine.shopcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class ShopcartRecomItemsAdapter$HeadViewHolder_ViewBinding<T extends ShopcartRecomItemsAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopcartRecomItemsAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShopcartEmptyLogo = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_empty_logo, "field 'ivShopcartEmptyLogo'", RoundedImageView.class);
    target.ivShopcartEmptyHomeBuy = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_empty_home_buy, "field 'ivShopcartEmptyHomeBuy'", TextView.class);
    target.llShopcartEmptyRecommend = Utils.findRequiredViewAsType(source, R.id.ll_shopcart_empty_recommend, "field 'llShopcartEmptyRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A binding can be cleared once; a second call finds target null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShopcartEmptyLogo = null;
    target.ivShopcartEmptyHomeBuy = null;
    target.llShopcartEmptyRecommend = null;

    this.target = null;
  }
}
