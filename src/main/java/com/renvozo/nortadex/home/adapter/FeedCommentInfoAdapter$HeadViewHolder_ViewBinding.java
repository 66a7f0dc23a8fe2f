/*
 * Binds FeedCommentInfoAdapter.HeadViewHolder to its layout. The count TextView is found by id,
 * cast and stored on the holder, and a click on it is forwarded to the holder's onClick. The view
 * is also kept here so unbind can detach that listener before clearing the holder's field and its
 * own references.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class FeedCommentInfoAdapter$HeadViewHolder_ViewBinding<T extends FeedCommentInfoAdapter.HeadViewHolder> implements Unbinder {

    protected T target;
    private View countView;

    @UiThread
    public FeedCommentInfoAdapter$HeadViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_home_comment_info_count, "field 'tvHomeCommentInfoCount' and method 'onClick'");
        target.tvHomeCommentInfoCount = Utils.castView(view, R.id.tv_home_comment_info_count, "field 'tvHomeCommentInfoCount'", TextView.class);
        countView = view;
        // The debouncing listener keeps repeated taps in quick succession from each reaching
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHomeCommentInfoCount = null;

        countView.setOnClickListener(null);
        countView = null;

        this.target = null;
    }

}
