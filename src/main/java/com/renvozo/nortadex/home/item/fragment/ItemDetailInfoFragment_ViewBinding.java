/*
 * Binds the view fields of an ItemDetailInfoFragment to views found by resource id in a source
 * hierarchy, and routes clicks on the service label to the fragment's onServiceClick. The
 * constructor does every lookup and attaches the one click listener. unbind reverses that work by
 * nulling the same fields, detaching the listener and dropping the target. It must run at most
 * once per binding, because a second call throws.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;

public class ItemDetailInfoFragment_ViewBinding<T extends ItemDetailInfoFragment> implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; it is set to null at the end of unbind, and
     * that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor.
     */
    private View serviceLabelView;

    @UiThread
    public ItemDetailInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvHomeItemDetailName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_name, "field " +
                "'tvHomeItemDetailName'", ItemCrossLabel.class);
        target.tvHomeItemDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_price, "field " +
                "'tvHomeItemDetailPrice'", TextView.class);
        target.tvHomeItemDetailPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_price_old, "field " +
                "'tvHomeItemDetailPriceOld'", TextView.class);
        target.tvHomeItemDetailSupplyName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_supply_name, "field " +
                "'tvHomeItemDetailSupplyName'", TextView.class);
        target.tvHomeItemDetailRecommendDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_recommend_desc, "field " +
                "'tvHomeItemDetailRecommendDesc'", TextView.class);
        target.ivHomeItemDetailBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_brand_logo, "field " +
                "'ivHomeItemDetailBrandLogo'", ImageView.class);
        target.tvHomeItemDetailBrandNav = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_nav, "field " +
                "'tvHomeItemDetailBrandNav'", TextView.class);
        target.tvHomeItemDetailBrandName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_name, "field " +
                "'tvHomeItemDetailBrandName'", TextView.class);
        target.tvHomeItemDetailBrandCounty = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_county, "field " +
                "'tvHomeItemDetailBrandCounty'", TextView.class);
        target.tvHomeItemDetailBrandAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_attention_count, "field " +
                "'tvHomeItemDetailBrandAttentionCount'", TextView.class);
        // WebView is named with its full package because it is not among the imports.
        target.wvHomeItemDetailPicinfo = Utils.findRequiredViewAsType(source, R.id.wv_home_item_detail_picinfo, "field " +
                "'wvHomeItemDetailPicinfo'", android.webkit.WebView.class);
        target.ivHomeItemDetailBrandCountyLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_brand_county_logo, "field " +
                "'ivHomeItemDetailBrandCountyLogo'", RoundedImageView.class);
        target.tvHomeItemDetailBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_brand_desc, "field " +
                "'tvHomeItemDetailBrandDesc'", TextView.class);
        target.tvItemDetailFeatureRefund = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_feature_refund, "field " +
                "'tvItemDetailFeatureRefund'", TextView.class);
        target.rvHomeItemDetailSaleparam = Utils.findRequiredViewAsType(source, R.id.rv_home_item_detail_saleparam, "field " +
                "'rvHomeItemDetailSaleparam'", RecyclerView.class);
        target.llItemDetailParam = Utils.findRequiredViewAsType(source, R.id.ll_item_detail_param, "field "
                + "'llItemDetailParam'", LinearLayout.class);
        target.tvItemDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_tip, "field "
                + "'tvItemDetailTip'", TextView.class);
        target.tvItemDetailReturnIntro = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_return_intro, "field "
                + "'tvItemDetailReturnIntro'", TextView.class);
        target.llHomeItemDetaiReturnInfo = Utils.findRequiredViewAsType(source, R.id.ll_home_item_detai_return_info, "field "
                + "'llHomeItemDetaiReturnInfo'", LinearLayout.class);
        target.rlItemPriceSupply = Utils.findRequiredViewAsType(source, R.id.rl_item_price_supply, "field "
                + "'rlItemPriceSupply'", RelativeLayout.class);
        // The service label is fetched untyped first and cast separately because the same view
        // backs both a field and a click handler, and the description names both for the error
        // message.
        View serviceView = Utils.findRequiredView(source, R.id.tv_item_service_label, "field 'mServiceLabel' and method "
                + "'onServiceClick'");
        target.mServiceLabel = Utils.castView(serviceView, R.id.tv_item_service_label, "field 'mServiceLabel'", TextView.class);
        this.serviceLabelView = serviceView;
        // The debouncing listener drops rapid repeat clicks, so onServiceClick is not invoked
        // several times from one burst of taps.
        serviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onServiceClick();
            }
        });
        // mCrossInfo is bound as a plain View with no cast, so any view type at this id is
        // accepted.
        target.mCrossInfo = Utils.findRequiredView(source, R.id.ll_item_cross_info, "field 'mCrossInfo'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy of target is checked so the null test and the clearing below work on the
        // same reference.
        T t = this.target;
        // Reached when unbind is called a second time, because the first call left target null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvHomeItemDetailName = null;
        t.tvHomeItemDetailPrice = null;
        t.tvHomeItemDetailPriceOld = null;
        t.tvHomeItemDetailSupplyName = null;
        t.tvHomeItemDetailRecommendDesc = null;
        t.ivHomeItemDetailBrandLogo = null;
        t.tvHomeItemDetailBrandNav = null;
        t.tvHomeItemDetailBrandName = null;
        t.tvHomeItemDetailBrandCounty = null;
        t.tvHomeItemDetailBrandAttentionCount = null;
        t.wvHomeItemDetailPicinfo = null;
        t.ivHomeItemDetailBrandCountyLogo = null;
        t.tvHomeItemDetailBrandDesc = null;
        t.tvItemDetailFeatureRefund = null;
        t.rvHomeItemDetailSaleparam = null;
        t.llItemDetailParam = null;
        t.tvItemDetailTip = null;
        t.tvItemDetailReturnIntro = null;
        t.llHomeItemDetaiReturnInfo = null;
        t.rlItemPriceSupply = null;
        t.mServiceLabel = null;
        t.mCrossInfo = null;

        // The listener is removed because the anonymous class captures the fragment, and leaving
        // it attached would keep calling onServiceClick on a fragment whose views were released.
        this.serviceLabelView.setOnClickListener(null);
        this.serviceLabelView = null;

        // Clearing target last marks this binding as spent, which the null check above relies on.
        this.target = null;
    }
}
