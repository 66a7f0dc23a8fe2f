/*
 * Fills the view fields of a ContentItemBriefVH by looking up each id in the given root view, and
 * empties them again on unbind. Each lookup throws if the id is missing or the view has another
 * type. unbind works once; after that target is null and a second call throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;

public class ContentItemBriefVH_ViewBinding<T extends ContentItemBriefVH> implements Unbinder {
    /**
     * Refers to the bound holder until unbind, then null.
     */
    protected T target;

    @UiThread
    public ContentItemBriefVH_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used in the exception message when the lookup fails.
        target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_home_content_item_name, "field 'mTvItemName'", ItemCrossLabel.class);
        target.mTvSalesPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_content_item_sales_price, "field 'mTvSalesPrice'", TextView.class);
        target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_content_item_market_price, "field 'mTvMarketPrice'", TextView.class);
        target.mTvItemBuy = Utils.findRequiredViewAsType(source, R.id.tv_home_content_item_buy, "field 'mTvItemBuy'", TextView.class);
        target.llHomeContentItem = Utils.findRequiredViewAsType(source, R.id.ll_home_content_item, "field 'llHomeContentItem'", LinearLayout.class);
        target.flItemRushBuyStatebar = Utils.findRequiredViewAsType(source, R.id.fl_item_rush_buy_statebar, "field 'flItemRushBuyStatebar'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes a second unbind throw instead of clearing a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvItemName = null;
        target.mTvSalesPrice = null;
        target.mTvMarketPrice = null;
        target.mTvItemBuy = null;
        target.llHomeContentItem = null;
        target.flItemRushBuyStatebar = null;

        // A null target marks the binding as finished for the guard above.
        this.target = null;
    }
}
