/*
 * Shows the row of counters on the personal page: follows, followers, coupons and profit.
 * bindStats sets which counter blocks are visible from the login state and the user's type. It
 * then writes the four values, replacing them with zeros when no one is logged in or info is null.
 * The follow and follower blocks are public, and their visibility is never changed here.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;

/**
 * 我的页面，个人信息部分的Layout
 */

public class MineInfoVH extends RecyclerView.ViewHolder {

    @BindView(R.id.mine_info_follow_number)
    TextView mineInfoFollowNumber;

    @BindView(R.id.mine_info_follow_layout)
    public RelativeLayout mineInfoFollowLayout;

    @BindView(R.id.mine_info_follower_number)
    TextView mineInfoFollowerNumber;

    @BindView(R.id.mine_info_follower_layout)
    public RelativeLayout mineInfoFollowerLayout;

    @BindView(R.id.mine_info_coupon_number)
    TextView mineInfoCouponNumber;

    @BindView(R.id.mine_info_coupon_layout)
    RelativeLayout mineInfoCouponLayout;

    @BindView(R.id.mine_info_profit_number)
    TextView mineInfoProfitNumber;

    @BindView(R.id.mine_info_profit_layout)
    public RelativeLayout mineInfoProfitLayout;

    public MineInfoVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Counts arrive as separate arguments, not from info; profit comes as a ready string.
     */
    public void bindStats(UserInfo info, final int followCount, final int followerCount, final int couponCount, final String profit) {
        // Read once, so the visibility branch and the zeroing step below agree on the same login
        // state.
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();

        if (loggedIn && info != null) {
            if (info.getType() == UserInfo.TYPE_BRAND) {
                // 品牌不显示卡券和提现收益
                mineInfoCouponLayout.setVisibility(View.GONE);
                mineInfoProfitLayout.setVisibility(View.GONE);
            } else if (info.getType() == UserInfo.TYPE_KOL) {
                // 显示卡券和提现收益
                mineInfoCouponLayout.setVisibility(View.VISIBLE);
                mineInfoProfitLayout.setVisibility(View.VISIBLE);
            } else {
                // 普通用户显示卡券，不显示提现
                mineInfoCouponLayout.setVisibility(View.VISIBLE);
                mineInfoProfitLayout.setVisibility(View.GONE);
            }
        } else {
            // 登入前显示卡券
            mineInfoCouponLayout.setVisibility(View.VISIBLE);
            mineInfoProfitLayout.setVisibility(View.GONE);
        }

        // 卡券入口始终隐藏
        mineInfoCouponLayout.setVisibility(View.GONE);

        // Local copies let the logged-out case override the shown values without touching the
        // parameters.
        int actualCouponCount = couponCount;
        int actualFollowCount = followCount;
        int actualFollowerCount = followerCount;
        String actualProfit = profit;

        // Same condition as the visibility branch above, negated. Example: logged out with
        // followCount 12 and profit "35.50" shows 0, 0, 0 and "0".
        if (!loggedIn || info == null) {
            actualFollowCount = 0;
            actualFollowerCount = 0;
            actualCouponCount = 0;
            actualProfit = "0";
        }
        mineInfoFollowNumber.setText(String.valueOf(actualFollowCount));
        mineInfoFollowerNumber.setText(String.valueOf(actualFollowerCount));
        mineInfoCouponNumber.setText(String.valueOf(actualCouponCount));
        // Profit is written as given, unlike the integer counts, which go through String.valueOf.
        mineInfoProfitNumber.setText(actualProfit);
    }
}
