/*
 * Connects TagBrandActivity's toolbar and frame fields to views found by id under a given root,
 * and clears them on unbind. The constructor throws if either view is missing or has the wrong
 * type. Unbind works only once: the first call nulls target, so a second call throws.
 */
package com.renvozo.nortadex.publish.tag.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;

public class TagBrandActivity_ViewBinding<T extends TagBrandActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TagBrandActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the view cannot be found or
        // cast.
        target.mStbPublishTagBrand = Utils.findRequiredViewAsType(source, R.id.stb_publish_tag_brand, "field 'mStbPublishTagBrand'", SearchToolBar.class);
        target.mFlPublishTagBrand = Utils.findRequiredViewAsType(source, R.id.fl_publish_tag_brand, "field 'mFlPublishTagBrand'", FrameLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStbPublishTagBrand = null;
        target.mFlPublishTagBrand = null;

        // A null target marks the binding as cleared, which the check at the top relies on.
        this.target = null;
    }
}
