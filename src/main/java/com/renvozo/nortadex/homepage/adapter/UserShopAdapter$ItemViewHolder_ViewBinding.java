/*
 * Attaches the cover image, description and price views of a shop item holder to the item layout
 * and detaches them on unbind. Each lookup throws if its id is missing or its view has another
 * class; unbind nulls the three fields and the holder, and a repeated unbind throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class UserShopAdapter$ItemViewHolder_ViewBinding<T extends UserShopAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserShopAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The cover must be the app's ItemImageView, since the holder calls that class's own
        // methods on it.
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
