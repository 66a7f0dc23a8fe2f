/*
 * Assigns VideoCatalogActivity's list and empty-view fields from views found by id and clears both
 * on unbind.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class VideoCatalogActivity_ViewBinding<T extends VideoCatalogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoCatalogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The list view must be a RecyclerView and both ids must exist in the layout, or binding fails
    // with an error naming the field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rcy_publish_import_video, "field 'mRecycleView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.rl_empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
