/*
 * Connects the view with id vts_home_page_wrapper to HomePageActivity's vtsHpWrapper field when
 * constructed and clears that field on unbind; a second unbind throws IllegalStateException.
 */
package com.renvozo.nortadex.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.mpVerticalSlide.MpVerticalSlide;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HomePageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception if the view is missing or not an MpVerticalSlide.
        target.vtsHpWrapper = Utils.findRequiredViewAsType(source, R.id.vts_home_page_wrapper, "field 'vtsHpWrapper'", MpVerticalSlide.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vtsHpWrapper = null;

        this.target = null;
    }
}
