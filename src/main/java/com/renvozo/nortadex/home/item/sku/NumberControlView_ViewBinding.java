/*
 * Wires a NumberControlView to its subtract button, label and add button. The constructor looks up
 * each required view in the source hierarchy, stores it on the target's fields and sends both
 * button clicks to the target's onViewClick. unbind reverses this by clearing the fields and
 * listeners, and it can run only once per binding, because a second call finds target null and
 * throws.
 */
package com.renvozo.nortadex.home.item.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class NumberControlView_ViewBinding<T extends NumberControlView> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can detach the subtract button's listener after the target's own field
     * has been nulled.
     */
    private View subButton;

    private View addButton;

    @UiThread
    public NumberControlView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_common_number_control_sub, "field 'mIvControlSub' and method 'onViewClick'");
        target.mIvControlSub = Utils.castView(view, R.id.iv_common_number_control_sub, "field 'mIvControlSub'", ImageView.class);
        subButton = view;
        // The debouncing listener passes the clicked view to onViewClick, and both buttons call
        // that same method.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvControlLabel = Utils.findRequiredViewAsType(source, R.id.tv_common_number_control_label, "field 'mTvControlLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_number_control_add, "field 'mIvControlAdd' and method 'onViewClick'");
        target.mIvControlAdd = Utils.castView(view, R.id.iv_common_number_control_add, "field 'mIvControlAdd'", ImageView.class);
        addButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvControlSub = null;
        target.mTvControlLabel = null;
        target.mIvControlAdd = null;

        // Listeners are removed through the local references because the target's fields are
        // already null at this point.
        subButton.setOnClickListener(null);
        subButton = null;
        addButton.setOnClickListener(null);
        addButton = null;

        this.target = null;
    }
}
