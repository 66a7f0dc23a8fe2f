/*
 * Adapter for a list of items in the tag-publishing screens. setItems fills its own list, which
 * getItem, getItemCount and bindItem all read. onCreateViewHolder inflates a row layout and wraps
 * it in the nested ViewHolder, whose view fields are bound by ButterKnife. bindItem then copies
 * the name, brand, price and picture of the item at that position into those views.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BaseListAdapter;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;

import java.util.ArrayList;
import java.util.List;

public class TagFromItemOrderAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; callers' lists are copied in, never kept.
     */
    List<ItemBrief> items = new ArrayList<>();

    /**
     * Clears and then copies the given contents, so later changes to the caller's list do not
     * reach the adapter. A null argument makes addAll throw after the clear has already emptied
     * the list.
     */
    public void setItems(List<ItemBrief> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_tag_from_itemorder_item,
                parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Reads the same list as bindItem, so it throws IndexOutOfBoundsException for positions
     * outside 0 to getItemCount() - 1.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder vh = (ViewHolder) viewHolder;
        ItemBrief item = items.get(position);
        TextViewUtils.setText(vh.tvPublishTagItemName, item.getProductNameZH());
        TextViewUtils.setText(vh.tvPublishTagItemBrandName, item.getBrandName());
        PriceUtils.setPrice(vh.tvPublishTagItemPrice, item.getSalePriceMin());
        vh.tvPublishTagOrderTime.setText("2016-10-12");
        ImageLoader.loadImage(item.getShowPicPath(), vh.ivPublishTagItemPicture);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views; its fields stay null until ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_publish_tag_item_picture)
        ImageView ivPublishTagItemPicture;
        @BindView(R.id.tv_publish_tag_item_name)
        TextView tvPublishTagItemName;
        @BindView(R.id.tv_publish_tag_item_brand_name)
        TextView tvPublishTagItemBrandName;
        @BindView(R.id.tv_publish_tag_item_price)
        TextView tvPublishTagItemPrice;
        @BindView(R.id.tv_publish_tag_order_time)
        TextView tvPublishTagOrderTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, and throws if the row layout lacks any of
            // the five ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
