/*
 * Binds and unbinds the parameter value TextView of ItemParamAdapter.ViewHolder. The constructor
 * finds tv_item_detail_param_value in the row view and stores it on the holder. unbind clears that
 * field and the held target.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailInfoFragment$ItemParamAdapter$ViewHolder_ViewBinding<T extends ItemDetailInfoFragment.ItemParamAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ItemDetailInfoFragment$ItemParamAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvItemDetailParamValue = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_param_value, "field 'tvItemDetailParamValue'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvItemDetailParamValue = null;

        this.target = null;
    }
}
