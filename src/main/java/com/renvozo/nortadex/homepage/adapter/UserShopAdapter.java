/*
 * Lists a user's shop items as image, description and price cells and opens the item detail screen
 * on a tap. setItems or appendItems supply the data and refresh the list, and the data callbacks
 * below all read that same items list. setUserInfo supplies the user whose isKolUser result
 * decides which detail entry point a tap uses.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;
import com.renvozo.nortadex.mine.bean.UserInfo;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

import java.util.List;

public class UserShopAdapter extends BaseRecyclerAdapter {

    private UserInfo userInfo;

    public UserShopAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // With stable ids turned on, getItemId supplies one id per row.
        setHasStableIds(true);
    }

    /**
     * Null until setItems or appendItems runs; getDataItemCount treats null as no rows.
     */
    List<ItemBrief> items;


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_brand_sales_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getDataItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every data row has the same type, so one holder class serves all of them.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from position only: row 3 gets 10003 whatever item it holds, so the id follows
        // the slot, not the item.
        return position + 10000;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.isc_home_item_brand_sales_cover)
        ItemImageView mIsCover;
        @BindView(R.id.tv_item_brand_sales_desc)
        TextView mDesc;
        @BindView(R.id.tv_item_brand_sales_price)
        TextView mPrice;


        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mIsCover.setHeightRatio(1.2f);
            mIsCover.setInWaterFall(true);
        }

        /**
         * The click listener is replaced on each bind and captures this item; userInfo is read
         * when the tap happens, so setUserInfo must have been called with a non-null value by
         * then.
         */
        public void bind(final ItemBrief item) {
            ImageLoader.load(item.getShowPicPath(), mIsCover);
            mIsCover.updateItem(item);
            PriceUtils.setPrice(mPrice, item.getSalePriceMin());
            TextViewUtils.setText(mDesc, item.getProductNameZH(), 2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When isKolUser is true, the detail screen also receives this user's id
                    // converted with Long.valueOf; otherwise only the item id is passed.
                    if(userInfo.isKolUser()){
                        ItemDetailActivity.startWithKol(view.getContext(),item.getId(), Long.valueOf(userInfo.getUserId()));
                    }else{
                        ItemDetailActivity.start(view.getContext(), item.getId());
                    }
                }
            });
        }
    }

    public void setItems(List<ItemBrief> items) {
        // Keeps the caller's list itself, not a copy, so a later appendItems adds into that same
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<ItemBrief> items) {
        // With no list yet, the given list is adopted; otherwise its elements are added to the
        // end, and the whole list is redrawn either way.
        if(this.items == null){
            this.items = items;
        }else{
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
