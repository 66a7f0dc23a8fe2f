/*
 * Attaches the five views of the cart's settlement bar to a SettlementViewHolder and releases
 * them. The constructor finds each view in the source layout by id and type and assigns it to the
 * holder's field. unbind nulls them all and then drops the target, which marks the binding as
 * released.
 */
package com.renvozo.nortadex.mine.shopcart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ShopcartNormalFragment$SettlementViewHolder_ViewBinding<T extends ShopcartNormalFragment.SettlementViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ShopcartNormalFragment$SettlementViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'mTvPriceHint'", TextView.class);
        target.mTvGoSettlement = Utils.findRequiredViewAsType(source, R.id.tv_go_settlement, "field 'mTvGoSettlement'", TextView.class);
        // The bar container is looked up by its own id inside source, so source must be that
        // container itself or one of its ancestors.
        target.mLlShopcartNormalBottom = Utils.findRequiredViewAsType(source, R.id.ll_shopcart_normal_bottom, "field 'mLlShopcartNormalBottom'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice reaches here with no target and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvSelectAll = null;
        target.mTvTotalPrice = null;
        target.mTvPriceHint = null;
        target.mTvGoSettlement = null;
        target.mLlShopcartNormalBottom = null;

        this.target = null;
    }
}
