/*
 * Binds FeedCommentInfoAdapter.ContentViewHolder to its layout. The constructor finds the required
 * comment TextView by id, checks its type and stores it on the holder. unbind later nulls that
 * field and drops the holder reference.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class FeedCommentInfoAdapter$ContentViewHolder_ViewBinding<T extends FeedCommentInfoAdapter.ContentViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public FeedCommentInfoAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvHomeCommentInfo = Utils.findRequiredViewAsType(source, R.id.tv_home_comment_info, "field 'tvHomeCommentInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind the reference is already null, so a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHomeCommentInfo = null;

        this.target = null;
    }

}
