/*
 * Connects ItemServiceInfoDialog to its close label and its service list. The constructor finds
 * both as required views, stores them on the target and sends debounced clicks on the close label
 * to onViewClick. unbind clears the fields, detaches the click listener through the kept closeView
 * reference and nulls the target, so calling it twice throws.
 */
package com.renvozo.nortadex.home.item.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemServiceInfoDialog_ViewBinding<T extends ItemServiceInfoDialog> implements Unbinder {
    protected T target;

    /**
     * Held separately because unbind nulls the target's field before it removes the listener.
     */
    private View closeView;

    @UiThread
    public ItemServiceInfoDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_service_info_close, "field 'mCloseView' and method 'onViewClick'");
        target.mCloseView = Utils.castView(view, R.id.tv_service_info_close, "field 'mCloseView'", TextView.class);
        closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mServiceInfoList = Utils.findRequiredViewAsType(source, R.id.rv_service_info_list, "field 'mServiceInfoList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCloseView = null;
        target.mServiceInfoList = null;

        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
