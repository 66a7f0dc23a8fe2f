/*
 * Shows one product's brief card in a content feed: its name with a cross label, the sale price,
 * the market price struck through, and a rush-buy state bar. bind stores the item and activity
 * data that onClick reads later, so taps before the first bind do nothing. Taps on the buy text,
 * the sale price or the name open the item detail screen. Taps on the rush-buy bar log an event
 * and open the detail screen by item id. Both prices are hidden when the item has an activity
 * instance, and the market price is dropped from the layout unless it is higher than the sale
 * price.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.adapter.RushBuyStateBarViewHolder;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;

import statistics.EventTracker2;

public class ContentItemBriefVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_home_content_item_name)
    ItemCrossLabel mTvItemName;
    @BindView(R.id.tv_home_content_item_sales_price)
    TextView mTvSalesPrice;
    @BindView(R.id.tv_home_content_item_market_price)
    TextView mTvMarketPrice;
    @BindView(R.id.tv_home_content_item_buy)
    TextView mTvItemBuy;
    @BindView(R.id.ll_home_content_item)
    LinearLayout llHomeContentItem;
    @BindView(R.id.fl_item_rush_buy_statebar)
    FrameLayout flItemRushBuyStatebar;
    /**
     * Built once in the constructor around the rush-buy frame and rebound to each new item in
     * bind.
     */
    RushBuyStateBarViewHolder rushBuyStateBar;
    /**
     * Null until the first bind; onClick checks it before starting the detail screen.
     */
    ItemBrief item;
    boolean withActivity = false;
    /**
     * Passed to the detail screen only while withActivity is true.
     */
    long activityId;

    public ContentItemBriefVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Adds strike-through to the paint's flags, keeping the others.
        mTvMarketPrice.setPaintFlags(mTvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除中划线
        // The bar's listener gets the item id from the bar itself, not from the item field, then
        // logs "home_click_buybar" and opens detail for that id.
        rushBuyStateBar = new RushBuyStateBarViewHolder(flItemRushBuyStatebar);
        rushBuyStateBar.setClickListener(new RushBuyStateBarViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, long itemId) {
                EventTracker2.event("home_click_buybar").put("itemId", itemId).send();
                ItemDetailActivity.start(view.getContext(), itemId);
            }
        });
    }

    private int getLayoutId() {
        return R.layout.content_single_item_brief;
    }

    /**
     * Every field and visibility is set again on each call because recycled holders keep the
     * previous item's state.
     */
    public void bind(long activityId, ItemBrief item, boolean withActivity) {
        this.activityId = activityId;
        this.item = item;
        this.withActivity = withActivity;
        // An activity instance makes both prices INVISIBLE, so they keep their space; otherwise
        // both are made VISIBLE again.
        if (item.getActivityInstanceVO() != null) {
            mTvSalesPrice.setVisibility(View.INVISIBLE);
            mTvMarketPrice.setVisibility(View.INVISIBLE);
        } else {
            mTvSalesPrice.setVisibility(View.VISIBLE);
            mTvMarketPrice.setVisibility(View.VISIBLE);
        }
        rushBuyStateBar.bindBrief(item);
        mTvItemName.setIsLargeLogo(true);
        mTvItemName.setIsCross(item.isCross());
        mTvItemName.setText(item.getProductNameZH());
        mTvSalesPrice.setText(PriceUtils.formatPrice(item.getSalePriceMin()));
        // The market price is shown only when strictly higher: market 199 with sale 149 shows
        // both, while 149 with 149 sets GONE, which also replaces the INVISIBLE set above.
        if (item.getMarketPriceMin() > item.getSalePriceMin()) {
            mTvMarketPrice.setText(PriceUtils.formatPrice(item.getMarketPriceMin()));
        } else {
            mTvMarketPrice.setVisibility(View.GONE);
        }

        //填写购买页面点击区域
        mTvItemBuy.setOnClickListener(this);
        // All three views share this holder's onClick, so they lead to the same screen.
        mTvSalesPrice.setOnClickListener(this);
        mTvItemName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            // A true withActivity boxes activityId; otherwise null is passed as the activity id.
            ItemDetailActivity.startWithKol(itemView.getContext(), item.getId(), withActivity ? activityId : null);
        }

    }
}
