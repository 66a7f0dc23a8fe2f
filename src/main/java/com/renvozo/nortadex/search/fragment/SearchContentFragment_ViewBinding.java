/*
 * Binds the two list views of a SearchContentFragment from its inflated layout and clears them
 * again. The constructor looks up each view by id and fails with the quoted field name if the view
 * is missing or of another type. unbind nulls the fields and then the target.
 */
package com.renvozo.nortadex.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;

public class SearchContentFragment_ViewBinding<T extends SearchContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPtrSearchResultContentList = Utils.findRequiredViewAsType(source, R.id.ptr_search_result_content_list, "field 'mPtrSearchResultContentList'", PullRefreshWaterFallView.class);
    target.mRvSearchResultContentRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_search_result_content_recommend_list, "field 'mRvSearchResultContentRecommendList'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrSearchResultContentList = null;
    target.mRvSearchResultContentRecommendList = null;

    this.target = null;
  }
}
