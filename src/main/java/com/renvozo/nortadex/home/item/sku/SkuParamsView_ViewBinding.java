/*
 * Binds SkuParamsView's name label and option flow view by looking up each one as a required view
 * of the given type in the source hierarchy and assigning it to the target's fields. unbind nulls
 * both fields and the target, so calling it a second time throws IllegalStateException.
 */
package com.renvozo.nortadex.home.item.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexFlowView;

public class SkuParamsView_ViewBinding<T extends SkuParamsView> implements Unbinder {
    protected T target;

    @UiThread
    public SkuParamsView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvParamName = Utils.findRequiredViewAsType(source, R.id.tv_common_sku_param_name, "field 'mTvParamName'", TextView.class);
        target.mTvOptionLayout = Utils.findRequiredViewAsType(source, R.id.tv_common_sku_option_layout, "field 'mTvOptionLayout'", NortadexFlowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvParamName = null;
        target.mTvOptionLayout = null;

        this.target = null;
    }
}
