/*
 * create inflates the row layout against the parent without attaching it, and the constructor
 * binds the five view fields and makes the whole row clickable. bind stores the item and the
 * author and fills the views from the item. onClick later reads those two fields back, so a tap
 * refers to the last bound item.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.home.item.widget.ItemImageView;
import com.renvozo.nortadex.mine.bean.UserInfo;

import butterknife.ButterKnife;
import image.ImageLoader;

/**
 * One item a post names: picture with its sale state, name (cross-border mark), price, the
 * activity flag when the item is in one. A tap opens the item, credited to the post's author when
 * the author is a KOL.
 */
public class RelatedItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ItemImageView ivHomeRelevantGoodsImg;
    TextView tvHomeRelevantGoodsActivityflag;
    ItemCrossLabel ivHomeRelevantGoodsTitle;
    TextView ivHomeRelevantGoodsPrice;
    LinearLayout rlHomeBigPromotion;

    /**
     * Kept from bind for onClick; both are null until the first bind.
     */
    private ItemBrief item;
    private UserInfo author;

    public static RelatedItemViewHolder create(ViewGroup parent) {
        return new RelatedItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_relevant_goods_item, parent, false));
    }

    public RelatedItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void bind(ItemBrief item, UserInfo author) {
        this.item = item;
        this.author = author;
        ImageLoader.loadItemImage(ivHomeRelevantGoodsImg, item.getShowPicPath());
        ivHomeRelevantGoodsImg.updateItem(item);
        ivHomeRelevantGoodsTitle.setCrossText(item.getProductNameZH(), item.isCross());
        PriceUtils.setPrice(ivHomeRelevantGoodsPrice, item.getSalePriceMin());
        // The activity flag and the promotion layout both follow whether the item has an
        // ActivityInstanceVO: a value shows both, and null removes both.
        boolean inActivity = item.getActivityInstanceVO() != null;
        tvHomeRelevantGoodsActivityflag.setVisibility(inActivity ? View.VISIBLE : View.GONE);
        rlHomeBigPromotion.setVisibility(inActivity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (item == null) {
            return;
        }
        // The author's user id is passed as kolId only for a non-null KOL author; a regular author
        // or no author gives null.
        Long kolId = author != null && author.isKolUser() ? author.getUserId() : null;
        ItemDetailActivity.startWithKol(v.getContext(), item.getId(), kolId);
    }
}
