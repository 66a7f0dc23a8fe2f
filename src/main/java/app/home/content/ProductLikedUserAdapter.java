/*
 * Lists avatars of users who liked a product, followed by one count cell, so the item count is
 * users plus one, or zero with no users. total starts from the server's like count and is written
 * back to the bound ProductLikedUserVO when the current user is added to or removed from the front
 * of the list. Only the first maxShown avatars are visible; later ones are bound but collapsed to
 * zero size. The count holder kept from onCreateViewHolder is refreshed directly so the number
 * changes without rebinding.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.nortadex.core.bean.product.like.ProductLikedUserVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import resources.AppResources;
import app.user.AccountManager;
import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户列表adapter
 */
public class ProductLikedUserAdapter extends RecyclerView.Adapter {
    /**
     * Returned only when there are no items; onCreateViewHolder returns null for it.
     */
    static final int TYPE_NONE = -1;
    static final int TYPE_USER = 0;
    static final int TYPE_COUNT = 1;

    List<UserInfoVO> users;
    /**
     * The full like count shown in the count cell, which can exceed the number of users held.
     */
    int total = 0;
    int maxShown = 6; // 最大展示的用户数目

    RecyclerView recyclerView;

    ProductLikedUserVO likedUser;

    LoveCountViewHolder loveCountHolder;

    public ProductLikedUserAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private void setUsers(List<UserInfoVO> users) {
        this.users = users;

        notifyDataSetChanged();
    }

    public void setLikedUser(ProductLikedUserVO likedUser) {
        this.likedUser = likedUser;
        // likedUser must be non-null; a total of zero hides the whole list view before the users
        // are set.
        total = this.likedUser.getTotal();

        recyclerView.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
        setUsers(likedUser.getUserBriefVOList());
    }

    /**
     * 取消喜欢之后从最前面删除当前登陆的用户
     */
    public void removeCurrentUser() {
        if (!AccountManager.getInstance().isLoggedIn()) return;
        if (CollectionUtils.isEmpty(users))
            return;
        // Removal happens only when the signed-in user is first, by UserInfoVO equality; otherwise
        // total and the list stay as they are.
        if (!users.get(0).equals(AccountManager.getInstance().getUserInfo()))
            return;

        total -= 1;
        if (likedUser != null) {
            likedUser.setTotal(total);
        }

        // Reaching zero empties the list, so getItemCount drops to 0 and the count cell goes too.
        if (total <= 0) {
            users.clear();
            notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
        } else if (users.size() <= maxShown) {
            // 当前还不到最大展示的上限，则直接在最前面删除这个用户
            users.remove(0);
            notifyItemRemoved(0);
            loveCountHolder.bindCount(total);
        } else {
            // 已经到达最大的展示上限，则删除掉当前这个用户，并且通知第maxShown - 1个条目刷新
            users.remove(0);
            notifyItemRemoved(0);
            loveCountHolder.bindCount(total);
            // With maxShown 6 and 8 users, removing position 0 moves the seventh user to position
            // 5, which was collapsed, so it is rebound to become visible.
            notifyItemChanged(maxShown - 1);
        }
    }

    /**
     * 从喜欢列表中增加一个用户
     */
    public void addCurrentUser() {
        if (!AccountManager.getInstance().isLoggedIn()) return;

        UserInfoVO currentUser = AccountManager.getInstance().getUserInfo();

        if (users == null)
            users = new ArrayList<>();

        // A user already present is neither added again nor counted twice.
        if (users.contains(currentUser))
            return;

        total += 1;
        if (likedUser != null) {
            likedUser.setTotal(total);
        }

        // A total of 1 means the list was empty and hidden, so it is shown and fully redrawn,
        // which also creates the count cell.
        if (total == 1)
        {
            users.add(currentUser);
            recyclerView.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        } else if (users.size() < maxShown) {
            // 当前还不到最大展示的上限，则在前面直接插进来
            users.add(0, currentUser);
            notifyItemInserted(0);
            loveCountHolder.bindCount(total);
        } else {
            // 已经到达最大的展示上限，则添加这个用户，并且通知从第maxShown - 1个开始的两个条目
            users.add(0, currentUser);
            notifyItemInserted(0);
            // With maxShown 6 and 6 users, inserting at 0 pushes the former sixth user to position
            // 6; rebinding positions 5 and 6 collapses it.
            notifyItemRangeChanged(maxShown - 1, 2);
            loveCountHolder.bindCount(total);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER:
                return LoverUserViewHolder.create(parent);

            case TYPE_COUNT:
                loveCountHolder = LoveCountViewHolder.create(parent);
                return loveCountHolder;

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_USER:
                LoverUserViewHolder userHolder = (LoverUserViewHolder) holder;
                userHolder.bindUser(users.get(position));
                // Binding still happens past the limit; with maxShown 6, position 6 gets a user
                // but zero size.
                userHolder.setItemVisible(position < maxShown);
                break;

            case TYPE_COUNT:
                LoveCountViewHolder countHolder = (LoveCountViewHolder) holder;
                countHolder.bindCount(total);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        int userCount = getUserCount();
        // Three users give four items, the last being the count cell.
        return userCount > 0 ? userCount + 1 : userCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Item count exceeds user count exactly when the list is non-empty.
        if (getItemCount() > getUserCount()) {
            return position < getUserCount() ? TYPE_USER : TYPE_COUNT;
        }

        return TYPE_NONE;
    }

    private int getUserCount() {
        return CollectionUtils.getSize(users);
    }

    /**
     * viewholder: 显示喜欢的用户
     */
    static class LoverUserViewHolder extends RecyclerView.ViewHolder {
        UserFlagAvatarView avatar;
    
        public LoverUserViewHolder(View itemView) {
            super(itemView);
    
            avatar = itemView.findViewById(AppResources.IdRes.iv_home_lover_user);
            avatar.setInSmallScenario(true);
        }

        public void setItemVisible(boolean visible) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (visible) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Zero size hides an avatar while keeping its position aligned with the users
                // list.
                lp.width = 0;
                lp.height = 0;
            }
            itemView.setLayoutParams(lp);
        }

        void bindUser(UserInfoVO user) {
            if (user == null) {
                return;
            }

            avatar.setUserInfo(user);
        }
    
        static LoverUserViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                                          .inflate(AppResources.LayoutRes.home_love_user_item,
                                                   parent,
                                                   false);
            return new LoverUserViewHolder(itemView);
        }
    }
    
    /**
     * viewholder: 显示喜欢的人数
     */
    static class LoveCountViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
    
        public LoveCountViewHolder(View itemView) {
            super(itemView);
    
            countText = itemView.findViewById(AppResources.IdRes.tv_home_love_count);
        }

        void bindCount(int total) {
            String countTemplate = itemView.getContext().getString(AppResources.StringRes.home_love_count);
            // A total of zero or less hides the text, though it is still filled in.
            this.countText.setVisibility(total <= 0 ? View.GONE : View.VISIBLE);
            this.countText.setText(String.format(countTemplate, total));
        }

        static LoveCountViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                                          .inflate(AppResources.LayoutRes.home_love_count_item,
                                                   parent,
                                                   false);
            return new LoveCountViewHolder(itemView);
        }
    }
}
