/*
 * Looks up the user adapter's header tip text and separator view in the header's root view,
 * assigns them to the holder's fields, and nulls both on unbind.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class SearchRecomUserAdapter$HeadViewHolder_ViewBinding<T extends SearchRecomUserAdapter.HeadViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchRecomUserAdapter$HeadViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvSearchUserEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_search_user_empty_tip, "field 'tvSearchUserEmptyTip'", TextView.class);
        // findRequiredView returns a plain View with no type check, though a missing id still
        // throws.
        target.vwSearchUserEmptySeparator = Utils.findRequiredView(source, R.id.vw_search_user_empty_separator, "field 'vwSearchUserEmptySeparator'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws, because the first call clears target at its end.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvSearchUserEmptyTip = null;
        target.vwSearchUserEmptySeparator = null;
        this.target = null;
    }
}
