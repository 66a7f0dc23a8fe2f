/*
 * Connects the content row's holder to its horizontal recommendation RecyclerView. The constructor
 * fills the holder's field, and unbind clears it. Calls must come in that order, and unbind may
 * run only once per binding.
 */
package com.renvozo.nortadex.attention.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RecommendUserAdapterDelegate$ContentViewHolder_ViewBinding<T extends RecommendUserAdapterDelegate.ContentViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendUserAdapterDelegate$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails if the layout has no view with this id or the view is not a
        // RecyclerView.
        target.ptrvAttentionRecommendUser = Utils.findRequiredViewAsType(source, R.id.ptrv_attention_recommend_user, "field 'ptrvAttentionRecommendUser'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ptrvAttentionRecommendUser = null;

        this.target = null;
    }
}
