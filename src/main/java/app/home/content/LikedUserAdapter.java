/*
 * Load-more adapter listing users who liked something, one row each with avatar, nickname,
 * optional remark and follow button. setUsers replaces the list and appendUsers extends it, both
 * redrawing every row, while updateFollowState changes one user's flag and redraws just that row.
 * Row clicks open the user's home page; follow clicks go to the listener given to
 * setLoadMoreListener.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.AttentionView;
import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import com.renvozo.nortadex.R;
import app.user.AccountManager;
import common.CollectionUtils;
import loadmore.BaseLoadMoreAdapter;

import java.util.List;

/**
 * 点赞用户列表adapter
 */
public class LikedUserAdapter extends BaseLoadMoreAdapter {
    /**
     * Null until the first setUsers or appendUsers; getDataItemCount counts null as empty.
     */
    List<UserInfoVO> users;
    OnFollowClickListener listener;
    /**
     * When false, tapping the follow button of an already followed user opens their home page
     * instead of reaching the listener.
     */
    private boolean interactive;

    public interface OnFollowClickListener {
        void onFollowClick(UserInfoVO user);
    }

    public LikedUserAdapter(RecyclerView recyclerView) {
        super(recyclerView);

        setHasStableIds(true);
    }

    /**
     * 用于加载更多的追加用户列表
     */
    public void appendUsers(List<UserInfoVO> users) {
        // The first appended list is adopted as is and later appends add into it, so that list
        // must support addAll.
        if (this.users == null) {
            this.users = users;
        } else {
            this.users.addAll(users);
        }

        notifyDataSetChanged();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setLoadMoreListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<UserInfoVO> users) {
        this.users = users;

        notifyDataSetChanged();
    }

    public void updateFollowState(Long userId, boolean isFollowed) {
        // users must be non-null here; the loop stops at the first match, so with repeated ids
        // only the earliest row changes.
        for (int i = 0; i < users.size(); ++i) {
            if (users.get(i).getUserId() == userId) {
                users.get(i).setFollowed(isFollowed);
                notifyItemChanged(i);

                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.content_product_like_item,
                                               parent,
                                               false);

        return new LikedUserViewHolder(itemView);
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        UserInfoVO user = users.get(position);

        LikedUserViewHolder viewHolder = (LikedUserViewHolder) holder;
        viewHolder.bind(user);
    }

    @Override
    public int getDataItemCount() {
        return !CollectionUtils.isEmpty(users) ? users.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the slot, not the user: position 3 gives 10003 whichever user sits there.
        return position + 10000;
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    class LikedUserViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        UserFlagAvatarView avatar;
        TextView nameText;
        TextView remarkText;
        AttentionView followButton;
        private UserInfoVO user;

        public LikedUserViewHolder(View itemView) {
            super(itemView);

            avatar = (UserFlagAvatarView) itemView.findViewById(R.id.mien_follow_user_avatar);
            nameText =  (TextView) itemView.findViewById(R.id.mien_follow_user_name);
            remarkText =  (TextView) itemView.findViewById(R.id.mien_follow_user_remark);
            followButton = (AttentionView) itemView.findViewById(R.id.mien_follow_user_attention);
            followButton.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        public void bind(UserInfoVO user) {
            this.user = user;

            avatar.setUserInfo(user);
            nameText.setText(user.getUserNick());

            String remark = user.getRemarkDesc();
            if(!TextUtils.isEmpty(remark)) {
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText(remark);
            } else {
                remarkText.setVisibility(View.GONE);
            }
            // The follow button is hidden only on the signed-in user's own row; when nobody is
            // signed in every row shows it.
            if (AccountManager.getInstance().isLoggedIn() &&
                user.getUserId() == AccountManager.getInstance().getUserId()) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
            followButton.setAttentioned(user.isFollowed());
        }

        @Override
        public void onClick(View view) {
            // One listener serves both the row and the follow button, told apart by the clicked
            // view.
            if (view == itemView) {
                ModuleServiceManager.getMineProvider().launchPageOfMyHome(itemView.getContext(), user.getUserId());
            } else if (view == followButton) {
                // A followed user with interactive off leads to the profile, so the listener only
                // sees unfollowed users or interactive mode.
                if (user.isFollowed() && !interactive) {
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(itemView.getContext(), user.getUserId());
                    return;
                }
                if (listener != null) {
                    listener.onFollowClick(user);
                }
            }
        }
    }
}
