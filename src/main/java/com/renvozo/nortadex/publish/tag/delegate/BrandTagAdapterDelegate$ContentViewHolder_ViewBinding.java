/*
 * Wires the brand row's three views into a BrandTagAdapterDelegate.ContentViewHolder when
 * constructed, and clears them on unbind. The constructor looks up each view by id in source and
 * fails if one is missing or has the wrong type. unbind nulls the fields and the stored target, so
 * the holder no longer references those views.
 */
package com.renvozo.nortadex.publish.tag.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class BrandTagAdapterDelegate$ContentViewHolder_ViewBinding<T extends BrandTagAdapterDelegate.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrandTagAdapterDelegate$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPublishTagBrandEnter = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_brand_enter, "field 'ivPublishTagBrandEnter'", ImageView.class);
    target.ivPublishTagBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_brand_logo, "field 'ivPublishTagBrandLogo'", ImageView.class);
    target.tvPublishTagBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_name, "field 'tvPublishTagBrandName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPublishTagBrandEnter = null;
    target.ivPublishTagBrandLogo = null;
    target.tvPublishTagBrandName = null;

    this.target = null;
  }
}
