/*
 * Supplies AdapterView rows for brand items; each row shows a cover image, price and description,
 * and opens the item's detail page when tapped. The adapter keeps a reference to the list it is
 * given, with no copy: setItems swaps it and appendItems adds to it, and both then notify the
 * view. getView reuses convertView when one is offered and keeps each row's ViewHolder in the
 * view's tag, so inflation and field lookup happen once per row view.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌主页-商品适配器
 */
public class BrandHomePageAdapter extends BaseAdapter {

    /**
     * 商品list
     */
    private List<ItemBrief> items = new ArrayList<>();

    /**
     * 设置数据
     */
    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 追加更多数据
     */
    public void appendItems(List<ItemBrief> items) {
        // A null list, possible after setItems(null), is replaced by the given list itself.
        // Otherwise the new items are added into the current list, which after setItems is the
        // caller's own list.
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        //判空
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_home_page_item_sales_item, parent, false);
            view.setTag(new ViewHolder(view));
        }

        ((ViewHolder) view.getTag()).bind(items.get(position));
        return view;
    }

    /**
     * viewholder
     */
    static class ViewHolder {
        @BindView(R.id.isc_home_brand_home_page_item_cover)
        ItemImageView iscBrandHpCover;

        @BindView(R.id.tv_brand_home_page_item_desc)
        TextView tvBrandHpGoodsDesc;

        @BindView(R.id.tv_brand_home_page_item_price)
        TextView tvBrandHpGoodsPrice;

        private final View itemView;

        public ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
            iscBrandHpCover.setHeightRatio(1.2f);
            iscBrandHpCover.setInWaterFall(true);
        }

        public void bind(final ItemBrief item) {
            iscBrandHpCover.setItemStatus(item);
            ImageLoader.display(item.getShowPicPath(), iscBrandHpCover);
            PriceUtils.setPrice(tvBrandHpGoodsPrice, item.getSalePriceMin());
            TextViewUtils.setText(tvBrandHpGoodsDesc, item.getProductNameZH(), 2);

            // A new listener is set on every bind, so a reused row opens the item now shown in it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetailActivity.start(v.getContext(), item.getId());
                }
            });
        }
    }
}
