/*
 * Connects the five annotated view fields of ItemBrandSalesFragment to the views with the matching
 * ids under the given root, and clears them on unbind. Construction must come first; a second
 * unbind throws IllegalStateException because the target reference is dropped at the end of the
 * first.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemBrandSalesFragment_ViewBinding<T extends ItemBrandSalesFragment> implements Unbinder {
	/**
	 * Null once unbind has run.
	 */
	protected T target;

	@UiThread
	public ItemBrandSalesFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if source lacks a RecyclerView under this id, naming the field in the message.
		target.rvItemBrandSalesSort = Utils.findRequiredViewAsType(source, R.id.rv_item_brand_sales_sort, "field 'rvItemBrandSalesSort'", RecyclerView.class);
		target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
		target.tvCagegory = Utils.findRequiredViewAsType(source, R.id.tv_cagegory, "field 'tvCagegory'", TextView.class);
		target.rvHomeItemBrandSales = Utils.findRequiredViewAsType(source, R.id.rv_home_item_brand_sales, "field 'rvHomeItemBrandSales'", RecyclerView.class);
		target.tvItemBrandSalesCount = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_sales_count, "field 'tvItemBrandSalesCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Rejects a repeated unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rvItemBrandSalesSort = null;
		target.tvSort = null;
		target.tvCagegory = null;
		target.rvHomeItemBrandSales = null;
		target.tvItemBrandSalesCount = null;

		// Dropping the target makes any later unbind fail at the guard.
		this.target = null;
	}
}
