/*
 * Shows the users who liked a product as a row of avatars followed by one count item.
 * bindLikedUsers loads the value object, hides the RecyclerView when its total is zero and keeps
 * the user list the object returns. addCurrentUser and removeCurrentUser then edit that same list
 * and the total in place, send fine-grained change notices and rebind the count holder directly.
 * Only the first maxVisibleUsers avatars get normal size; the rest stay in the adapter but are
 * collapsed to zero size.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.home.bean.ProductLikedUserVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;
import image.ImageLoader;

import java.util.List;

public class FeedLoversAdapter extends RecyclerView.Adapter {
    static final int TYPE_USER = 0;
    static final int TYPE_LOVE_COUNT = 1;
    static final int TYPE_NONE = -1;
    ProductLikedUserVO likedUserVO;
    List<UserInfo> users;
    int total = 0;
    /**
     * Number of avatars laid out at full size. Positions from this index upward are collapsed by
     * UserViewHolder.setVisible.
     */
    int maxVisibleUsers = 6;
    RecyclerView recyclerView;
    /**
     * Count holder from the latest onCreateViewHolder call for TYPE_LOVE_COUNT. The add and remove
     * methods update it directly, so it must exist before they reach those branches.
     */
    LoveCountViewHolder loveCountViewHolder;

    public FeedLoversAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    static class UserSnapshot extends UserInfo {
    }

    private void setUsers(List<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * The list returned by the getter is stored by reference, so the add and remove methods below
     * change that list. userList must not be null.
     */
    public void bindLikedUsers(ProductLikedUserVO userList) {
        this.likedUserVO = userList;
        this.total = likedUserVO.getTotal();
        recyclerView.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
        setUsers(userList.getUserBriefVOList());
    }

    public void removeCurrentUser() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        // The current user is only removed when listed first
        UserInfo user = AccountManager.getInstance().getCurrentUser();
        // Relies on UserInfo.equals. When the first entry differs, nothing changes, not even
        // total.
        if (users.get(0).equals(user)) {
            total--;
            if (likedUserVO != null) {
                likedUserVO.setTotal(total);
            }

            // Dropping to zero empties the list, which also removes the count item, and hides the
            // RecyclerView.
            if (total <= 0) {
                users.clear();
                notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
            } else {
                if (users.size() <= maxVisibleUsers) {
                    users.remove(0);
                    notifyItemRemoved(0);
                    loveCountViewHolder.bindCount(total);
                } else {
                    // With more users than the limit, removing index 0 moves the user at 6 to 5.
                    // That row still has zero-size layout params until position 5 is rebound. For
                    // example, 8 users become 7 and the former seventh avatar becomes visible.
                    users.remove(0);
                    notifyItemRemoved(0);
                    loveCountViewHolder.bindCount(total);
                    notifyItemChanged(maxVisibleUsers - 1);
                }
            }
        }
    }

    public void addCurrentUser() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        UserInfo user = AccountManager.getInstance().getCurrentUser();
        if (users.contains(user)) {
            return;
        }
        total++;
        if (likedUserVO != null) {
            likedUserVO.setTotal(total);
        }
        // Going from no likes to one, the user is appended and a full refresh adds both the avatar
        // and the count item.
        if (total == 1) {
            users.add(user);
            recyclerView.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        } else {
            if (users.size() < maxVisibleUsers) {
                users.add(0, user);
                notifyItemInserted(0);
                loveCountViewHolder.bindCount(total);
            } else {
                // At or over the limit, inserting at 0 pushes the user at 5 to 6, so positions 5
                // and 6 are rebound. For example, with 6 users the former sixth avatar moves to 6
                // and is collapsed.
                users.add(0, user);
                notifyItemInserted(0);
                notifyItemRangeChanged(maxVisibleUsers - 1, 2);
                loveCountViewHolder.bindCount(total);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_USER:
                holder = UserViewHolder.create(parent);
                break;
            case TYPE_LOVE_COUNT:
                holder = loveCountViewHolder = LoveCountViewHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_USER:
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.bind(users.get(position));
                // Visibility is reset on every bind because holders are reused across positions on
                // both sides of the limit.
                userViewHolder.setVisible(position < maxVisibleUsers);
                break;
            case TYPE_LOVE_COUNT:
                LoveCountViewHolder loveCountViewHolder = (LoveCountViewHolder) holder;
                loveCountViewHolder.bindCount(total);
                break;
        }
    }

    /**
     * One extra count item follows the users, but only when there is at least one user: 8 users
     * give 9 items, and none give 0.
     */
    @Override
    public int getItemCount() {
        int userCount = getUserCount();
        if (userCount > 0) {
            userCount++;
        }
        return userCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Item count equals user count only when there are no users, which gives TYPE_NONE.
        // Otherwise the last position is the count item; with 8 users, positions 0..7 are users
        // and 8 is the count.
        if (getItemCount() <= getUserCount()) {
            return TYPE_NONE;
        } else {
            return position < getUserCount() ? TYPE_USER : TYPE_LOVE_COUNT;
        }
    }

    private int getUserCount() {
        return CollectionUtils.size(users);
    }

    static class LoveCountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_love_count)
        TextView tvHomeLoveCount;

        public LoveCountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        static LoveCountViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_love_count_item, parent, false);
            return new LoveCountViewHolder(itemView);
        }

        /**
         * A count of zero or less hides the text. Otherwise the count is the format argument of
         * the home_love_count string.
         */
        void bindCount(int count) {
            String tpl = itemView.getContext().getString(R.string.home_love_count);
            tvHomeLoveCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            tvHomeLoveCount.setText(String.format(tpl, count));
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_lover_user)
        RoundedImageView ivHomeLoverUser;
        @BindView(R.id.iv_home_love_user_v_flag)
        ImageView ivHomeLoveUserVFlag;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        static UserViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_love_user_item, parent, false);
            return new UserViewHolder(itemView);
        }

        // Items past the visible limit are collapsed to zero size
        public void setVisible(boolean visible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (visible) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = 0;
                layoutParams.height = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }

        void bind(UserInfo user) {
            if (user != null) {
                setVerifiedFlag(ivHomeLoveUserVFlag, user);
                ImageLoader.loadAvatar(ivHomeLoverUser, user.getHeadPic(), user.getType());
            }
        }

        /**
         * Only an authenticated user for whom isKolUser or isBrandUser is true gets an icon. Every
         * other case clears the image, so a reused holder does not keep an old icon.
         */
        static void setVerifiedFlag(ImageView ivHomeLoveUserVFlag, UserInfo userInfo) {
            boolean userAuth = userInfo.isAuth();
            if (userAuth) {
                if (userInfo.isKolUser()) {
                    ivHomeLoveUserVFlag.setImageResource(R.drawable.home_user_vflag_kol_ic);
                } else if (userInfo.isBrandUser()) {
                    ivHomeLoveUserVFlag.setImageResource(R.drawable.home_user_vflag_brand_ic);
                } else if (userInfo.isNormalUser()) {
                    ivHomeLoveUserVFlag.setImageDrawable(null);
                } else {
                    ivHomeLoveUserVFlag.setImageDrawable(null);
                }
            } else {
                ivHomeLoveUserVFlag.setImageDrawable(null);
            }
        }
    }
}
