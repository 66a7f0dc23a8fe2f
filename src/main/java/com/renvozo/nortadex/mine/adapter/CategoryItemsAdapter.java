/*
 * Adapter for a pickable product list in a category, built on BaseRecyclerAdapter. Each row shows
 * a cover, name, price and an add button. Clicks on the row and on the button go to an
 * ItemActionListener, read at click time, so a listener set after binding still applies.
 * updateShopStatus marks one item as added and triggers a partial rebind with the "shopStatus"
 * payload. For that payload the payload-aware bind refreshes only the add button instead of
 * rebinding the whole row.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

import java.util.List;

public class CategoryItemsAdapter extends BaseRecyclerAdapter {
    List<ItemBrief> items;

    ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public CategoryItemsAdapter(RecyclerView view) {
        super(view);
    }

    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * After the first page, only the inserted range is notified: with 10 existing items and 5
     * appended, positions 10 to 14 are announced as new.
     */
    public void appendItems(List<ItemBrief> items) {
        if (this.items == null) {
            this.items = items;
            notifyDataSetChanged();
        } else {
            int former = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(former, items.size());
        }
    }

    /**
     * Assumes items is non-null. The first item whose id matches gets status 1 and a "shopStatus"
     * partial change, and the loop stops there. If no id matches, nothing changes.
     */
    public void updateShopStatus(long itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == itemId) {
                items.get(i).setKolShopStatus(1);
                notifyItemChanged(i, "shopStatus");
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_category_pick_item, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With no payload the row takes the full bind path through super. With payloads, only the
        // first one is checked, and any payload other than "shopStatus" leaves the row unchanged.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindContentViewHolder(holder, position, payloads);
        } else {
            Object o = payloads.get(0);
            if (o != null && o.equals("shopStatus")) {
                ((ItemViewHolder) holder).refreshAddButton(items.get(position));
            }
        }
    }

    @Override
    public int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Gives direct access to the backing list. An out-of-range position throws from List.get.
     */
    public ItemBrief getItem(int position) {
        return items.get(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mine_category_item_add)
        TextView tvMineCategoryItemAdd;
        @BindView(R.id.iv_mine_category_item_cover)
        ItemImageView ivMineCategoryItemCover;
        @BindView(R.id.tv_mine_category_item_price)
        TextView tvMineCategoryItemPrice;
        @BindView(R.id.tv_mine_category_item_name)
        TextView tvMineCategoryItemName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ItemBrief item) {
            // The cover image, name and formatted minimum price are set from the item on every
            // bind, along with the add button state.
            ImageLoader.loadImage(item.getShowPicPath(), ivMineCategoryItemCover);
            tvMineCategoryItemName.setText(item.getProductNameZH());
            tvMineCategoryItemPrice.setText(PriceUtils.format(item.getSalePriceMin()));
            updateAddButton(item);
            ivMineCategoryItemCover.setInWaterFall(true);
            ivMineCategoryItemCover.setItemStatus(item);
            tvMineCategoryItemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(item);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        /**
         * Used by the "shopStatus" partial bind so that only the button's text and enabled state
         * are redrawn.
         */
        public void refreshAddButton(ItemBrief item) {
            updateAddButton(item);
        }

        private void updateAddButton(ItemBrief item) {
            // An item already in the shop gets the "added" text and a disabled button, so a second
            // add click cannot be made. Any other status shows the add hint and an enabled button.
            if (item.getKolShopStatus() == ItemBrief.KOL_SHOP_STATUS_ADDED) {
                tvMineCategoryItemAdd.setText(itemView.getResources().getString(R.string.mine_nortadex_category_added));
                tvMineCategoryItemAdd.setEnabled(false);
            } else {
                tvMineCategoryItemAdd.setText(itemView.getResources().getString(R.string.mine_nortadex_category_add_hint));
                tvMineCategoryItemAdd.setEnabled(true);
            }
        }
    }

    public interface ItemActionListener {
        void onItemClick(ItemBrief item);

        void onAddClick(ItemBrief item);
    }
}
