/*
 * Connects PublishShareFragment's cover, channel list and close fields to views in its inflated
 * layout and sends close-button clicks to its onClick. unbind undoes this by clearing those fields
 * and the click listener, and it may run only once.
 */
package com.renvozo.nortadex.attention.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class PublishShareFragment_ViewBinding<T extends PublishShareFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View closeView;

  @UiThread
  public PublishShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.home_publish_share_cover, "field 'mCover'", ImageView.class);
    target.mShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_publish_share_way_wrapper, "field 'mShareRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_publish_share_close, "field 'mClose' and method 'onClick'");
    target.mClose = view;
    closeView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a double tap
    // does not run the close logic twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCover = null;
    target.mShareRecyclerView = null;
    target.mClose = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
