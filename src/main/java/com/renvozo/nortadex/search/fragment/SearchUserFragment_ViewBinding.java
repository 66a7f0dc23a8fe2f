package com.renvozo.nortadex.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

/**
 * Written by hand in the form of the generated bindings (the generated one is missing). Binds both
 * lists by view ID.
 */
public class SearchUserFragment_ViewBinding<T extends SearchUserFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchUserFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mPtrSearchResultUserList = Utils.findRequiredViewAsType(source, R.id.ptr_search_result_user_list, "field 'mPtrSearchResultUserList'", PullRefreshRecyclerView.class);
        target.mRvSearchResultUserRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_search_result_user_recommend_list, "field 'mRvSearchResultUserRecommendList'", PullRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Works only once. target is nulled at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the view references so the fragment no longer points at the views.
        target.mPtrSearchResultUserList = null;
        target.mRvSearchResultUserRecommendList = null;

        this.target = null;
    }
}
