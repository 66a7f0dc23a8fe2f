/*
 * Connects the inflated layout to a TagView. Each required view is looked up by id, cast to its
 * field type and stored in the target's fields, and the six clickable views get listeners that
 * forward to target.onClick. unbind undoes both steps, clears the target, and throws
 * IllegalStateException if called a second time.
 */
package com.renvozo.nortadex.publish.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.MpCartGuideTextView;
import com.renvozo.nortadex.tag.widget.TagAchoView;

/**
 * The type parameter lets the same binding fill a subclass of TagView.
 */
public class TagView_ViewBinding<T extends TagView> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131755418;

  private View view2131755423;

  private View view2131755422;

  private View view2131755419;

  private View view2131755420;

  private View view2131755425;

  @UiThread
  public TagView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the error message.
    target.mStaticTagAchoView = Utils.findRequiredViewAsType(source, R.id.tag_acho_view, "field 'mStaticTagAchoView'", TagAchoView.class);
    // Each clickable view is found once, cast into its field, stored for unbind, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.view_edit_acho_point, "field 'mViewEditAchoPoint' and method 'onClick'");
    target.mViewEditAchoPoint = Utils.castView(view, R.id.view_edit_acho_point, "field 'mViewEditAchoPoint'", ImageView.class);
    view2131755418 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tag, "field 'mRlTag' and method 'onClick'");
    target.mRlTag = Utils.castView(view, R.id.rl_tag, "field 'mRlTag'", RelativeLayout.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_first, "field 'mllTagFirst' and method 'onClick'");
    target.mllTagFirst = Utils.castView(view, R.id.ll_tag_first, "field 'mllTagFirst'", LinearLayout.class);
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views are only bound; no listener is set on them here.
    target.mTextViewTagFirst = Utils.findRequiredViewAsType(source, R.id.tv_tg_first, "field 'mTextViewTagFirst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tag_first_close, "field 'mImageViewTagColseFirst' and method 'onClick'");
    target.mImageViewTagColseFirst = Utils.castView(view, R.id.iv_tag_first_close, "field 'mImageViewTagColseFirst'", ImageView.class);
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_two, "field 'mllTagTwo' and method 'onClick'");
    target.mllTagTwo = Utils.castView(view, R.id.ll_tag_two, "field 'mllTagTwo'", LinearLayout.class);
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tg_two, "field 'mTextViewTagTwo'", MpCartGuideTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tag_two_close, "field 'mImageViewTagColseTwo' and method 'onClick'");
    target.mImageViewTagColseTwo = Utils.castView(view, R.id.iv_tag_two_close, "field 'mImageViewTagColseTwo'", ImageView.class);
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target is cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStaticTagAchoView = null;
    target.mViewEditAchoPoint = null;
    target.mRlTag = null;
    target.mllTagFirst = null;
    target.mTextViewTagFirst = null;
    target.mImageViewTagColseFirst = null;
    target.mllTagTwo = null;
    target.mTextViewTagTwo = null;
    target.mImageViewTagColseTwo = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that reach target.
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;

    this.target = null;
  }
}
