/*
 * Attaches the seven views of one shopcart sku row to the matching fields of a
 * ShopcartSkuViewHolder and detaches them again. The constructor resolves each field from the row
 * view by its resource id and type, and unbind later sets every one of them back to null. The
 * target field records whether the pair is still bound.
 */
package com.renvozo.nortadex.mine.shopcart.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;

public class ShopcartSkuViewHolder_ViewBinding<T extends ShopcartSkuViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ShopcartSkuViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at construction if the row layout lacks the id or holds a view of
        // another type; the quoted field name only labels that failure.
        target.rlShopcartSkuPanel = Utils.findRequiredViewAsType(source, R.id.rl_shopcart_sku_panel, "field 'rlShopcartSkuPanel'", RelativeLayout.class);
        target.ivShopcartSkuCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_sku_checkbox, "field 'ivShopcartSkuCheckbox'", ImageView.class);
        target.ivShopcartSkuLogo = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_sku_logo, "field 'ivShopcartSkuLogo'", ImageView.class);
        target.tvShopcartSkuPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_sku_price, "field 'tvShopcartSkuPrice'", TextView.class);
        // The name field is an ItemCrossLabel, not a plain TextView, so the row layout must
        // declare that widget under this id.
        target.tvShopcartSkuName = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_sku_name, "field 'tvShopcartSkuName'", ItemCrossLabel.class);
        target.tvShopcartSkuQuantity = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_sku_quantity, "field 'tvShopcartSkuQuantity'", TextView.class);
        target.tvShopcartSkuParam = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_sku_param, "field 'tvShopcartSkuParam'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rlShopcartSkuPanel = null;
        target.ivShopcartSkuCheckbox = null;
        target.ivShopcartSkuLogo = null;
        target.tvShopcartSkuPrice = null;
        target.tvShopcartSkuName = null;
        target.tvShopcartSkuQuantity = null;
        target.tvShopcartSkuParam = null;

        this.target = null;
    }
}
