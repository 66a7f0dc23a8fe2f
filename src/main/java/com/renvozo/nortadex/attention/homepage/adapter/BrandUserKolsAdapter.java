/*
 * Feeds a RecyclerView with round KOL avatars, showing at most ten users and then one extra "more"
 * cell when the list is longer. setKolUsers stores the list and notifies the view. getItemCount
 * rebuilds a position-to-type map, which getItemViewType and onBindViewHolder then read. Both cell
 * types share one holder class and layout; bind picks between a user picture and the static
 * display options. Each click creates a listener that receives the holder, the more flag and the
 * user.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import image.ImageLoader;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class BrandUserKolsAdapter extends RecyclerView.Adapter {
    public static final int TYPE_KOL = 1;
    public static final int TYPE_MORE = 2;
    private static DisplayImageOptions displayOptions;

    public BrandUserKolsAdapter() {
        // displayOptions is static, so each new adapter replaces the options used by every
        // holder's "more" branch.
        displayOptions = new DisplayImageOptions.Builder().b(true).d(true).e(true).c(R.drawable.common_check_more)
                                      .e();
    }

    private SparseIntArray viewTypes = new SparseIntArray();
    /**
     * Starts empty, so getItemCount returns 0 before any list is set.
     */
    private List<KOLUserVO> kolUsers = new ArrayList<>();
    /**
     * Rewritten by every buildViewTypes call, never set directly.
     */
    private int itemCount;

    /**
     * Package-visible listener for the "more" cell; nothing in this class calls it.
     */
    OnMoreClickListener listener;

    public void setListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy. A null list makes the next getItemCount
     * throw on size().
     */
    public void setKolUsers(List<KOLUserVO> kolUsers) {
        this.kolUsers = kolUsers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Both types inflate the same layout; bind tells them apart by its flag. Any other type
        // returns a null holder.
        switch (viewType) {
            case TYPE_KOL:
            case TYPE_MORE:
                viewHolder = new BrandUserKolContentVH(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_user_kol_content,
                                parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_KOL:
                ((BrandUserKolContentVH) holder).bind(kolUsers.get(position), false);
                break;
            case TYPE_MORE:
                ((BrandUserKolContentVH) holder).bind(null, true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // getItemViewType only sees the map as of the last call here, so the map is rebuilt before
        // the count is returned.
        buildViewTypes();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // SparseIntArray returns 0 for a missing key, and 0 matches neither type constant.
        return viewTypes.get(position);
    }

    // At most 10 KOL avatars; if there are more, a single "more" item follows them.
    private void buildViewTypes() {
        itemCount = 0;
        viewTypes.clear();
        int seqId = 0;
        // With 12 users, positions 0–9 become TYPE_KOL, position 10 becomes TYPE_MORE, the loop
        // breaks and itemCount is 11. With exactly 10 users there is no "more" cell and itemCount
        // is 10. With none, itemCount stays 0.
        for (int i = 0; i < kolUsers.size(); ++i) {
            if (i < 10) {
                viewTypes.append(seqId++, TYPE_KOL);
                itemCount = seqId;
            } else {
                viewTypes.append(seqId++, TYPE_MORE);
                itemCount = seqId;
                break;
            }

        }
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public class BrandUserKolContentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_home_page_brand_kol_user_avatar)
        RoundedImageView ivHpBrandKolUserAvatar;

        @BindView(R.id.iv_home_page_brand_kol_user_avatar_badge)
        RoundedImageView ivHpBrandKolUserAvatarBadege;

        public BrandUserKolContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * kolUser is null when isMoreHolder is true, so only the else branch reads it.
         */
        public void bind(final KOLUserVO kolUser, boolean isMoreHolder) {
            // The badge drawable is set on every bind, and its visibility follows the flag, so a
            // recycled holder never keeps the state from its last cell.
            ivHpBrandKolUserAvatarBadege.setImageDrawable(
                    itemView.getContext().getResources().getDrawable(R.drawable.home_kol_v_ic));
            ivHpBrandKolUserAvatarBadege.setVisibility(isMoreHolder ? View.GONE : View.VISIBLE);
            if (isMoreHolder) {
                // The "more" cell shows no user picture; what it displays comes from the shared
                // displayOptions.
                ImageLoader.displayImage("", ivHpBrandKolUserAvatar, displayOptions);
            } else {
                ImageLoader.loadImage(ivHpBrandKolUserAvatar, kolUser.getKolPic(), 2);
            }
            // A fresh listener is attached on each bind so that a recycled view reports its
            // current user, which is null for the "more" cell.
            ivHpBrandKolUserAvatar.setOnClickListener(new BrandUserKolClickListener(this,isMoreHolder,kolUser));
        }
    }
}
