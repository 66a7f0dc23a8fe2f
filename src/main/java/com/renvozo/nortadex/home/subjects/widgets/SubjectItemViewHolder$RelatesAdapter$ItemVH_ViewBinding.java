/*
 * Fills the relateCover and relatePrice fields of a related-item holder from the views with ids
 * iv_relates_item_cover and tv_relates_item_price, and clears both on unbind. Each lookup is
 * required, so a layout missing either view fails in the constructor. Unbinding twice throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.home.subjects.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class SubjectItemViewHolder$RelatesAdapter$ItemVH_ViewBinding<T extends SubjectItemViewHolder.RelatesAdapter.ItemVH> implements Unbinder {
    protected T target;

    @UiThread
    public SubjectItemViewHolder$RelatesAdapter$ItemVH_ViewBinding(T target, View source) {
        this.target = target;

        target.relateCover = Utils.findRequiredViewAsType(source, R.id.iv_relates_item_cover, "field 'relateCover'", ItemImageView.class);
        target.relatePrice = Utils.findRequiredViewAsType(source, R.id.tv_relates_item_price, "field 'relatePrice'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.relateCover = null;
        target.relatePrice = null;

        this.target = null;
    }
}
