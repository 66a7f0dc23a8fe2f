package com.renvozo.nortadex.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.home.item.widget.ItemImageView;
import com.renvozo.nortadex.mine.bean.UserInfo;

import image.ImageLoader;
import statistics.AnalyticsTracker;
import statistics.ClickEventLogger;

/**
 * A single product row. The whole item view is the click target.
 */
public class RelatedItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ItemBrief item;
    UserInfo user;
    @BindView(R.id.iv_home_relevant_goods_img)
    ItemImageView ivHomeRelevantGoodsImg;
    @BindView(R.id.tv_home_relevant_goods_activityflag)
    TextView tvHomeRelevantGoodsActivityflag;
    @BindView(R.id.iv_home_relevant_goods_title)
    ItemCrossLabel ivHomeRelevantGoodsTitle;
    @BindView(R.id.iv_home_relevant_goods_price)
    TextView ivHomeRelevantGoodsPrice;
    @BindView(R.id.rl_home_big_promotion)
    LinearLayout rlHomeBigPromotion;

    public RelatedItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public static RelatedItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new RelatedItemViewHolder(view);
    }


    /**
     * Exposed so callers can reuse the same layout id outside create.
     */
    public static int getLayoutId() {
        return R.layout.home_relevant_goods_item;
    }

    /**
     * The user may be null. It only decides whether a KOL id is passed on click.
     */
    public void bind(ItemBrief item,UserInfo user) {
        this.user = user;
        this.item = item;
        tvHomeRelevantGoodsActivityflag.setVisibility(item.hasActivity()?View.VISIBLE:View.GONE);
        ImageLoader.loadItemImage(ivHomeRelevantGoodsImg, item.getShowPicPath());
        // Cross items are cut to 5 characters and others to 7, then a space is appended. For
        // example, a 10-character non-cross name keeps its first 7 characters plus the space.
        ivHomeRelevantGoodsTitle.setCrossText(TextViewUtils.truncate(item.getProductNameZH(), item.isCross()
                ? 5
                : 7) + " ", item.isCross());
        PriceUtils.setPriceText(ivHomeRelevantGoodsPrice, item.getSalePriceMin());
        ivHomeRelevantGoodsImg.setItemStatus(item);
    }

    @Override
    public void onClick(View v) {
        // Only a KOL user's id is passed on; for other users or no user it stays null.
        Long followUserId = null;
        if (user != null) {
            followUserId = user.isKolUser() ? user.getUserId() : null;
        }
        // A click before bind does nothing.
        if (item != null) {
            ClickEventLogger.logEvent(v.getContext(), "home_click_product");
            AnalyticsTracker.newEvent("home_click_showgoods").put("itemId",item.getId()).send();
            ItemDetailActivity.startWithKol(v.getContext(), item.getId(), followUserId);
        }
    }
}
