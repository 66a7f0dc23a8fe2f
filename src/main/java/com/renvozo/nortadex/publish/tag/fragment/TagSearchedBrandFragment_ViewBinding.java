/*
 * Binds the three views of TagSearchedBrandFragment by id in the constructor and clears them again
 * in unbind, after which the binder holds no target.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class TagSearchedBrandFragment_ViewBinding<T extends TagSearchedBrandFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TagSearchedBrandFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails here rather
        // than later inside the fragment.
        target.mRvBrandsSearched = Utils.findRequiredViewAsType(source, R.id.rv_brands_searched, "field 'mRvBrandsSearched'", PullRefreshRecyclerView.class);
        target.mLlPublishTagNoBrands = Utils.findRequiredViewAsType(source, R.id.ll_publish_tag_custom, "field 'mLlPublishTagNoBrands'", LinearLayout.class);
        target.mTvPublishTagBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_name, "field 'mTvPublishTagBrandName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvBrandsSearched = null;
        target.mLlPublishTagNoBrands = null;
        target.mTvPublishTagBrandName = null;

        this.target = null;
    }
}
