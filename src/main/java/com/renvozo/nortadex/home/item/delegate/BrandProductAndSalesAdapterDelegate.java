/*
 * Renders the basic-info row of an item detail list and opens the brand page when the logo is
 * tapped. isForViewType claims BasicInfo rows, onCreateViewHolder inflates the row with this
 * delegate as the logo's click listener, and onBindViewHolder fills the views from the row's
 * ItemDetailVO and remembers it in detail. onClick reads that remembered detail to start
 * ItemBrandActivity. Unlike BrandInfoAdapterDelegate, it shows the old price when one is present
 * and writes prices as plain strings.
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
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.item.activity.ItemBrandActivity;
import com.renvozo.nortadex.home.item.bean.DetailDisplayItem;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import android.webkit.WebView;

import java.util.List;

/**
 * 详情页 -- 商品基本信息
 * <p/>
 */
public class BrandProductAndSalesAdapterDelegate implements View.OnClickListener, AdapterDelegate<List<DisplayableItem>> {
    
    /**
     * The last bound detail. It is shared across holders, and the logo click uses it, so a tap
     * opens the brand of whichever row was bound most recently.
     */
    private ItemDetailVO detail;

    public BrandProductAndSalesAdapterDelegate() {
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Matches the same BasicInfo view type, and inflates the same layout, as
        // BrandInfoAdapterDelegate.
        return ((DetailDisplayItem) items.get(position)).getViewType() == DetailDisplayItem.ViewType.BasicInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed, without attaching, so the root's layout_* attributes from the XML are applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_detail_basicinfo_item, parent, false);
        // The delegate registers itself as the logo's click listener.
        return new ViewHolder(rootView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        DetailDisplayItem item = (DetailDisplayItem) items.get(position);
        // A row without data is skipped, so both detail and the holder's views keep their earlier
        // values.
        if (item == null || item.getData() == null) {
            return;
        }
        ItemDetailVO detail = (ItemDetailVO) item.getData();
        this.detail = detail;
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = viewHolder.context;

        TextViewUtils.setText(viewHolder.tvHomeItemDetailName, detail.getProductNameZH(), detail.getProductNameEN());
        // String.valueOf writes the value as-is, with no PriceUtils formatting.
        TextViewUtils.setText(viewHolder.tvHomeItemDetailPrice, String.valueOf(detail.getDisplayRealPrice()));
        // Visibility is set on both branches because recycled holders may arrive showing an old
        // price. A positive old price such as 120 is shown struck through, while 0 or a negative
        // value hides the view.
        if (detail.getDisplayOldPrice() > 0) {
            viewHolder.tvHomeItemDetailPriceOld.setVisibility(View.VISIBLE);
            TextViewUtils.setText(viewHolder.tvHomeItemDetailPriceOld, String.valueOf(detail.getDisplayOldPrice()));
        } else {
            viewHolder.tvHomeItemDetailPriceOld.setVisibility(View.GONE);
        }
        // If the business info is missing, the supplier text keeps its previous content.
        if (detail.getBusiBasicinfoVO() != null) {
            TextViewUtils.setText(viewHolder.tvHomeItemDetailSupplyName,
                    detail.getBusiBasicinfoVO().getSupplyName(context,detail.getBrandNameZh()));
        }
        ImageLoader.load(detail.getLogo(), viewHolder.ivHomeItemDetailBrandLogo);
    }

    @Override
    public void onClick(View view) {
        // Only the logo has this listener attached, so the default case is the only other outcome.
        switch (view.getId()) {
            case R.id.iv_home_item_detail_brand_logo:
                // detail is null until the first successful bind, and a tap before then does
                // nothing.
                if (detail != null) {
                    // Passes the brand id and brand user id of the last bound detail to the brand
                    // screen.
                    ItemBrandActivity.start(view.getContext(), detail.getBrandId(), detail.getBrandUserId());
                }
                break;
            default:
                break;
        }
    }

    public void release() {
    }

    /**
     * Holds the bound views of the basic-info layout plus the Context used for the supplier name.
     * Some bound views, such as the WebView, are never written by onBindViewHolder.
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

        /**
         * Taken from the item view, and read by onBindViewHolder for getSupplyName.
         */
        private Context context;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            ivHomeItemDetailBrandLogo.setOnClickListener(clickListener);
            // Adds strike-through to the old price once at creation, without clearing its other
            // paint flags.
            tvHomeItemDetailPriceOld.setPaintFlags(tvHomeItemDetailPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
