/*
 * Connects a BrandProductAndSalesAdapterDelegate.ViewHolder to its views. The constructor finds
 * each of the ten views by id in the inflated basic-info layout, casts it to TextView, ImageView
 * or WebView as required, and stores it in the holder. unbind clears the same ten fields and the
 * target, and a second unbind throws.
 */
package com.renvozo.nortadex.home.item.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import android.webkit.WebView;

public class BrandProductAndSalesAdapterDelegate$ViewHolder_ViewBinding<T extends BrandProductAndSalesAdapterDelegate.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. It is null once unbind has run, which the guard in unbind tests.
     */
    protected T target;

    @UiThread
    public BrandProductAndSalesAdapterDelegate$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this lookup throw while the holder is
        // constructed. The quoted field name is only used in that message.
        target.tvHomeItemDetailName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_name, "field 'tvHomeItemDetailName'", TextView.class);
        target.tvHomeItemDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_price, "field 'tvHomeItemDetailPrice'", TextView.class);
        target.tvHomeItemDetailPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_price_old, "field 'tvHomeItemDetailPriceOld'", TextView.class);
        target.tvHomeItemDetailSupplyName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_supply_name, "field 'tvHomeItemDetailSupplyName'", TextView.class);
        target.ivHomeItemDetailBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_brand_logo, "field 'ivHomeItemDetailBrandLogo'", ImageView.class);
        target.tvHomeItemDetailBrandNav = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_nav, "field 'tvHomeItemDetailBrandNav'", TextView.class);
        target.tvHomeItemDetailBrandName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_name, "field 'tvHomeItemDetailBrandName'", TextView.class);
        target.tvHomeItemDetailBrandCounty = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_county, "field 'tvHomeItemDetailBrandCounty'", TextView.class);
        target.tvHomeItemDetailBrandAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_attention_count, "field 'tvHomeItemDetailBrandAttentionCount'", TextView.class);
        // The WebView needs the same id and class match as the text and image views above.
        target.wvHomeItemDetailPicinfo = Utils.findRequiredViewAsType(source, R.id.wv_home_item_detail_picinfo, "field 'wvHomeItemDetailPicinfo'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: the second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHomeItemDetailName = null;
        target.tvHomeItemDetailPrice = null;
        target.tvHomeItemDetailPriceOld = null;
        target.tvHomeItemDetailSupplyName = null;
        target.ivHomeItemDetailBrandLogo = null;
        target.tvHomeItemDetailBrandNav = null;
        target.tvHomeItemDetailBrandName = null;
        target.tvHomeItemDetailBrandCounty = null;
        target.tvHomeItemDetailBrandAttentionCount = null;
        target.wvHomeItemDetailPicinfo = null;

        // Releasing the target finishes the unbind and arms the guard above.
        this.target = null;
    }
}
