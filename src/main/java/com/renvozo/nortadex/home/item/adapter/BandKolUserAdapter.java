/*
 * Shows KOL user thumbnails in a RecyclerView, with an extra see-more cell at the end. setItems
 * copies the given users into items and always appends a SeeMoreItem marker, so the count is the
 * number of users plus one. Binding loads each thumbnail and stores the bound object in the view's
 * tag. The adapter itself is the click listener for every thumbnail; it reads that tag back and
 * calls OnSeeMoreClickListener only for the marker.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.nostra13.universalimageloader.core.ImageLoader;


import java.util.ArrayList;
import java.util.List;

public class BandKolUserAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<KOLUserVO> items = new ArrayList<>();

    OnSeeMoreClickListener listener;

    public BandKolUserAdapter(OnSeeMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_brand_user_kol_thumb_iv:
                KOLUserVO kol = (KOLUserVO)view.getTag();
                // Clicks on ordinary user thumbnails fall through with no effect; only the marker
                // cell reaches the listener.
                if(listener != null && kol instanceof SeeMoreItem) {
                    listener.onSeeMoreClick();
                }

                break;
        }
    }

    public interface OnSeeMoreClickListener {
        void onSeeMoreClick();
    }

    /**
     * Example: 3 users give 4 cells, the last being the marker, and an empty list gives just the
     * marker. No notify call is made here.
     */
    public void setItems(List<KOLUserVO> items) {
        this.items.clear();
        this.items.addAll(items);
        this.items.add(new SeeMoreItem());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_brand_kol_user_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        vh.itemBrandUserKolThumbIv.setOnClickListener(this);
        return vh;
    }
    public void bindItemViewHolder(ViewHolder holder, int position) {
        KOLUserVO kolUserVO = items.get(position);
        if (kolUserVO instanceof SeeMoreItem) {
            ImageLoader.getInstance().displayImage("drawable://" + SeeMoreItem.SEE_MORE_ICON_RES, holder.itemBrandUserKolThumbIv);
        } else {
            // universal-image-loader, as the see-more cell: Glide would refuse the tag set below
            ImageLoader.getInstance().displayImage(kolUserVO.getKolPic(), holder.itemBrandUserKolThumbIv);
        }
        // The tag is set on every bind, so a recycled view always reports the item now in it when
        // clicked.
        holder.itemBrandUserKolThumbIv.setTag(kolUserVO);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_brand_user_kol_thumb_iv)
        ImageView itemBrandUserKolThumbIv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    static class SeeMoreItem extends KOLUserVO {
        public static final int SEE_MORE_ICON_RES = R.drawable.home_item_seemore_ic;
    }
}
