/*
 * Supplies the basic-info row of an item detail list: it claims list positions whose
 * DetailDisplayItem view type is BasicInfo, inflates the row and fills it from the item's
 * ItemDetailVO (name, price, brand, country, supplier, logo and custom HTML). The delegate itself
 * is the click listener handed to every holder it creates. onBindViewHolder stores the detail it
 * bound in a field, and onClick reads that field when the brand navigation text is tapped. A tap
 * therefore acts on whichever detail was bound most recently.
 */
package com.renvozo.nortadex.home.item.delegate;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.adapterdelegate.AdapterDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.utils.CountryUtils;
import image.ImageLoader;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.home.item.bean.DetailDisplayItem;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import android.webkit.WebView;

import java.util.List;

@Deprecated
public class ItemDetailBasicInfoAdapterDelegate implements View.OnClickListener, AdapterDelegate<List<DisplayableItem>> {

    /**
     * Last detail bound, shared with onClick; stays null until a bind with non-null data happens.
     */
    private  ItemDetailVO itemDetail;

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Casts every item to DetailDisplayItem, so a list holding other DisplayableItem types
        // throws ClassCastException here.
        return ((DetailDisplayItem) items.get(position)).getViewType() == DetailDisplayItem.ViewType.BasicInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_detail_basicinfo_item, parent, false);
        // Passing this as the listener routes brand navigation taps to onClick below.
        return new ViewHolder(view, this);
    }

    /**
     * Wraps content in a page whose viewport meta fits the device width without user zoom and
     * whose style caps images at 100% of that width with their aspect kept.
     */
    private String buildHtml(String content){
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"+content+"</body></html>";
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {

        final DetailDisplayItem item = (DetailDisplayItem)items.get(position);
        // With a missing item or data the holder keeps whatever a previous bind put in it, and
        // itemDetail keeps the earlier value.
        if(item == null || item.getData() == null){
            return;
        }

        ItemDetailVO data = (ItemDetailVO) item.getData();
        // Overwritten on each bind, so onClick uses this detail until another position is bound.
        itemDetail = data;
        ViewHolder vholder = (ViewHolder)holder;
        Context context = vholder.context;

        String html =  data.getCustomEditHTML();
        vholder.wvHomeItemDetailPicinfo.loadUrl(html);

        TextViewUtils.setText(vholder.tvHomeItemDetailBrandDesc,data.getIntroduction());

        // The country code drives both the flag image and the localized name, which String.format
        // inserts into the common_brand_country string.
        String countryCode = data.getCountryCode();
        vholder.ivHomeItemDetailBrandCountyLogo.setImageResource(CountryUtils.getCountryIconRes(countryCode));
        String cname = CountryUtils.getCountryName(context, countryCode);
        TextViewUtils.setText(vholder.tvHomeItemDetailBrandCounty,String.format(context.getString(R.string.common_brand_country), cname));
        TextViewUtils.setText(vholder.tvHomeItemDetailBrandName, data.getBrandNameZh(), data.getBrandNameEn());
        TextViewUtils.setText(vholder.tvHomeItemDetailName,data.getProductNameZH(),data.getProductNameEN());
        TextViewUtils.setText(vholder.tvHomeItemDetailName,data.getProductNameZH(),data.getProductNameEN());
        PriceUtils.setPriceText(vholder.tvHomeItemDetailPrice, data.getDisplayRealPrice());

        // The old price is hidden on every bind, whatever the data.
        vholder.tvHomeItemDetailPriceOld.setVisibility(View.GONE);
        // Supplier text is set only when business info exists; otherwise the text view keeps its
        // previous content.
        if (data.getBusiBasicinfoVO() != null) {
            TextViewUtils.setText(vholder.tvHomeItemDetailSupplyName,data.getBusiBasicinfoVO().getSupplyName(context, data.getBrandNameZh()));
        }

        ImageLoader.loadImage(data.getLogo(), vholder.ivHomeItemDetailBrandLogo);
    }

    @Override
    public void onClick(View v) {
        // Only the brand navigation id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_home_item_detail_brand_nav:
                if (itemDetail != null) {
                    // A brand user id leads to that user's home page via its long value; without
                    // one the brand home page opens by brand id.
                    if (itemDetail.getBrandUserId() != null) {
                        HomePageActivity.start(v.getContext(), itemDetail.getBrandUserId().longValue());
                    } else {
                        BrandHomePageActivity.start(v.getContext(), itemDetail.getBrandId());
                    }
                }
                break;
        }
    }

    public void release() {

    }

    /**
     * Caches the inflating context for binding and wires the brand navigation tap and the web view
     * layout once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        @BindView(R.id.tv_home_item_detail_name)
        TextView tvHomeItemDetailName;
        @BindView(R.id.tv_home_item_detail_price)
        TextView tvHomeItemDetailPrice;
        @BindView(R.id.tv_home_item_detail_price_old)
        TextView tvHomeItemDetailPriceOld;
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
        @BindView(R.id.wv_home_item_detail_picinfo)
        WebView wvHomeItemDetailPicinfo;
        @BindView(R.id.iv_home_item_detail_brand_county_logo)
        RoundedImageView ivHomeItemDetailBrandCountyLogo;
        @BindView(R.id.tv_home_item_detail_brand_desc)
        TextView tvHomeItemDetailBrandDesc;

        public ViewHolder(View view, View.OnClickListener listener) {
            super(view);
            // Must run before the lines below, because the annotated fields stay null until
            // ButterKnife fills them.
            ButterKnife.bind(this, view);
            context = view.getContext();

            tvHomeItemDetailBrandNav.setOnClickListener(listener);

            // Adds strike-through to the paint's flags, keeping the others.
            tvHomeItemDetailPriceOld.setPaintFlags(tvHomeItemDetailPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // TEXT_AUTOSIZING exists only from KitKat (API 19), so older devices fall back to
            // NORMAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                wvHomeItemDetailPicinfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                wvHomeItemDetailPicinfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }
    }
}
