/*
 * Connects each view field of the basic-info view holder to the view with the matching id under
 * the given root, and clears those fields again on unbind. The constructor fills every field, and
 * unbind nulls them and then drops the holder reference. So a second unbind, or an unbind after
 * the holder is gone, fails at the guard with IllegalStateException.
 */
package com.renvozo.nortadex.home.item.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import android.webkit.WebView;

public class ItemDetailBasicInfoAdapterDelegate$ViewHolder_ViewBinding<T extends ItemDetailBasicInfoAdapterDelegate.ViewHolder> implements Unbinder {
	/**
	 * Held from construction until unbind; null afterwards marks the bindings as cleared.
	 */
	protected T target;

	@UiThread
	public ItemDetailBasicInfoAdapterDelegate$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when source has no view with that id or the view is not of
		// the given class, and the quoted field name goes into that error message.
		target.tvHomeItemDetailName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_name, "field 'tvHomeItemDetailName'", TextView.class);
		target.tvHomeItemDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_price, "field 'tvHomeItemDetailPrice'", TextView.class);
		target.tvHomeItemDetailPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_price_old, "field 'tvHomeItemDetailPriceOld'", TextView.class);
		target.tvHomeItemDetailSupplyName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_supply_name, "field 'tvHomeItemDetailSupplyName'", TextView.class);
		target.ivHomeItemDetailBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_brand_logo, "field 'ivHomeItemDetailBrandLogo'", ImageView.class);
		target.tvHomeItemDetailBrandNav = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_nav, "field 'tvHomeItemDetailBrandNav'", TextView.class);
		target.tvHomeItemDetailBrandName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_name, "field 'tvHomeItemDetailBrandName'", TextView.class);
		target.tvHomeItemDetailBrandCounty = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_county, "field 'tvHomeItemDetailBrandCounty'", TextView.class);
		target.tvHomeItemDetailBrandAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_attention_count, "field 'tvHomeItemDetailBrandAttentionCount'", TextView.class);
		// The picture-info area is a WebView, so the view under this id must be a WebView for the
		// lookup to pass.
		target.wvHomeItemDetailPicinfo = Utils.findRequiredViewAsType(source, R.id.wv_home_item_detail_picinfo, "field 'wvHomeItemDetailPicinfo'", WebView.class);
		// The class argument is RoundedImageView, so the layout must use that widget (or a
		// subclass) for this id, not a plain ImageView.
		target.ivHomeItemDetailBrandCountyLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_brand_county_logo, "field 'ivHomeItemDetailBrandCountyLogo'", RoundedImageView.class);
		target.tvHomeItemDetailBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_desc, "field 'tvHomeItemDetailBrandDesc'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields lets the holder stop referring to views that belong to a discarded
		// layout.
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
		target.ivHomeItemDetailBrandCountyLogo = null;
		target.tvHomeItemDetailBrandDesc = null;

		// After this, any further unbind call hits the guard above.
		this.target = null;
	}
}
