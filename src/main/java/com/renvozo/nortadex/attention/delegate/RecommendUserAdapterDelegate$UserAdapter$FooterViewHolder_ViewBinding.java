/*
 * Connects the footer holder to the text view that the user taps to get a new batch of
 * recommendations. The constructor assigns the field from the inflated footer layout. Unbind
 * clears the field and drops the target reference, so the binding cannot be used or cleared again.
 */
package com.renvozo.nortadex.attention.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RecommendUserAdapterDelegate$UserAdapter$FooterViewHolder_ViewBinding<T extends RecommendUserAdapterDelegate.UserAdapter.FooterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendUserAdapterDelegate$UserAdapter$FooterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails unless the footer layout contains this id as a TextView.
        target.tvAttentionRecommendUserUpdate = Utils.findRequiredViewAsType(source, R.id.tv_attention_recommend_user_update, "field 'tvAttentionRecommendUserUpdate'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // The target is null only after an earlier unbind, so repeated unbinding is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAttentionRecommendUserUpdate = null;

        this.target = null;
    }
}
