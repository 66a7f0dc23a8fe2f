/*
 * Binds a recommended item into a GaldeRelItemCollectionBriefView and handles its clicks. bind
 * stores the item and position for onClick. onClick first reports the click to an optional
 * listener, then opens the item through ModuleServiceManager with either the cosmetic provider or
 * the regular item provider.
 */
package com.renvozo.nortadex.galderel.manager.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelItemCollectionBriefView;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class RecommendItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Typed reference to the item view; inside this class it hides the base ViewHolder's itemView
     * field.
     */
    private GaldeRelItemCollectionBriefView itemView;
    private BeautyRecommendItemVO item;
    private int position;
    private RecommendItemViewHolder.OnItemClickListener itemClickListener;

    public RecommendItemViewHolder(GaldeRelItemCollectionBriefView itemView) {
        super(itemView);
        this.itemView = itemView;
        // A View keeps only one click listener, so this replaces the one the brief view set on
        // itself, and the view's own onClick no longer runs.
        itemView.setOnClickListener(this);
    }

    public GaldeRelItemCollectionBriefView getItemView() {
        return itemView;
    }

    public void setItemClickListener(RecommendItemViewHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null item returns early, so a later click still reports the previously bound item and
     * position.
     */
    public void bind(BeautyRecommendItemVO item, int position) {
        if (item == null) {
            return;
        }
        this.item = item;
        this.position = position;
        itemView.bind(item);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, item != null ? item.getItemVo() : null, position);
        }

        if (item == null || item.getItemVo() == null) {
            return;
        }
        // Mark type 2, or an id above 500000000000, opens the cosmetic page by id only. Other
        // items open with their VO and the cover view. The brief view uses the same rule.
        if (item.getItemVo().getMarkType() == 2 || item.getItemVo().getItemId() > 500000000000L){
            ModuleServiceManager.getCosmeticProvider().launch(v.getContext(), item.getItemVo().getItemId());
        }else {
            ModuleServiceManager.getItemProvider().launch(v.getContext(), item.getItemVo(), itemView.getCover());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ItemBriefVO item, int position);
    }
}
