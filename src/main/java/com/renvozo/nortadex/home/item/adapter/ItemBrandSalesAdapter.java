/*
 * Shows a list of ItemBrief entries as cards, each with a cover image, a description and a minimum
 * sale price. The constructor derives the cover size from the screen width and stores it in static
 * fields, which every ViewHolder reads when it is created. setBriefs replaces the list and
 * refreshes the view. bindItem casts the holder and hands it to bindBrief, which reads the entry
 * at that position through getItem.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.PriceUtils;
import app.device.DeviceInfo;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemBrandSalesAdapter extends BaseAdapter {
    /**
     * Owned by the adapter. setBriefs copies the caller's entries into this list, so later changes
     * to the caller's list do not appear until setBriefs is called again.
     */
    private List<ItemBrief> briefs = new ArrayList<>();
    private Context context;

    /**
     * These fields are static, so they are shared by every instance. The most recently constructed
     * adapter sets the size for all holders created after it.
     */
    private static int coverWidth = 0;
    private static int coverHeight = 0;

    public ItemBrandSalesAdapter(Context ctx) {
        context = ctx;
        DeviceInfo.ScreenSize screenSize = DeviceInfo.getScreenSize(ctx);
        int padding = DensityUtil.dip2px(ctx, 10f);
        // Half the screen width after 10dp of padding on each side. For example, if the width is
        // 1080px and 10dp converts to 30px, the width is (1080 - 60) * 0.5 = 510.
        coverWidth = (int) ((screenSize.width - padding * 2) * 0.5);
        // 4D forces floating-point math, so the 3:4 ratio is not truncated until the final cast.
        // Continuing the example, 510 * 4 / 3 gives 680.
        coverHeight = (int) (coverWidth * 4D / 3);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders produced by onCreateViewHolder in this adapter.
        bindBrief((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setBriefs(List<ItemBrief> briefs) {
        this.briefs.clear();
        // A null list simply leaves the adapter empty.
        if (briefs != null) {
            this.briefs.addAll(briefs);
        }
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the layout_* attributes of the root apply.
        View v = LayoutInflater.from(context).inflate(R.layout.home_item_brand_sales_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public Object getItem(int position) {
        return briefs.get(position);
    }

    public void bindBrief(ViewHolder holder, int position) {
        // Throws if position is outside briefs. getItemCount keeps RecyclerView within that range.
        ItemBrief item = (ItemBrief) getItem(position);
        PriceUtils.setPrice(holder.homeItemBrandSalesPriceTv, item.getSalePriceMin());
        TextViewUtils.setText(holder.homeItemBrandSalesDescTv, item.getItemDesc(), 2);
        ImageLoader.load(item.getShowPicPath(), holder.homeItemBrandSalesCoverpicIv);
    }

    @Override
    public int getItemCount() {
        return briefs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_item_brand_sales_coverpic_iv)
        ImageView homeItemBrandSalesCoverpicIv;
        @BindView(R.id.home_item_brand_sales_desc_tv)
        TextView homeItemBrandSalesDescTv;
        @BindView(R.id.home_item_brand_sales_price_tv)
        TextView homeItemBrandSalesPriceTv;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            Context context = v.getContext();
            ViewGroup.LayoutParams params = homeItemBrandSalesCoverpicIv.getLayoutParams();
            // The size is fixed when the holder is created, not when it is bound, so every cover
            // keeps the same 3:4 box whatever image loads into it.
            params.width = coverWidth;
            params.height = coverHeight;
            homeItemBrandSalesCoverpicIv.setLayoutParams(params);
        }
    }
}
