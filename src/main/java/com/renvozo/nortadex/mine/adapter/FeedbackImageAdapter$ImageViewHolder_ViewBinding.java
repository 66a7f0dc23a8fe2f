/*
 * Connects the picture and delete-button views of one feedback image cell to a
 * FeedbackImageAdapter.ImageViewHolder. unbind clears both fields and then the target.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class FeedbackImageAdapter$ImageViewHolder_ViewBinding<T extends FeedbackImageAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackImageAdapter$ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so the add cell, which extends ImageViewHolder and inflates the
    // same layout, must contain these ids too.
    target.ivSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selected_image, "field 'ivSelectedImage'", ImageView.class);
    target.ivSelectedImageDel = Utils.findRequiredViewAsType(source, R.id.iv_selected_image_del, "field 'ivSelectedImageDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelectedImage = null;
    target.ivSelectedImageDel = null;

    this.target = null;
  }
}
