/*
 * Wires the filter-edit screen's views and click handlers into an ImgsFilterEditActivity and
 * implements ButterKnife's Unbinder so they can be released later. The constructor looks up each
 * required view in `source`, assigns it to the activity's field and attaches debounced click
 * listeners that forward to the activity's `onClick`. `unbind` reverses this by clearing the
 * fields, detaching the listeners and dropping the target. It may run only once, after
 * construction.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.ImgFilterBeautyCheckView;
import com.renvozo.nortadex.publish.widget.PhotoViewPager;

public class ImgsFilterEditActivity_ViewBinding<T extends ImgsFilterEditActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so `unbind` can remove their click listeners later.
   */
  private View beautyView;

  private View completeView;

  private View backView;

  @UiThread
  public ImgsFilterEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_current_num, "field 'mTvCurrentNum'", TextView.class);
    // This one view serves both as the `mTvFinish` field and as a click source, so it is looked up
    // once and then cast. The description string names both uses, for the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.tv_publish_imgs_complete, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_publish_imgs_complete, "field 'mTvFinish'", TextView.class);
    completeView = view;
    // DebouncingOnClickListener guards against rapid repeated clicks before passing the view to
    // `onClick`, where the activity tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRcyEffect = Utils.findRequiredViewAsType(source, R.id.rv_publish_imgs_filter_effect, "field 'mRcyEffect'", RecyclerView.class);
    // Views that are only shown or hidden need no cast, so they are stored as plain View.
    target.mViewBottomAction = Utils.findRequiredView(source, R.id.view_publish_img_filter_bottom, "field 'mViewBottomAction'");
    target.mCbBeauty = Utils.findRequiredViewAsType(source, R.id.cb_publish_img_beauty, "field 'mCbBeauty'", ImgFilterBeautyCheckView.class);
    target.mTvBeautyTips = Utils.findRequiredViewAsType(source, R.id.tv_publish_beauty_tips, "field 'mTvBeautyTips'", TextView.class);
    target.mCbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'mCbFilter'", RadioButton.class);
    target.mCbLabel = Utils.findRequiredViewAsType(source, R.id.cb_label, "field 'mCbLabel'", RadioButton.class);
    target.mViewTag = Utils.findRequiredView(source, R.id.tv_add_tag_str, "field 'mViewTag'");
    target.mViewFilter = Utils.findRequiredView(source, R.id.rl_publish_filter, "field 'mViewFilter'");
    // The beauty row is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_publish_img_beauty, "method 'onClick'");
    beautyView = view;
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
    // A second call fails here, because the first call set `target` to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvCurrentNum = null;
    target.mTvFinish = null;
    target.mRcyEffect = null;
    target.mViewBottomAction = null;
    target.mCbBeauty = null;
    target.mTvBeautyTips = null;
    target.mCbFilter = null;
    target.mCbLabel = null;
    target.mViewTag = null;
    target.mViewFilter = null;

    // Detaching the listeners matters because each anonymous listener holds a reference to
    // `target`.
    completeView.setOnClickListener(null);
    completeView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
