/*
 * Fills a horizontal RecyclerView with avatar-and-nickname rows for a list of users, capped at
 * MAX_VISIBLE_USERS, plus one trailing "more" row when the list is longer. getItemCount rebuilds a
 * position-to-type map from the current list on every call, and getItemViewType reads that map.
 * Both row types share one layout and one holder, whose bind switches between a user avatar and a
 * fixed "more" image. A tap on a user starts HomePageActivity only when the shop id is positive; a
 * tap on "more" goes to the listener set through setMoreListener.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * description: Kol用户列表adapter
 *
 */
public class BrandUserAdapter extends RecyclerView.Adapter {
    public static final int TYPE_USER = 1;
    public static final int TYPE_MORE = 2;

    public static interface OnMoreClickListener {
        void onMoreClick();
    }

    private static final int MAX_VISIBLE_USERS = 100;

    private OnMoreClickListener moreListener;

    private SparseIntArray itemTypes = new SparseIntArray();  // 存储不同item的position以及item类型
    private List<UserInfo> users = new ArrayList<>();
    /**
     * Written only by updateItems, so it is current only right after getItemCount has run.
     */
    private int itemCount;

    public void setMoreListener(OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    public void setUsers(List<UserInfo> userList) {
        // The caller's list is kept by reference, so later changes to it appear on the next
        // getItemCount.
        this.users = userList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both known types inflate the same layout; any other view type leaves holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_USER:
            case TYPE_MORE:
                holder = new BrandUserContentVH(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .brand_user_kol_content, parent, false));
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_USER:
                BrandUserContentVH contentVH = (BrandUserContentVH) holder;
                contentVH.bind(users.get(position), false);
                break;
            case TYPE_MORE:
                BrandUserContentVH moreVH = (BrandUserContentVH) holder;
                // The more row carries no user, so bind must not read user when isMore is true.
                moreVH.bind(null, true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilding here keeps itemTypes in step with the list from the last setUsers before
        // RecyclerView asks for view types.
        updateItems();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A position missing from the map yields the SparseIntArray default 0, which matches
        // neither type.
        return itemTypes.get(position);
    }

    /**
     * 对数据进行重新排列和填充
     */
    private void updateItems() {
        // Example: 150 users give TYPE_USER at positions 0 to 99, then at i equal to 100 one
        // TYPE_MORE at position 100 and a stop, so itemCount is 101. Exactly 100 users give 100
        // rows and no more row, and an empty list gives 0.
        itemCount = 0;
        itemTypes.clear();
        int itemPosition = 0;

        // 初始化数据用户列表数据
        for (int i = 0; i < users.size(); i++) {
            // 超过部分显示查看更多item
            if (i >= MAX_VISIBLE_USERS) {
                itemTypes.append(itemPosition++, TYPE_MORE);
                itemCount = itemPosition;
                break;
            }

            itemTypes.append(itemPosition++, TYPE_USER);
            itemCount = itemPosition;
        }
    }

    public class BrandUserContentVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_page_brand_kol_user_avatar)
        RoundedImageView ivHpBrandKolUserAvatar;  // 用户头像
        @BindView(R.id.iv_home_page_brand_kol_user_avatar_badge)
        RoundedImageView ivHpBrandKolUserAvatarBadge;  // 用户头像的badge
        @BindView(R.id.iv_home_page_brand_kol_user_nick)
        TextView tvHpBrandKolUserNick;  // 用户昵称

        public BrandUserContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final UserInfo user, final boolean isMore) {
            // 用户badge
            ivHpBrandKolUserAvatarBadge.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable
                    .home_item_brand_v_ic));
            // Holders are reused between user and more rows, so the badge is reset on every bind
            // and hidden for the more row.
            ivHpBrandKolUserAvatarBadge.setVisibility(isMore ? View.GONE : View.VISIBLE);
            // 用户昵称，查看更多item没有用户
            tvHpBrandKolUserNick.setText(user != null ? user.getUserNick() : null);
            // 用户头像
            if (isMore) {
                ivHpBrandKolUserAvatar.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable
                        .common_check_more));
            } else {
                ImageLoader.loadImage(ivHpBrandKolUserAvatar, user.getHeadPic(), 3);
            }

            // A new listener on each bind keeps the captured user and isMore matching the row's
            // current contents.
            ivHpBrandKolUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isMore) {  // 点击更多
                        moreListener.onMoreClick();
                    } else {  // 点击用户
                        if (user.getShopId() > 0) {
                            HomePageActivity.start(ivHpBrandKolUserAvatar.getContext(), user.getUserId());
                        }

                    }
                }
            });
        }
    }
}
