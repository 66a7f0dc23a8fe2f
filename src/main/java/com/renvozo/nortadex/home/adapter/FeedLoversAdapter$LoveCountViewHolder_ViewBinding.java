/*
 * Binds FeedLoversAdapter.LoveCountViewHolder to its layout by finding the required count TextView
 * by id, checking its type and storing it on the holder. unbind clears that field and the holder
 * reference, and throws IllegalStateException if called again afterwards.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class FeedLoversAdapter$LoveCountViewHolder_ViewBinding<T extends FeedLoversAdapter.LoveCountViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public FeedLoversAdapter$LoveCountViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvHomeLoveCount = Utils.findRequiredViewAsType(source, R.id.tv_home_love_count, "field 'tvHomeLoveCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHomeLoveCount = null;

        this.target = null;
    }

}
