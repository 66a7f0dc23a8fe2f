/*
 * Links the empty-tip text field of a SearchRecomContentAdapter header holder to its view by id,
 * failing with the field name if the view is missing or not a TextView. unbind clears it, and a
 * second call throws.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class SearchRecomContentAdapter$HeadViewHolder_ViewBinding<T extends SearchRecomContentAdapter.HeadViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public SearchRecomContentAdapter$HeadViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSearchContentEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_search_content_empty_tip, "field 'tvSearchContentEmptyTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearchContentEmptyTip = null;

        this.target = null;
    }
}
