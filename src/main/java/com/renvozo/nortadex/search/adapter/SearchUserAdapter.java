/*
 * Shows user search results as rows with avatar, name, remark, account flag and follow button.
 * Results come in through setUsers, which replaces the list, or appendUsers, which extends it, and
 * each call triggers a full redraw. When tapped, the row holder reads the adapter's listener and
 * openHomeOnFollowed. It sends follow taps to UserAttentionListener and row taps to the user's
 * home page.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;
import attention.AttentionManager;
import image.ImageLoader;

import java.util.List;

public class SearchUserAdapter extends recycler.BaseRecyclerAdapter {
    /**
     * Null until users are set or appended; getDataCount reports zero rows for null.
     */
    List<UserInfo> users;
    private boolean openHomeOnFollowed;
    UserAttentionListener listener;

    public void setUsers(List<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * On the first call the given list itself becomes the backing list, and later appends add to
     * that same list object. For example, 20 users followed by an append of 10 gives getDataCount
     * 30.
     */
    public void appendUsers(List<UserInfo> users) {
        if (this.users == null) {
            this.users = users;
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    public void setOpenHomeOnFollowed(boolean openHomeOnFollowed) {
        this.openHomeOnFollowed = openHomeOnFollowed;
    }

    public void setListener(UserAttentionListener listener) {
        this.listener = listener;
    }

    /**
     * No list is set here, so the adapter starts with zero rows.
     */
    public SearchUserAdapter(RecyclerView rv) {
        super(rv);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_follow_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes users directly and must lie from 0 to getDataCount minus 1.
        UserInfo user = users.get(position);
        ((UserViewHolder) holder).bind(user);

    }

    @Override
    public int getDataCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * Inner class so onClick sees listener and openHomeOnFollowed; one instance handles clicks on
     * both the row and the follow button.
     */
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
        private UserInfo user;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAttention.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * The remark falls back from the recommendation remark to the plain remark and is hidden
         * when both are empty. Follow-button and flag visibility are set on every bind, so
         * recycled rows show nothing stale.
         */
        public void bind(UserInfo user) {
            this.user = user;
            ImageLoader.loadAvatar(mAvatar, user);
            mUserName.setText(user.getUserNick());
            if (!TextUtils.isEmpty(user.getRecomRemark())) {
                mRemark.setVisibility(View.VISIBLE);
                mRemark.setText(user.getRecomRemark());
            }else {
                if (!TextUtils.isEmpty(user.getRemark())) {
                    mRemark.setVisibility(View.VISIBLE);
                    mRemark.setText(user.getRemark());
                }else{
                    mRemark.setVisibility(View.GONE);
                }
            }

            // The signed-in user's own result gets no follow button.
            if (AccountManager.getInstance().isLogin() && this.user.getUserId() == AccountManager.getInstance().getUserId()) {
                mAttention.setVisibility(View.GONE);
            } else {
                mAttention.setVisibility(View.VISIBLE);
            }

            // type 2: KOL account, type 3: brand account
            if (user.getType() == UserInfo.TYPE_KOL) {
                mFlag.setVisibility(View.VISIBLE);
                mFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_kol));
            } else if (user.getType() == UserInfo.TYPE_BRAND) {
                mFlag.setVisibility(View.VISIBLE);
                mFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_brand));
            }else {
                mFlag.setVisibility(View.GONE);
            }
            // The manager binding comes before setting the followed state, which is taken from the
            // UserInfo as received.
            AttentionManager.getInstance().bindAttentionView(user, mAttention);
            mAttention.setAttentioned(user.isFollowed());
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                HomePageActivity.start(itemView.getContext(), user.getUserId());
            } else if (v == mAttention) {
                // The listener gets the tap if the user is not followed, or if openHomeOnFollowed
                // is not set. With no listener the tap does nothing. Otherwise a followed user's home
                // page opens.
                if (!user.isFollowed() || !openHomeOnFollowed) {
                    if (listener != null) {
                        listener.onAttentionClick(user);
                    }
                } else {
                    HomePageActivity.start(itemView.getContext(), user.getUserId());
                }
            }
        }
    }


    public interface UserAttentionListener {
        void onAttentionClick(UserInfo user);
    }
}
