/*
 * Binds the two text views of AppUpgradeUtil.UpgradeViewHolder, looking each up by id in the
 * inflated upgrade layout. unbind sets both fields and the target back to null, and a second call
 * throws.
 */
package com.renvozo.nortadex.common.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class AppUpgradeUtil$UpgradeViewHolder_ViewBinding<T extends AppUpgradeUtil.UpgradeViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AppUpgradeUtil$UpgradeViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view is of the wrong type.
        target.tvCommoneUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_commone_upgrade_title, "field 'tvCommoneUpgradeTitle'", TextView.class);
        target.tvCommoneUpgradeContent = Utils.findRequiredViewAsType(source, R.id.tv_commone_upgrade_content, "field 'tvCommoneUpgradeContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The same guard as the other binding: once the target is cleared, any further unbind is
        // an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvCommoneUpgradeTitle = null;
        target.tvCommoneUpgradeContent = null;

        this.target = null;
    }
}
