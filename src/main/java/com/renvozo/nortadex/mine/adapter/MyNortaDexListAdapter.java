/*
 * Supplies the user's product briefs to a swipe-menu RecyclerView, one row per brief showing its
 * cover, name, price and monthly sales. Data comes in through setItems or addItems and the mode
 * through setManageMode; each call redraws every row, and NortaDexItemVH.bind rebuilds a row from
 * the brief at its position. Manage mode shows the delete and manage icons and turns swiping off.
 * In either mode a tap on a row opens its detail screen, and a tap on delete hands the row's brief
 * to a NortaDexDeleteListener.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.component.list.swipeMenu.SwipeMenuAdapter;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import image.ImageLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MyNortaDexListAdapter extends SwipeMenuAdapter {
    /**
     * May stay null; the delete click checks for null before calling it.
     */
    NortaDexDeleteListener deleteListener;
    private List<ItemBrief> items;

    private boolean manageMode;


    public MyNortaDexListAdapter(RecyclerView recyclerView, boolean manageMode) {
        super(recyclerView);
        this.manageMode = manageMode;
    }

    public void setDeleteListener(NortaDexDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_my_nortadex_item, parent, false);
        return new NortaDexItemVH(view);
    }

    /**
     * Reads the list directly, so it relies on the RecyclerView asking only for positions below
     * getContentItemCount.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NortaDexItemVH) holder).bind(items.get(position));
    }

    @Override
    public int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected boolean isSwipeEnabledAt(int position) {
        return !manageMode;
    }

    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 增加商品
     */
    public void addItems(List<ItemBrief> items) {
        if (this.items == null) {
            // The first list given is kept as the adapter's own list, not copied, and later
            // batches are appended to it with addAll.
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    /**
     * item在同一个list里面移动
     */
    public void moveItem(int fromPostion, int toPostion) {
        // Adjacent swaps carry the item to its target and shift the ones between by one. Moving
        // from 3 to 0 in [A,B,C,D] swaps (3,2), (2,1) and (1,0), which gives [D,A,B,C].
        if (fromPostion < toPostion) {
            for (int i = fromPostion; i < toPostion; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPostion; i > toPostion; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPostion, toPostion);
    }

    public void removeItemById(long itemId) {
        int position = 0;
        // Requires items to be set. Only the first brief with this id is removed, through the
        // iterator, and then every row is redrawn.
        for (Iterator<ItemBrief> iterator = items.listIterator(); iterator.hasNext(); position++) {
            ItemBrief current = iterator.next();
            if (current.getId() == itemId) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }

        }
    }


    public ItemBrief getItem(int position) {
        // Returns null instead of throwing for any position outside the list, including the -1
        // that getAdapterPosition gives for a row no longer in the adapter.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    class NortaDexItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_nortadex_left_delete)
        ImageView ivMineNortadexLeftDelete;
        @BindView(R.id.iv_mine_nortadex_cover)
        ItemImageView ivMineNortadexCover;
        @BindView(R.id.tv_mine_nortadex_description)
        TextView tvMineNortadexDescription;
        @BindView(R.id.tv_mine_nortadex_price)
        TextView tvMineNortadexPrice;
        @BindView(R.id.tv_mine_nortadex_sales_cnt)
        TextView tvMineNortadexSalesCnt;
        @BindView(R.id.iv_mine_nortadex_manage)
        ImageView ivMineNortadexManage;

        public NortaDexItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final ItemBrief item) {
            //manageMode
            if (MyNortaDexListAdapter.this.manageMode) {
                ivMineNortadexLeftDelete.setVisibility(View.VISIBLE);
                ivMineNortadexManage.setVisibility(View.VISIBLE);
            } else {
                ivMineNortadexLeftDelete.setVisibility(View.GONE);
                ivMineNortadexManage.setVisibility(View.GONE);
            }
            ivMineNortadexCover.setItemStatus(item);
            ImageLoader.load(item.getShowPicPath(), ivMineNortadexCover);
            tvMineNortadexDescription.setText(item.getProductNameZH());
            String priceWithSymbol = PriceUtils.formatPrice(item.getSalePriceMin());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceWithSymbol);
            // Draws only the first character of the formatted price at 12 dp, so the formatted
            // string must be at least one character long or setSpan throws.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMineNortadexPrice.setText(spannableStringBuilder);
            // mine_nortadex_sales_cnt is a format string that is filled with the brief's monthly
            // sales.
            tvMineNortadexSalesCnt.setText(itemView.getResources().getString(R.string.mine_nortadex_sales_cnt, item.getMonthSales()));

            ivMineNortadexLeftDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The position is read at click time, so the brief matches the row even
                        // after moves. The listener can receive null when getItem finds no row at
                        // that position.
                        deleteListener.onDelete(getItem(getAdapterPosition()));
                    }
                }
            });
            // Set in both modes, unlike in the KOL adapter, so a row opens the item's detail
            // screen even while it is being managed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetailActivity.startForStock(itemView.getContext(), item.getId(), true);
                }
            });

        }
    }

    public interface NortaDexDeleteListener {
        void onDelete(ItemBrief itemBrief);
    }
}
