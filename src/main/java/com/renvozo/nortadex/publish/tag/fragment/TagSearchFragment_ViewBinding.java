/*
 * Binds the pull-to-refresh result list of the TagSearchFragment layout into the fragment on the
 * UI thread; unbind nulls that field and the target, so a second call throws.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class TagSearchFragment_ViewBinding<T extends TagSearchFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TagSearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvBrandsSearched = Utils.findRequiredViewAsType(source, R.id.rv_brands_searched, "field 'mRvBrandsSearched'", PullRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard is what makes a repeated unbind fail instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvBrandsSearched = null;

        this.target = null;
    }
}
