/*
 * Fills the header row of the personal page from a UserInfo and wires its two taps. bind first
 * calls renderHeader, which picks one of two states from AccountManager's login flag and whether
 * info is null. The first state is a profile block with avatar, name, flag, tags and remark. The
 * second is a login prompt, with the profile block hidden and its texts cleared.
 * bindClickListeners then attaches listeners that log a click event and open either the user's
 * home page or the settings screen; both steps run on every bind, so a reused holder shows and
 * opens the newest info.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.activity.SettingsActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import statistics.ClickEventLogger;

import account.AccountManager;

import image.ImageLoader;

public class MineHeaderVH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_mine_header_cover)
    ImageView mIvMineHeaderCover;

    @BindView(R.id.iv_mine_header_avatar)
    RoundedImageView mIvMineHeaderAvatar;

    @BindView(R.id.iv_mine_header_v)
    ImageView mIvMineHeaderV;

    @BindView(R.id.tv_mine_header_name)
    TextView mTvMineHeaderName;

    @BindView(R.id.tv_mine_header_tags)
    TextView mTvMineHeaderTags;

    @BindView(R.id.tv_mine_header_remark)
    TextView mTvMineHeaderRemark;

    @BindView(R.id.ll_mine_header_person_layout)
    LinearLayout mLlMineHeaderPersonLayout;

    /**
     * Public, unlike the other bound views, so code outside the holder can reach the login prompt.
     */
    @BindView(R.id.tv_mine_startup_login)
    public TextView mTvMineStartupLogin;

    @BindView(R.id.tv_mine_header_settings)
    ImageView mTvMineHeaderSettings;

    public MineHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rendering comes before listeners, and each call replaces both listeners, so the info they
     * capture is the info just rendered.
     */
    public void bind(final UserInfo info) {
        renderHeader(info);
        bindClickListeners(info);
    }

    /**
     * renderHeader hides the person layout when info is null or no one is logged in, which keeps
     * this listener's info.getUserId() call out of reach in that state; the settings listener does
     * not read info.
     */
    private void bindClickListeners(final UserInfo info) {
        mLlMineHeaderPersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventLogger.logEvent(v.getContext(), "mypage_click_author");
                HomePageActivity.start(v.getContext(), info.getUserId());
            }
        });

        mTvMineHeaderSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventLogger.logEvent(v.getContext(), "mypage_click_setup");
                SettingsActivity.start(v.getContext());
            }
        });
    }

    private void renderHeader(UserInfo info) {
        // Both conditions must hold; a logged-in state with null info takes the logged-out branch.
        if (AccountManager.getInstance().isLoggedIn() && info != null) {
            mTvMineStartupLogin.setVisibility(View.GONE);
            mLlMineHeaderPersonLayout.setVisibility(View.VISIBLE);

            // 认证标记与背景图
            if (info.getType() == UserInfo.TYPE_BRAND && info.isAuth()) {
                // The flag is shown only for an authenticated TYPE_BRAND or TYPE_KOL account, each
                // with its own drawable; any other type, or an unauthenticated one, hides it.
                mIvMineHeaderV.setVisibility(View.VISIBLE);
                mIvMineHeaderV.setImageResource(R.drawable.mine_v_flag_brand);
                ImageLoader.load(mIvMineHeaderCover, info.getBackgroundPic());
            } else if (info.getType() == UserInfo.TYPE_KOL && info.isAuth()) {
                mIvMineHeaderV.setVisibility(View.VISIBLE);
                mIvMineHeaderV.setImageResource(R.drawable.mine_v_flag_user);
                ImageLoader.load(mIvMineHeaderCover, info.getBackgroundPic());
            } else {
                mIvMineHeaderV.setVisibility(View.GONE);

            }

            ImageLoader.loadAvatar(mIvMineHeaderAvatar, info);

            mTvMineHeaderName.setText(info.getUserNick());

            // TextUtils.isEmpty treats null and "" alike, so a missing tag string hides the view
            // instead of showing it empty.
            if (TextUtils.isEmpty(info.getTags())) {
                mTvMineHeaderTags.setVisibility(View.GONE);
            } else {
                mTvMineHeaderTags.setVisibility(View.VISIBLE);

                // The whole tag string is handed over with the fixed argument 7.
                TextViewUtils.setTags(mTvMineHeaderTags, info.getTags(), 7);
            }

            // 优先显示推荐备注，其次显示备注
            if (!TextUtils.isEmpty(info.getRecomRemark())) {
                // Example: recomRemark null and remark "abc" shows "abc"; both null or empty hides
                // the view.
                mTvMineHeaderRemark.setVisibility(View.VISIBLE);
                mTvMineHeaderRemark.setText(info.getRecomRemark());
            } else if (!TextUtils.isEmpty(info.getRemark())) {
                mTvMineHeaderRemark.setVisibility(View.VISIBLE);
                mTvMineHeaderRemark.setText(info.getRemark());
            } else {
                mTvMineHeaderRemark.setVisibility(View.GONE);
            }
        } else {
            // Logged-out state: a transparent avatar and blank name and remark keep the previous
            // user's values from staying visible on a reused holder.
            mIvMineHeaderAvatar.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTvMineHeaderName.setText("");
            mTvMineHeaderRemark.setText("");
            mTvMineStartupLogin.setVisibility(View.VISIBLE);

            mLlMineHeaderPersonLayout.setVisibility(View.GONE);

            ImageLoader.load(mIvMineHeaderCover, "");
        }
    }
}
