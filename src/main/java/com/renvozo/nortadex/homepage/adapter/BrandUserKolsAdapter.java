/*
 * Feeds a RecyclerView a row of KOL avatars, capped at ten, with a trailing "more" tile when the
 * list is longer. Each getItemCount call rebuilds a position-to-type map from the current list,
 * and getItemViewType reads that map. onCreateViewHolder builds the same holder for both types,
 * and onBindViewHolder tells them apart by type. Tapping an avatar opens that user's home page.
 * Tapping the more tile calls the listener given to setOnMoreClickListener.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandUserKolsAdapter extends RecyclerView.Adapter {

    /**
     * Both view types share one layout; the type only decides what bind draws and how a tap is
     * handled.
     */
    public static final int VIEW_TYPE_CONTENT = 0X01;

    public static final int VIEW_TYPE_MORE = 0X02;

    public interface OnMoreClickListener {
        public void onMoreClick();
    }

    private List<KOLUserVO> kols;

    private OnMoreClickListener moreClickListener;

    /**
     * Maps adapter position to view type. computeItems fills it and getItemViewType reads it, so
     * it matches the list only after getItemCount has run.
     */
    private SparseIntArray viewTypes = new SparseIntArray();

    private int itemCount;

    public BrandUserKolsAdapter() {
        this.kols = new ArrayList<>();
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Keeps the given list itself; the next getItemCount recomputes positions from it.
     */
    public void setKols(List<KOLUserVO> kols) {
        this.kols = kols;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_CONTENT:
            case VIEW_TYPE_MORE:
                viewHolder = new BrandUserKolContentVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.brand_user_kol_content, parent, false));
                break;
            default:
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CONTENT:
                ((BrandUserKolContentVH) holder).bind(kols.get(position), false);
                break;
            case VIEW_TYPE_MORE:
                ((BrandUserKolContentVH) holder).bind(null, true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        computeItems();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A position missing from the map yields 0, which matches neither type.
        return viewTypes.get(position);
    }


    /**
     * Appends a content type for each KOL up to index 9. If an eleventh KOL exists, its slot
     * becomes the more tile and the walk stops. For example, 15 KOLs give content at positions 0
     * to 9, more at 10, and itemCount 11. Exactly 10 KOLs give 10 content rows and no more tile,
     * and an empty list gives 0.
     */
    private void computeItems() {
        itemCount = 0;
        viewTypes.clear();
        int index = 0;
        for(int i = 0; i< kols.size(); i++){
            if(i >= 10){
                viewTypes.append(index,  VIEW_TYPE_MORE);
                index++;
                itemCount = index;
                break;
            }
            viewTypes.append(index, VIEW_TYPE_CONTENT);
            index++;


        }
        itemCount = index;
    }

    public class BrandUserKolContentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_home_page_brand_kol_user_avatar)
        RoundedImageView ivHpBrandKolUserAvatar;

        @BindView(R.id.iv_home_page_brand_kol_user_avatar_badge)
        RoundedImageView ivHpBrandKolUserAvatarBadge;

        public BrandUserKolContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final KOLUserVO kol, final boolean isMore) {
            // 设置kol
            ivHpBrandKolUserAvatarBadge.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.home_kol_v_ic));
            // The badge is hidden on the more tile and shown on every KOL avatar.
            ivHpBrandKolUserAvatarBadge.setVisibility(isMore ? View.GONE : View.VISIBLE);
            if(isMore){
                ivHpBrandKolUserAvatar.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.common_check_more));
            } else {
                ImageLoader.load(ivHpBrandKolUserAvatar, kol.getKolPic(),
                        2);
            }

            // 监听
            ivHpBrandKolUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // kol and isMore are captured per bind, so each rebind replaces the listener
                    // and the tap acts on the row's current data.
                    if (isMore) {
                        moreClickListener.onMoreClick();
                    } else {
                        // A user id of zero or below opens nothing, so the tap is ignored.
                        if(kol.getKolUserId() > 0){
                            // 打开主页
                            HomePageActivity.start(ivHpBrandKolUserAvatar.getContext(), kol.getKolUserId());
                        }
                    }
                }
            });
        }
    }
}
