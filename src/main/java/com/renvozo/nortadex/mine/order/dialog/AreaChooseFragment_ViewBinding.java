/*
 * Connects AreaChooseFragment's annotated fields and click handler to its inflated layout;
 * ButterKnife.bind in the fragment constructs this class with the fragment and its root view. The
 * constructor finds each required view, stores it in the matching fragment field and routes both
 * button clicks to onViewClick. unbind undoes all of this and may run only once.
 */
package com.renvozo.nortadex.mine.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class AreaChooseFragment_ViewBinding<T extends AreaChooseFragment> implements Unbinder {
    protected T target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public AreaChooseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout, and its message names the
        // field and the method that needed the view.
        View cancelView = Utils.findRequiredView(source, R.id.tv_address_choose_cancel, "field 'mCancel' and method 'onViewClick'");
        target.mCancel = Utils.castView(cancelView, R.id.tv_address_choose_cancel, "field 'mCancel'", TextView.class);
        this.cancelView = cancelView;
        // DebouncingOnClickListener ignores taps that come in quick succession, so rapid repeated
        // presses do not call onViewClick repeatedly.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        View confirmView = Utils.findRequiredView(source, R.id.tv_address_choose_complete, "field 'mConfirm' and method 'onViewClick'");
        target.mConfirm = Utils.castView(confirmView, R.id.tv_address_choose_complete, "field 'mConfirm'", TextView.class);
        this.confirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.mPicker = Utils.findRequiredViewAsType(source, R.id.mine_address_city_wheel_picker, "field 'mPicker'", NortadexWheelAreaPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCancel = null;
        target.mConfirm = null;
        target.mPicker = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
