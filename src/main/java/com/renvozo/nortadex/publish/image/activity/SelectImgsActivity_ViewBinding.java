/*
 * Binds the image-selection screen's views into a SelectImgsActivity and attaches debounced click
 * listeners that all forward to its single `onClick`. Several views serve both as fields and as
 * click sources, while others are only one or the other. `unbind` undoes every assignment and
 * listener, and it may be called only once.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class SelectImgsActivity_ViewBinding<T extends SelectImgsActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept so `unbind` can remove each listener; fields that are only
   * displayed are not tracked here.
   */
  private View cameraView;

  private View albumNameView;

  private View previewView;

  private View completeView;

  private View selectedNumView;

  private View closeView;

  private View takePictureView;

  @UiThread
  public SelectImgsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The camera view is stored as a plain View, being used as a click target and not as a typed
    // widget.
    view = Utils.findRequiredView(source, R.id.iv_start_camera_filter, "field 'mViewCamera' and method 'onClick'");
    target.mViewCamera = view;
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up once as a View, then cast to TextView for the field; the same view instance also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_publish_album_name, "field 'mTvAlbumName' and method 'onClick'");
    target.mTvAlbumName = Utils.castView(view, R.id.tv_publish_album_name, "field 'mTvAlbumName'", TextView.class);
    albumNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rl_publish_imgs, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_imgs_preview, "field 'mTvPreview' and method 'onClick'");
    target.mTvPreview = Utils.castView(view, R.id.tv_publish_imgs_preview, "field 'mTvPreview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_imgs_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_publish_imgs_complete, "field 'mTvComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The selected-count label is clickable as well as updated, so it goes through the same
    // lookup-then-cast path.
    view = Utils.findRequiredView(source, R.id.tv_publish_imgs_selected_num, "field 'mTvSelectedImgsNum' and method 'onClick'");
    target.mTvSelectedImgsNum = Utils.castView(view, R.id.tv_publish_imgs_selected_num, "field 'mTvSelectedImgsNum'", TextView.class);
    selectedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The empty-state and bottom-action containers are bound without listeners.
    target.mRlEmptyView = Utils.findRequiredView(source, R.id.rl_empty_view, "field 'mRlEmptyView'");
    target.mRlBottomActionView = Utils.findRequiredView(source, R.id.rl_bottom_action, "field 'mRlBottomActionView'");
    // The close and take-picture controls are bound only for clicks and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_publish_select_imgs_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_picture, "method 'onClick'");
    takePictureView = view;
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
    // `target` is set to null at the end of the first call, so any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewCamera = null;
    target.mTvAlbumName = null;
    target.mRecycleView = null;
    target.mTvPreview = null;
    target.mTvComplete = null;
    target.mTvSelectedImgsNum = null;
    target.mRlEmptyView = null;
    target.mRlBottomActionView = null;

    // Each tracked view drops its listener, which holds `target`, before its reference is cleared.
    cameraView.setOnClickListener(null);
    cameraView = null;
    albumNameView.setOnClickListener(null);
    albumNameView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    selectedNumView.setOnClickListener(null);
    selectedNumView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    takePictureView.setOnClickListener(null);
    takePictureView = null;

    this.target = null;
  }
}
