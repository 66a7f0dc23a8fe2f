/*
 * Renders the basic-info row of an item detail list. isForViewType claims rows whose
 * DetailDisplayItem type is BasicInfo. onCreateViewHolder inflates the row and registers the
 * delegate as the brand logo's click listener. onBindViewHolder fills the name, price, supplier
 * and logo from the row's ItemDetailVO and keeps that object in the detail field. The
 * struck-through old price is always hidden by this delegate.
 */
package com.renvozo.nortadex.home.item.delegate;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.adapterdelegate.AdapterDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.adapterdelegate.DisplayableItem;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.item.bean.DetailDisplayItem;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import android.webkit.WebView;

import java.util.List;

/**
 * 详情页 -- 商品基本信息
 * <p/>
 */
@Deprecated
public class BrandInfoAdapterDelegate implements View.OnClickListener, AdapterDelegate<List<DisplayableItem>> {
    
    /**
     * Holds the most recently bound detail. It is shared by every holder this delegate creates, so
     * it reflects the last bound row rather than a particular holder.
     */
    private ItemDetailVO detail;

    public BrandInfoAdapterDelegate() {
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Every entry at a queried position must be a DetailDisplayItem, or this cast throws
        // ClassCastException.
        return ((DetailDisplayItem) items.get(position)).getViewType() == DetailDisplayItem.ViewType.BasicInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed, without attaching, so the root's layout_* attributes from the XML are applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_detail_basicinfo_item, parent, false);
        // The delegate itself is passed as the listener, so logo taps reach onClick below.
        return new ViewHolder(rootView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        DetailDisplayItem item = (DetailDisplayItem) items.get(position);
        // When the row has no data, the holder keeps whatever a previous bind put into it.
        if (item == null || item.getData() == null) {
            return;
        }
        // Assumes that BasicInfo rows always carry an ItemDetailVO as their data.
        ItemDetailVO detail = (ItemDetailVO) item.getData();
        this.detail = detail;
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = viewHolder.context;

        TextViewUtils.setText(viewHolder.tvHomeItemDetailName, detail.getProductNameZH(), detail.getProductNameEN());
        // The price goes through PriceUtils for display formatting.
        PriceUtils.setPrice(viewHolder.tvHomeItemDetailPrice, detail.getDisplayRealPrice());
        // Hidden on every bind, so a recycled holder never shows an old price from elsewhere.
        viewHolder.tvHomeItemDetailPriceOld.setVisibility(View.GONE);
        // Without basic business info the supplier text is left unchanged from any earlier bind.
        if (detail.getBusiBasicinfoVO() != null) {
            TextViewUtils.setText(viewHolder.tvHomeItemDetailSupplyName,
                    detail.getBusiBasicinfoVO().getSupplyName(context,detail.getBrandNameZh()));
        }
        ImageLoader.load(detail.getLogo(), viewHolder.ivHomeItemDetailBrandLogo);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void release() {
    }

    /**
     * Holds the views bound from the basic-info layout. Several of them, such as the WebView and
     * the brand name, country and attention-count views, are bound but not written to by
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_home_item_detail_name)
        TextView tvHomeItemDetailName;
        @BindView(R.id.tv_home_item_detail_price)
        TextView tvHomeItemDetailPrice;
        @BindView(R.id.tv_home_item_detail_price_old)
        TextView tvHomeItemDetailPriceOld;
        @BindView(R.id.wv_home_item_detail_picinfo)
        WebView wvHomeItemDetailPicinfo;
        @BindView(R.id.tv_home_item_detail_supply_name)
        TextView tvHomeItemDetailSupplyName;
        @BindView(R.id.iv_home_item_detail_brand_logo)
        ImageView ivHomeItemDetailBrandLogo;
        @BindView(R.id.tv_home_item_detail_brand_nav)
        TextView tvHomeItemDetailBrandNav;
        @BindView(R.id.tv_home_item_detail_brand_name)
        TextView tvHomeItemDetailBrandName;
        @BindView(R.id.tv_home_item_detail_brand_county)
        TextView tvHomeItemDetailBrandCounty;
        @BindView(R.id.tv_home_item_detail_brand_attention_count)
        TextView tvHomeItemDetailBrandAttentionCount;

        TextView labelTv;
        private Context context;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Kept so that onBindViewHolder can pass a Context to getSupplyName.
            context = itemView.getContext();
            ivHomeItemDetailBrandLogo.setOnClickListener(clickListener);
            // OR-ing in the strike-through flag keeps the paint flags that are already set on the
            // text view.
            tvHomeItemDetailPriceOld.setPaintFlags(tvHomeItemDetailPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
