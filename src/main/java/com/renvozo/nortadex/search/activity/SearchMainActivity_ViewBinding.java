/*
 * Links SearchMainActivity's toolbar and fragment-container fields to their views by id, failing
 * with the field name if either is missing or of another type. unbind clears both fields and the
 * activity reference.
 */
package com.renvozo.nortadex.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;

public class SearchMainActivity_ViewBinding<T extends SearchMainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mStbMainSearch = Utils.findRequiredViewAsType(source, R.id.stb_main_search, "field 'mStbMainSearch'", SearchToolBar.class);
        target.mFlMainSearchWrapper = Utils.findRequiredViewAsType(source, R.id.fl_main_search_wrapper, "field 'mFlMainSearchWrapper'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStbMainSearch = null;
        target.mFlMainSearchWrapper = null;

        this.target = null;
    }
}
