/*
 * Fills the cover image, description and price fields of a SearchProductAdapter item holder from
 * its row by id, each lookup failing with the field name when the view is missing or of another
 * type. unbind clears those three fields and the holder reference, and a second unbind throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class SearchProductAdapter$ItemViewHolder_ViewBinding<T extends SearchProductAdapter.ItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public SearchProductAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIsCover = Utils.findRequiredViewAsType(source, R.id.isc_home_item_brand_sales_cover, "field 'mIsCover'", ItemImageView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_sales_desc, "field 'mDesc'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_sales_price, "field 'mPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIsCover = null;
        target.mDesc = null;
        target.mPrice = null;

        this.target = null;
    }
}
