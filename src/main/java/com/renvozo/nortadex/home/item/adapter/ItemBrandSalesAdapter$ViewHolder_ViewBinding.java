/*
 * Connects an ItemBrandSalesAdapter.ViewHolder to the three views of its item layout (cover image,
 * description text and price text) and later releases them. The constructor looks up each view by
 * id in the given root view and assigns it to the holder. unbind sets those fields back to null
 * and may succeed only once per binding.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemBrandSalesAdapter$ViewHolder_ViewBinding<T extends ItemBrandSalesAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. It is null after unbind, and that null is what the check in unbind
     * tests.
     */
    protected T target;

    @UiThread
    public ItemBrandSalesAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the source view or the view is
        // not of the requested class. The quoted field name only appears in that error message.
        target.homeItemBrandSalesCoverpicIv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_sales_coverpic_iv, "field 'homeItemBrandSalesCoverpicIv'", ImageView.class);
        target.homeItemBrandSalesDescTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_sales_desc_tv, "field 'homeItemBrandSalesDescTv'", TextView.class);
        target.homeItemBrandSalesPriceTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_sales_price_tv, "field 'homeItemBrandSalesPriceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeItemBrandSalesCoverpicIv = null;
        target.homeItemBrandSalesDescTv = null;
        target.homeItemBrandSalesPriceTv = null;

        // Dropping the reference marks this binding as spent for the null check above.
        this.target = null;
    }
}
