/*
 * Binds the image-preview screen's views into an ImgsPreviewActivity and routes clicks on the
 * complete and back controls to its `onClick` through debounced listeners. It also implements
 * ButterKnife's Unbinder, whose single allowed `unbind` call clears those fields, detaches the
 * listeners and drops the target.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.PhotoViewPager;

public class ImgsPreviewActivity_ViewBinding<T extends ImgsPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so `unbind` can later detach their listeners.
   */
  private View completeView;

  private View backView;

  @UiThread
  public ImgsPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_current_num, "field 'mTvCurrentNum'", TextView.class);
    // The bars are only animated, so they are stored as plain View without a cast.
    target.mViewBottomBar = Utils.findRequiredView(source, R.id.publish_imgs_preview_bottom_bar, "field 'mViewBottomBar'");
    target.mViewTopBar = Utils.findRequiredView(source, R.id.publish_imgs_preview_top_bar, "field 'mViewTopBar'");
    target.mTvSelectedImgsNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_imgs_selected_num, "field 'mTvSelectedImgsNum'", TextView.class);
    target.mCbImgsSelected = Utils.findRequiredViewAsType(source, R.id.cb_publish_imgs, "field 'mCbImgsSelected'", CheckBox.class);
    // The complete and back controls are bound only for clicks; the activity tells them apart by
    // view id in `onClick`.
    view = Utils.findRequiredView(source, R.id.tv_publish_imgs_complete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish_back, "method 'onClick'");
    backView = view;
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
    // `target` is null after a first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvCurrentNum = null;
    target.mViewBottomBar = null;
    target.mViewTopBar = null;
    target.mTvSelectedImgsNum = null;
    target.mCbImgsSelected = null;

    // The listeners capture `target`, so removing them releases the activity from these views.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
