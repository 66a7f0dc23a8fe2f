/*
 * Binds the empty-result tip TextView of the product adapter's header holder by looking it up in
 * the holder's root view, and clears that reference again on unbind.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class SearchRecomProductAdapter$HeadViewHolder_ViewBinding<T extends SearchRecomProductAdapter.HeadViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchRecomProductAdapter$HeadViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not
        // a TextView, so a layout change fails here at bind time.
        target.tvSearchContentEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_search_content_empty_tip, "field 'tvSearchContentEmptyTip'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvSearchContentEmptyTip = null;
        this.target = null;
    }
}
