/*
 * Wires the custom-tag row's six views into a CustomTagAdapterDelegate.ContentViewHolder: the
 * name, keyword type, add button, empty-state text and frame, and the custom row container. This
 * runs inside the holder's constructor, before it touches flTagSearchEmpty. unbind nulls every
 * field and the target.
 */
package com.renvozo.nortadex.publish.tag.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class CustomTagAdapterDelegate$ContentViewHolder_ViewBinding<T extends CustomTagAdapterDelegate.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CustomTagAdapterDelegate$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not the stated class, so the layout
    // inflated in create must contain all six ids.
    target.tvPublishTagCustomName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_name, "field 'tvPublishTagCustomName'", TextView.class);
    target.tvPublishTagCustomNameType = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_name_type, "field 'tvPublishTagCustomNameType'", TextView.class);
    target.tvPublishTagCustomAdd = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_add, "field 'tvPublishTagCustomAdd'", TextView.class);
    target.tvTagSearchEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tag_search_empty, "field 'tvTagSearchEmpty'", TextView.class);
    target.flTagSearchEmpty = Utils.findRequiredViewAsType(source, R.id.fl_tag_search_empty, "field 'flTagSearchEmpty'", FrameLayout.class);
    target.llPublishTagCustom = Utils.findRequiredViewAsType(source, R.id.ll_publish_tag_custom, "field 'llPublishTagCustom'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPublishTagCustomName = null;
    target.tvPublishTagCustomNameType = null;
    target.tvPublishTagCustomAdd = null;
    target.tvTagSearchEmpty = null;
    target.flTagSearchEmpty = null;
    target.llPublishTagCustom = null;

    this.target = null;
  }
}
