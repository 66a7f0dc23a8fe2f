/*
 * Lists users in a follow list, each row showing an avatar, nickname, sign, a follow control and
 * an optional KOL or brand badge. Items arrive through setItems, which adopts the caller's list,
 * or addItems, which appends to the held list. Tapping a row opens that user's home page. Tapping
 * the follow control either opens the home page or reports the user to OnAttentionClickListener,
 * depending on directFollow and the follow state.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v4.content.ContextCompat;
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
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;
import image.ImageLoader;
import recycler.BaseRecyclerAdapter;
import content.UserBriefBinder;

import java.util.List;

public class FollowListAdapter extends BaseRecyclerAdapter {

    List<UserBriefVO> items;

    /**
     * When true, the follow control always reports to the listener. When false, the control of an
     * already followed user opens their home page instead.
     */
    private boolean directFollow;

    /**
     * When no list is held yet, the given list itself is kept. After that, new users are appended
     * to the held list, which may be a list the caller passed earlier.
     */
    public void addItems(List<UserBriefVO> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setDirectFollow(boolean directFollow) {
        this.directFollow = directFollow;
    }

    public interface OnAttentionClickListener {
        void onAttentionClicked(UserInfo userInfo);
    }

    OnAttentionClickListener listener;

    public void setListener(OnAttentionClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<UserBriefVO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Updates only the first row whose user id matches, comparing the unboxed long value, and
     * refreshes just that row.
     */
    public void setFollowed2(Long userId, boolean isFollow) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUserId() == userId.longValue()) {
                items.get(i).setFollowed(isFollow);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public FollowListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_follow_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBriefVO userBrief = items.get(position);
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.bind(userBrief);
    }

    @Override
    public int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // All rows share one content view type.
        return 0;
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.mien_follow_user_avatar)
        RoundedImageView mAvatar;
        @BindView(R.id.mien_follow_user_name)
        TextView mUserName;
        @BindView(R.id.mien_follow_user_remark)
        TextView mRemark;
        @BindView(R.id.mien_follow_user_attention)
        AttentionView mAttention;
        @BindView(R.id.mien_follow_user_flag)
        ImageView mFlag;

        private UserInfo userInfo;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAttention.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(final UserInfo userInfo) {
            // The user is stored because the click listeners are set once in the constructor, so
            // onClick must act on whichever user was bound last.
            this.userInfo = userInfo;
            ImageLoader.displayAvatar(mAvatar, userInfo);
            mUserName.setText(userInfo.getUserNick());
            UserBriefBinder.bindSign(mRemark, userInfo);
            // The follow control is hidden only on the logged-in user's own row.
            if (AccountManager.getInstance().isLogin() && this.userInfo.getUserId() == AccountManager.getInstance().getUserId()) {
                mAttention.setVisibility(View.GONE);
            } else {
                mAttention.setVisibility(View.VISIBLE);
            }
            // The user type picks the badge. KOL and brand types each get their own drawable, and
            // any other type hides the badge.
            if (userInfo.getType() == UserInfo.TYPE_KOL) {
                mFlag.setVisibility(View.VISIBLE);
                mFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_kol));
            } else if (userInfo.getType() == UserInfo.TYPE_BRAND) {
                mFlag.setVisibility(View.VISIBLE);
                mFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_brand));
            } else {
                mFlag.setVisibility(View.GONE);
            }
            mAttention.setAttentioned(userInfo.isFollowed());
        }

        @Override
        public void onClick(View view) {
            if (view == itemView) {
                HomePageActivity.start(itemView.getContext(), userInfo.getUserId());
            } else if (view == mAttention) {
                // For example, with directFollow false, tapping the control of a followed user
                // opens their home page. An unfollowed user, or any user when directFollow is
                // true, goes to the listener, and nothing happens if no listener is set.
                if (userInfo.isFollowed() && !directFollow) {
                    HomePageActivity.start(itemView.getContext(), userInfo.getUserId());
                } else {
                    if (listener != null) {
                        listener.onAttentionClicked(userInfo);
                    }
                }
            }
        }
    }

}
