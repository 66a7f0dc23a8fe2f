/*
 * Fills the header of a normal user's home page from user, follow-count and brand data, and turns
 * taps on it into calls on an OnHeaderActionListener. The constructor binds the view fields and
 * registers this object as the click handler on six views. setListener therefore has to run before
 * any tap, and before any bind call that changes the visibility of the description or brand list,
 * because neither path checks for null. Those two views go through setViewVisibility, which caches
 * each one's measured height and reports the resulting header height to the listener.
 * initBrandsList must run before bindFrequentBrands, or the brand list is always hidden.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.support.v7.widget.LinearLayoutManager;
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
import com.renvozo.nortadex.attention.homepage.bean.FrequentBrandsVO;
import com.renvozo.nortadex.common.app.AccountManager;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import image.ImageLoader;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageNormalUserHeaderController implements View.OnClickListener {
    @BindView(R.id.iv_home_page_user_bg)
    ImageView ivHomePageUserBg;

    @BindView(R.id.iv_home_page_user_location_logo)
    ImageView ivHpUserLoc;
    @BindView(R.id.tv_home_page_user_location)
    TextView tvHpUserLoc;

    @BindView(R.id.iv_home_page_user_avatar)
    RoundedImageView ivHpUserAvatar;

    @BindView(R.id.tv_home_page_user_nick)
    TextView tvHpUserNick;
    @BindView(R.id.iv_home_page_user_gender)
    ImageView ivHpUserGender;
    @BindView(R.id.tv_home_page_user_desc)
    TextView tvHpUserDesc;

    @BindView(R.id.tv_home_page_user_follow)
    TextView tvHpUserFollows;
    @BindView(R.id.ll_home_page_follow_wrapper)
    LinearLayout llHpFollowWrapper;

    @BindView(R.id.tv_home_page_fans_num)
    TextView tvHpFollowers;
    @BindView(R.id.ll_home_page_fans_wrapper)
    LinearLayout llHpFansWrapper;

    @BindView(R.id.at_home_page_attention)
    AttentionView atHpAttention;

    @BindView(R.id.ll_home_page_normal_bottom_wrapper)
    LinearLayout llHpNormalBottomWrapper;
    @BindView(R.id.rv_home_page_normal_frequent_brands)
    RecyclerView rvHpNormalFrequentBrands;
    /**
     * Null until initBrandsList runs; bindFrequentBrands treats null as having no list to show.
     */
    private FrequentBrandsAdapter brandsAdapter;

    /**
     * 统计数据
     */
    @BindView(R.id.tv_home_page_show_num)
    TextView tvHpShowNum;

    @BindView(R.id.rl_home_page_normal_list_header)
    View rlHpNormalListHeader;

    /**
     * Starts at 0 and holds the avatar alpha last set by onHeaderScrolled.
     */
    private float headerAlpha;

    /**
     * Kept for its context and resources, which are used to load drawables, colors and strings and
     * to start the intro screen.
     */
    private final View rootView;

    private UserInfo userInfo;

    /**
     * Replaced by whatever list bindFrequentBrands receives.
     */
    List<FrequentBrandsVO> frequentBrands = new ArrayList<>();

    // 记录需要隐藏/显示处理的view的高度
    Map<View, Integer> measuredHeights = new HashMap<View, Integer>();

    public void setListener(OnHeaderActionListener l) {
        listener = l;
    }

    /**
     * Stays null until setListener is called.
     */
    OnHeaderActionListener listener;

    public interface OnHeaderActionListener {
        void openFollowList(int listType);

        void openUserProfile();

        void openAvatar(String url);

        void onAttentionToggled(boolean isFollowed);

        void onSortTypeChanged(int sortType);

        // 高度变化处理。需要隐藏某View后，Header的高度会变化，外部需把变化后的值告知RV
        void onHeaderHeightChanged(int changedHeight);
    }

    public HomePageNormalUserHeaderController(View v) {
        rootView = v;

        // Binding has to come before setClickListeners, which reads the bound fields.
        ButterKnife.bind(this, v);
        initViews();
        setClickListeners();
    }

    /**
     * 初始化View
     */
    private void initViews() {

    }

    /**
     * 设置一些点击事件
     */
    private void setClickListeners() {
        llHpFollowWrapper.setOnClickListener(this);
        llHpFansWrapper.setOnClickListener(this);
        ivHpUserAvatar.setOnClickListener(this);
        tvHpUserNick.setOnClickListener(this);
        tvHpUserDesc.setOnClickListener(this);
        atHpAttention.setOnClickListener(this);
    }

    /**
     * 初始化常穿品牌
     */
    public void initBrandsList() {
        LinearLayoutManager layout = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        rvHpNormalFrequentBrands.setLayoutManager(layout);
        brandsAdapter = new FrequentBrandsAdapter();
        rvHpNormalFrequentBrands.setAdapter(brandsAdapter);
    }

    /**
     * 监听底部栏的变化
     */
    public void observeLayout() {
        // Each call registers a new pre-draw listener built with this controller, so calling it
        // twice adds two listeners.
        final HeaderPreDrawListener listener = new HeaderPreDrawListener(this);
        llHpNormalBottomWrapper.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    // 切换view显隐，并通知外部header高度的变化
    private void setViewVisibility(View target, int newVisibility) {
        // Nothing happens when the visibility is unchanged, so repeated binds with the same state
        // report no height change.
        if (newVisibility != target.getVisibility()) {
            // 记录高度，如果之前没有切换过，需要measure
            if (View.GONE == newVisibility) {
                if (!measuredHeights.containsKey(target)) {
                    measureAndRecordHeight(target);
                }
                // The reported height is the header's last measured height minus the cached height
                // of the hidden view. For example, a 600 px header hiding a 40 px description
                // reports 560.
                listener.onHeaderHeightChanged(rlHpNormalListHeader.getMeasuredHeight() - measuredHeights.get(target));
            } else if (newVisibility == View.VISIBLE) {
                if (!measuredHeights.containsKey(target)) {
                    measureAndRecordHeight(target);
                }
                // Showing adds the cached height instead, so the same numbers report 640.
                // INVISIBLE matches neither branch and changes visibility without any report.
                listener.onHeaderHeightChanged(rlHpNormalListHeader.getMeasuredHeight() + measuredHeights.get(target));
            }

            // Visibility is applied after the report, so the header height read above is still the
            // value measured before the change.
            target.setVisibility(newVisibility);
        }
    }

    // measure并记录高度
    private void measureAndRecordHeight(View view) {
        // Width is capped at the header's current width and height is left open, which gives the
        // view's natural height when wrapped to the header. The result is cached and reused on
        // every later toggle of that view.
        view.measure(View.MeasureSpec.makeMeasureSpec(rlHpNormalListHeader.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeights.put(view, view.getMeasuredHeight());
    }

    /**
     * 绑定user信息
     */
    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        // 关注按钮 - 如果不是自己显示
        atHpAttention.setVisibility(userInfo.getUserId() == AccountManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);

        ImageLoader.loadImage(ivHpUserAvatar, userInfo.getHeadPic(), 1);

        /**
         * 位置(province + " " + city)
         */
        ivHpUserLoc.setVisibility((TextUtils.isEmpty(userInfo.getProvince()) || TextUtils.isEmpty(userInfo.getCity())) ? View.GONE : View.VISIBLE);
        tvHpUserLoc.setVisibility((TextUtils.isEmpty(userInfo.getProvince()) || TextUtils.isEmpty(userInfo.getCity())) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            // Shown only when both parts are non-empty. Equal parts print once: province and city
            // both "Beijing" give "Beijing", while "Zhejiang" and "Hangzhou" give "Zhejiang
            // Hangzhou".
            tvHpUserLoc.setText(TextUtils.equals(userInfo.getProvince(), userInfo.getCity()) ? userInfo.getProvince() : userInfo.getProvince() + " " + userInfo.getCity());
        }

        TextViewUtils.setText(tvHpUserNick, userInfo.getUserNick(), 1);

        /**
         * 性别标志
         */
        if (userInfo.getSex() != null) {
            // 2：性别未知
            ivHpUserGender.setVisibility(2 == userInfo.getSex() ? View.GONE : View.VISIBLE);
            // A sex value other than 0, 1 or 2 leaves the icon visible with whatever drawable it
            // already had.
            if (userInfo.getSex() == 0) {
                //女
                ivHpUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_female));
            } else if (1 == userInfo.getSex()) {
                //男
                ivHpUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_male));
            }
        } else {
            ivHpUserGender.setVisibility(View.GONE);
        }

        // Only a null remark hides the description, so an empty one stays visible. Going through
        // setViewVisibility reports the resulting header height change, measured with the text
        // already set.
        if (null != userInfo.getRemark()) {
            tvHpUserDesc.setText(userInfo.getRemark());
        }
        setViewVisibility(tvHpUserDesc, userInfo.getRemark() == null ? View.GONE : View.VISIBLE);
        // Followed uses the plain background with gray text, and not followed uses the red
        // background with white text. updateAttention applies the same mapping after a toggle.
        atHpAttention.setAttentioned(userInfo.isFollowed());
        atHpAttention.setAttentionBg(userInfo.isFollowed() ? rootView.getResources().getDrawable(R.drawable.common_attention_bg) : rootView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpAttention.setAttentionTvColor(userInfo.isFollowed() ? rootView.getResources().getColor(R.color.gray) : rootView.getResources().getColor(R.color.white));
    }

    /**
     * 关注数 & 粉丝数
     */
    public void bindFollowInfo(FollowInfoVO followInfo) {
        // The follower count goes into the fans view and the follow count into the follow view,
        // both as plain decimal text.
        tvHpFollowers.setText(String.valueOf(followInfo.getCountFollowers()));
        tvHpUserFollows.setText(String.valueOf(followInfo.getCountfollows()));
    }

    /**
     * 展示经常穿的品牌
     */
    public void bindFrequentBrands(List<FrequentBrandsVO> frequentBrands) {
        this.frequentBrands = frequentBrands;
        // The list is shown and filled only when the adapter exists and the list is non-empty. In
        // the hidden cases the adapter keeps its previous data.
        if (brandsAdapter != null) {
            if (!CollectionUtils.isEmpty(frequentBrands)) {
                setViewVisibility(rvHpNormalFrequentBrands, View.VISIBLE);
                brandsAdapter.setData(frequentBrands);
            } else {
                setViewVisibility(rvHpNormalFrequentBrands, View.GONE);
            }
        } else {
            setViewVisibility(rvHpNormalFrequentBrands, View.GONE);
        }
    }

    /**
     * 绑定展示个数
     */
    public void setShowNum(int count) {
        tvHpShowNum.setText(rootView.getResources().getString(R.string.home_page_mei_show_count, count));
    }

    /**
     * 点击关注之后处理
     */
    public void updateAttention(boolean isFollowed) {
        atHpAttention.setAttentioned(isFollowed);
        atHpAttention.setAttentionBg(isFollowed ? rootView.getResources().getDrawable(R.drawable.common_attention_bg) : rootView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpAttention.setAttentionTvColor(isFollowed ? rootView.getResources().getColor(R.color.gray) : rootView.getResources().getColor(R.color.white));
    }

    // Header的渐隐动画，头像
    public void onHeaderScrolled(int dy, int openSlideDistance) {
        // Returns early while the alpha sits at either bound and dy is still below
        // openSlideDistance. Because headerAlpha starts at 0, the first update happens only once
        // dy reaches that distance.
        if ((headerAlpha >= 1.f || headerAlpha <= 0.f) && openSlideDistance > dy) {
            return;
        }

        // 透明度
        headerAlpha = 1.f - (float) Math.min(openSlideDistance, dy) / openSlideDistance * 2;
        // Alpha falls twice as fast as the scroll. With openSlideDistance 200, dy 50 gives 1 -
        // 0.25 * 2 = 0.5, dy 100 gives 0, and any dy from 200 up gives -1.
        ivHpUserAvatar.setAlpha(headerAlpha);
    }


    @Override
    public void onClick(View v) {
        // Nick and description share one action; the follow wrapper opens list type 1 and the fans
        // wrapper opens type 0.
        switch (v.getId()) {
            case R.id.tv_home_page_user_nick:
            case R.id.tv_home_page_user_desc:
                listener.openUserProfile();
                break;
            case R.id.ll_home_page_follow_wrapper:
                listener.openFollowList(1);
                break;
            case R.id.ll_home_page_fans_wrapper:
                listener.openFollowList(0);
                break;
            case R.id.at_home_page_attention:
                if (AccountManager.getInstance().isLoggedIn()) {
                    // Only the requested new state is reported. The button is not changed here;
                    // updateAttention restyles it.
                    listener.onAttentionToggled(!atHpAttention.isAttentioned());
                } else {
                    AccountIntroActivity.start(rootView.getContext());
                }
                break;
            case R.id.iv_home_page_user_avatar:
                // Passes null when no user has been bound yet.
                listener.openAvatar(userInfo != null ? userInfo.getHeadPic() : null);
                break;
        }
    }
}
