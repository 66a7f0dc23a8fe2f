/*
 * Fills the author row above a content item. It sets the avatar, the name and the formatted
 * publish date from the product's user brief, a badge chosen by user type, and a follow button.
 * The follow button's visibility depends on the login state, the follow state and the caller's
 * showAttention flag. Tapping the row opens the author's home page. The constructor binds the view
 * fields once, so bind can run again each time the holder is recycled.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.AccountManager;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import java.util.Date;

public class ContentAuthorHeaderVH extends RecyclerView.ViewHolder {
    @BindView(R.id.rv_home_user_avatar)
    ImageView rvHomeUserAvatar;
    @BindView(R.id.tv_home_content_user_name)
    TextView tvHomeUserName;
    @BindView(R.id.tv_home_content_publish_date)
    TextView tvPublishDate;
    @BindView(R.id.at_home_content_attention)
    AttentionView mAttention;
    @BindView(R.id.iv_home_content_v_flag)
    ImageView mIvVFlag;

    public ContentAuthorHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * showAttention only matters when the author is already followed; the current user's own posts
     * never show the button, and unfollowed authors always show it.
     */
    public void bind(final ProductVO product,boolean showAttention){
        // The brief may be null; it is passed as-is to the avatar and name binders.
        final UserBriefVO userBriefVO = product.getUserBriefVO();
        content.UserBriefBinder.bindAvatar(rvHomeUserAvatar, userBriefVO);
        content.UserBriefBinder.bindName(tvHomeUserName, userBriefVO);
        tvPublishDate.setText(DateUtils.formatDate(product.getGmtCreate()));
        // The listener is replaced on every bind, so a recycled row opens the current product's
        // author rather than a previous one.
        itemView.setOnClickListener(new SearchToolBar.RightIconClickListener() {
            @Override
            public void onClick(View view) {
                HomePageActivity.start(view.getContext(), product.getUserId());
            }
        });

        // Type 2 gets the KOL badge and type 3 the brand badge; a null brief or any other type
        // hides the badge.
        if(product.getUserBriefVO() == null){
            mIvVFlag.setVisibility(View.GONE);
        } else if(product.getUserBriefVO().getType() == 2){
            mIvVFlag.setVisibility(View.VISIBLE);
            mIvVFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_kol));
        } else if(product.getUserBriefVO().getType() == 3){
            mIvVFlag.setVisibility(View.VISIBLE);
            mIvVFlag.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_v_flag_brand));
        } else {
            mIvVFlag.setVisibility(View.GONE);
        }

        // A missing user brief counts as not followed, so such rows show an enabled follow button
        // unless they belong to the current user.
        final boolean isAttentioned = product.getUserBriefVO() != null && product.getUserBriefVO().isFollowed();
        long userId = product.getUserId();
        // The product's user id, not the brief's, is compared with the logged-in account's id.
        if(AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUserId() == userId){
            // 自己不展示关注按钮
            mAttention.setVisibility(View.GONE);
        }else if(isAttentioned){
            // 已关注
            if(showAttention){
                mAttention.setVisibility(View.VISIBLE);
            }else{
                mAttention.setVisibility(View.GONE);
            }
        }else{
            mAttention.setVisibility(View.VISIBLE);
        }
        // The follow state is applied even when the button is hidden; a followed button is
        // disabled, so only the unfollowed state accepts taps.
        mAttention.setAttentioned(isAttentioned);
        mAttention.setEnabled(!isAttentioned);
    }
}
