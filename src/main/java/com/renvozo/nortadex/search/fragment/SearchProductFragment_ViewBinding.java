/*
 * Connects SearchProductFragment's two list fields to views in the inflated layout, and sets them
 * back to null on unbind.
 */
package com.renvozo.nortadex.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class SearchProductFragment_ViewBinding<T extends SearchProductFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchProductFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a
        // PullRefreshRecyclerView, and the quoted field name appears in the message.
        target.mPtrSearchResultProductList = Utils.findRequiredViewAsType(source, R.id.ptr_search_result_product_list, "field 'mPtrSearchResultProductList'", PullRefreshRecyclerView.class);
        target.mRvSearchResultProductRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_search_result_product_recommend_list, "field 'mRvSearchResultProductRecommendList'", PullRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrSearchResultProductList = null;
        target.mRvSearchResultProductRecommendList = null;

        this.target = null;
    }
}
