/*
 * Connects SearchResultFragment's tab layout and pager fields to views in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.renvozo.nortadex.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.CommonTabLayout;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchResultFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.mTlSearchResultTab = Utils.findRequiredViewAsType(source, R.id.tl_search_result_tab, "field 'mTlSearchResultTab'", CommonTabLayout.class);
        target.mVpSearchResultPager = Utils.findRequiredViewAsType(source, R.id.vp_search_result_pager, "field 'mVpSearchResultPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // SearchResultFragment sets its Unbinder to null after unbinding, so its onDestroyView
        // does not reach this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTlSearchResultTab = null;
        target.mVpSearchResultPager = null;

        this.target = null;
    }
}
