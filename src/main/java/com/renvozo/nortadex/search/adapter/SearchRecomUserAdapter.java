/*
 * Lists recommended users below a header that shows the search-empty tip for the current keyword.
 * Each row is a UserViewHolder filled from the UserInfo inside a RecommendUserVO, and the base
 * adapter gets row counts from getDataCount and a header from hasHeader. Row taps open the user's
 * home page. Follow-button taps go to the UserAttentionListener, except that for a followed user
 * with openHomeOnFollowed set they open the home page. The header reads the keyword only when it
 * is bound.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.bean.RecommendUserVO;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;
import attention.AttentionManager;
import image.ImageLoader;

import java.util.List;

public class SearchRecomUserAdapter extends recycler.BaseRecyclerAdapter {
    private String keyword;
    /**
     * Null until setRecommendUsers is called; getDataCount treats null as zero rows.
     */
    List<RecommendUserVO> recommendUsers;
    /**
     * When true, tapping the follow button of an already followed user opens that user's home page
     * instead of calling the listener.
     */
    private boolean openHomeOnFollowed;
    UserAttentionListener listener;
    /**
     * Holder from the latest createHeaderViewHolder call; onBindHeaderViewHolder uses its context
     * for the string lookup.
     */
    private SearchRecomUserAdapter.HeadViewHolder headHolder;


    public SearchRecomUserAdapter(RecyclerView recyclerView, String keyword) {
        super(recyclerView);
        this.keyword = keyword;
    }

    /**
     * Keeps the caller's list reference without copying it and redraws all rows with
     * notifyDataSetChanged.
     */
    public void setRecommendUsers(List<RecommendUserVO> recommendUsers) {
        this.recommendUsers = recommendUsers;
        notifyDataSetChanged();
    }

    /**
     * Only stores the keyword; the header text uses it the next time onBindHeaderViewHolder runs.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(SearchRecomUserAdapter.UserAttentionListener listener) {
        this.listener = listener;
    }

    public void setOpenHomeOnFollowed(boolean openHomeOnFollowed) {
        this.openHomeOnFollowed = openHomeOnFollowed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchRecomUserAdapter.UserViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_follow_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes recommendUsers directly, so it must be a data index from 0 to
        // getDataCount minus 1, not counting the header.
        RecommendUserVO recommendUserVO = recommendUsers.get(position);
        ((SearchRecomUserAdapter.UserViewHolder) holder).bind(recommendUserVO);
    }

    @Override
    public int getDataCount() {
        return recommendUsers == null ? 0 : recommendUsers.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // All data rows share one view type, so one row layout serves every row.
        return 0;
    }

    @Override
    public boolean hasHeader() {
        // Returns true unconditionally, so a header is requested whatever the data count.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {

        headHolder = SearchRecomUserAdapter.HeadViewHolder.create(parent);

        return headHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SearchRecomUserAdapter.HeadViewHolder viewHolder = (SearchRecomUserAdapter.HeadViewHolder) holder;
        viewHolder.tvSearchUserEmptyTip.setText(headHolder.tvSearchUserEmptyTip.getContext().getString(R.string.search_common_empty_tip, keyword));
        // Sizes the separator in code: a 0.5 dp tall line whose MATCH_PARENT width is then
        // replaced by 88 dp, placed 30 dp below the tip and aligned left. These LinearLayout
        // params take effect only if the separator's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(viewHolder.vwSearchUserEmptySeparator.getContext(), 0.5f));
        layoutParams.width = DensityUtils.dp2px(viewHolder.vwSearchUserEmptySeparator.getContext(), 88);
        layoutParams.topMargin = DensityUtils.dp2px(viewHolder.vwSearchUserEmptySeparator.getContext(), 30);
        layoutParams.gravity = Gravity.LEFT;
        viewHolder.vwSearchUserEmptySeparator.setLayoutParams(layoutParams);
    }


    /**
     * Non-static so onClick can read the adapter's listener and openHomeOnFollowed. The holder is
     * the click handler for both the whole row and the follow button, and onClick tells them apart
     * by identity.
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
        /**
         * Set by bind and read by onClick, so a tap acts on the user last bound to this recycled
         * row.
         */
        private RecommendUserVO recommendUser;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAttention.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Fills the row from the wrapped UserInfo. The remark prefers the recommendation remark,
         * then the plain remark, and is otherwise hidden. Each branch here sets visibility
         * explicitly, so a recycled row does not keep the previous user's state.
         */
        public void bind(RecommendUserVO recommendUser) {
            this.recommendUser = recommendUser;
            ImageLoader.loadAvatar(mAvatar, recommendUser.getUser());
            mUserName.setText(recommendUser.getUser().getUserNick());
            if (!TextUtils.isEmpty(recommendUser.getUser().getRecomRemark())) {
                mRemark.setVisibility(View.VISIBLE);
                mRemark.setText(recommendUser.getUser().getRecomRemark());
            }else {
                if (!TextUtils.isEmpty(recommendUser.getUser().getRemark())) {
                    mRemark.setVisibility(View.VISIBLE);
                    mRemark.setText(recommendUser.getUser().getRemark());
                }else{
                    mRemark.setVisibility(View.GONE);
                }
            }

            // Hides the follow button only on the signed-in user's own row.
            if (AccountManager.getInstance().isLogin() && recommendUser.getUser().getUserId() == AccountManager.getInstance().getUserId()) {
                mAttention.setVisibility(View.GONE);
            } else {
                mAttention.setVisibility(View.VISIBLE);
            }

            // type 2: KOL account, type 3: brand account
            if (recommendUser.getUser().getType() == 2) {
                mFlag.setVisibility(View.VISIBLE);
                mFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_kol));
            } else if (recommendUser.getUser().getType() == 3) {
                mFlag.setVisibility(View.VISIBLE);
                mFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_brand));
            }else {
                mFlag.setVisibility(View.GONE);
            }
            // Registers the button with AttentionManager, then sets its followed state from
            // isFollowed for this bind.
            AttentionManager.getInstance().bindAttentionView(recommendUser.getUser(), mAttention);
            mAttention.setAttentioned(recommendUser.getUser().isFollowed());
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                HomePageActivity.start(itemView.getContext(), recommendUser.getUser().getUserId());
            } else if (v == mAttention) {
                // The listener gets the tap if the user is not followed, or if openHomeOnFollowed
                // is not set. With no listener the tap is dropped. Otherwise a followed user's home
                // page opens.
                if (!recommendUser.getUser().isFollowed() || !openHomeOnFollowed) {
                    if (listener != null) {
                        listener.onFollowClick(recommendUser.getUser());
                    }
                } else {
                    HomePageActivity.start(itemView.getContext(), recommendUser.getUser().getUserId());
                }
            }
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_user_empty_tip)
        TextView tvSearchUserEmptyTip;
        @BindView(R.id.vw_search_user_empty_separator)
        View vwSearchUserEmptySeparator;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates the header layout without attaching it, leaving that to the RecyclerView.
         */
        public static SearchRecomUserAdapter.HeadViewHolder create(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_user_empty_head_layout, parent, false);
            return new SearchRecomUserAdapter.HeadViewHolder(root);
        }
    }



    /**
     * Receives follow-button taps with the tapped row's user, unless onClick opened the home page
     * instead.
     */
    public interface UserAttentionListener {
        void onFollowClick(UserInfo user);
    }
}
