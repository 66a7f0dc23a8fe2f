/*
 * Binds the views of a SearchMainFragment, wires its delete-history button, and undoes both in
 * unbind. The constructor finds each view by id and fails with the quoted field and method names
 * if one is missing or of the wrong type. The button's clicks reach target.onClick through a
 * debouncing listener. The button is kept in delView so that unbind can remove that listener after
 * nulling the fields.
 */
package com.renvozo.nortadex.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexFlowView;

public class SearchMainFragment_ViewBinding<T extends SearchMainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener, because the target's own field is nulled
   * first.
   */
  private View delView;

  @UiThread
  public SearchMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_main_search_histroy_del, "field 'mIvMainSearchHistroyDel' and method 'onClick'");
    target.mIvMainSearchHistroyDel = Utils.castView(view, R.id.iv_main_search_histroy_del, "field 'mIvMainSearchHistroyDel'", ImageView.class);
    delView = view;
    // Forwards each click to the fragment's onClick, whose switch matches this view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlSearchHistroyWrapper = Utils.findRequiredViewAsType(source, R.id.ll_search_histroy_wrapper, "field 'mLlSearchHistroyWrapper'", NortadexFlowView.class);
    target.mTvSearchHotTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_hot_topic_title, "field 'mTvSearchHotTopicTitle'", TextView.class);
    target.mLlSearchHotTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_topic_wrapper, "field 'mLlSearchHotTopicWrapper'", NortadexFlowView.class);
    target.mRlMainSearchHistroyWrapper = Utils.findRequiredViewAsType(source, R.id.rl_main_search_histroy_wrapper, "field 'mRlMainSearchHistroyWrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMainSearchHistroyDel = null;
    target.mLlSearchHistroyWrapper = null;
    target.mTvSearchHotTopicTitle = null;
    target.mLlSearchHotTopicWrapper = null;
    target.mRlMainSearchHistroyWrapper = null;

    // Detaching the listener stops the button from holding the anonymous listener, which captures
    // the fragment.
    delView.setOnClickListener(null);
    delView = null;

    this.target = null;
  }
}
