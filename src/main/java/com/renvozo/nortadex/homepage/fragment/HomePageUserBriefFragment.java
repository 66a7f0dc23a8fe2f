/*
 * Shows one user's profile summary: background image, avatar with a type badge, nickname,
 * authentication note, identity tags, a scrollable description and a two-column grid of personal
 * details. The UserInfo arrives in the fragment arguments, and onCreate derives userType and
 * isSelfProfile from it. initView sizes the avatar area and creates the grid adapter. initData
 * then wires clicks and binds the data, so initView has to run first because bindUserTags writes
 * into that adapter. EventBus user-info events rebind with the logged-in account's info, and the
 * fade animations built during binding are what playFadeInAnimation and playFadeOutAnimation
 * start.
 */
package com.renvozo.nortadex.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.data.http.ApiEnvironment;
import com.renvozo.nortadex.homepage.adapter.HomePageUserBriefAdapter;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;

import account.AccountManager;

import decoration.GridSpacingItemDecoration;

import image.ImageLoader;

import imagerequest.ImageRequestBuilder;

import userevents.UserInfoSyncEvent;

import events.UserInfoUpdateEvent;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 主页用户信息界面，该界面负责加载以下信息
 1.用户背景
 2.用户头像
 3.用户名
 4.用户认证说明、身份标签与简介
 5.用户个人信息：性别、城市、年龄、身高、体重、肤质
 */
public class HomePageUserBriefFragment extends BaseFragment {

    /**
     * These fields are package-private rather than private because
     * HomePageUserBriefFragment_ViewBinding assigns them directly after inflation and nulls them
     * on unbind.
     */
    @BindView(R.id.rl_home_page_user_brief_content_wrapper) RelativeLayout rlHomePageUserBriefContentWrapper;
    @BindView(R.id.iv_home_page_user_brief_bg) ImageView ivHomePageUserBriefBg;
    @BindView(R.id.rl_home_page_user_brief_avatar_wrapper) RelativeLayout rlHomePageUserBriefAvatarWrapper;
    @BindView(R.id.iv_home_page_user_brief_avatar) RoundedImageView ivHpUserBriefAvatar;
    @BindView(R.id.iv_home_page_user_brief_avatar_badge) RoundedImageView ivHpUserBriefAvatarBadge;
    @BindView(R.id.tv_home_page_user_brief_name) TextView tvHpUserBriefName;
    @BindView(R.id.tv_home_page_user_brief_identity) TextView tvHpUserBriefIdentity;
    @BindView(R.id.ll_home_page_user_brief_business_licence) LinearLayout llHpUserBriefBusinessLicenceWrapper;
    @BindView(R.id.ll_home_page_official_commitment_wrapper) LinearLayout llHpUserBriefOfficialCommitmentWrapper;
    @BindView(R.id.iv_home_page_user_brief_quit) ImageView ivHpUserBriefQuit;
    @BindView(R.id.tv_home_page_user_brief_authentication) TextView tvHpUserBriefAuthentication;
    @BindView(R.id.tv_home_page_user_brief_desc) TextView tvHpUserBriefDesc;
    @BindView(R.id.rv_home_page_user_brief_feature_wrapper) RecyclerView rvHpUserBriefFeatureWrapper;

    /**
     * Bundle key that newInstance writes the UserInfo under and onCreate reads it back with.
     */
    public static final String USER_INFO_KEY = "ARG_USER_INFO";

    /**
     * Receives onQuitClicked from onClick; it may stay null, in which case the quit button does
     * nothing.
     */
    private QuitListener quitListener;
    private UserInfo userInfo;// 用户信息实体
    /**
     * Stays -1 when there are no arguments. Value 3 hides the detail grid and identity tags,
     * allows 7 description lines and sets the description without TextViewUtils. Event refreshes
     * do not update it.
     */
    int userType = -1;// 用户类型标识，该值从用户实体对象中解析获得
    HomePageUserBriefAdapter adapter;

    Animation fadeInAnimation;// 淡入动画
    Animation fadeOutAnimation;// 淡出动画
    boolean isSelfProfile;// 判断是否为自己的个人中心，该值为真时，信息为空的项也显示为"未设置"

    /**
     * Can be set at any time before the quit button is tapped, since onClick reads the field at
     * click time.
     */
    public void setQuitListener(QuitListener listener) {
        this.quitListener = listener;
    }

    /**
     * 用户点击右上角"退出"按钮时的回调
     */
    public interface QuitListener {
        void onQuitClicked();
    }

    /**
     * 根据 UserInfo 信息创建实例.
     * 若用户信息为空，将导致初始化失败
     */
    public static HomePageUserBriefFragment newInstance(UserInfo info) {
        // Keeping the info in the arguments bundle lets it be restored when the system recreates
        // the fragment, rather than depending on a constructor argument.
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_INFO_KEY, info);
        HomePageUserBriefFragment fragment = new HomePageUserBriefFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onAttach and cleared in onDetach. The asynchronous background-image callback checks
     * it so it does not bind into a detached fragment.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both derived values are computed once here. Later event refreshes replace userInfo but
        // keep userType and isSelfProfile.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userInfo = (UserInfo) getArguments().getSerializable(USER_INFO_KEY);
            userType = userInfo.getType();
            isSelfProfile = (userInfo.getUserId() == AccountManager.getInstance().getUserId());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_page_user_brief_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Cancels whichever fades bindUserInfo created last, so no animation keeps running on the
     * content wrapper after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
            fadeInAnimation = null;
        }

        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
            fadeOutAnimation = null;
        }

        super.onDestroy();
    }

    @Override
    public void initView() {
        // Screen size drives the avatar's top offset below.
        setTopBarVisible(false);
        ScreenUtils2.ScreenSize displayInfo = ScreenUtils2.getScreenSize(context);

        // 处理类型为品牌的个人信息布局
        rvHpUserBriefFeatureWrapper.setVisibility(3 == userType ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The top margin is 10% of the screen height; for example, a 1920 px tall screen gives
        // (int)(1920 * 0.1) = 192 px above the avatar wrapper.
        params.setMargins(0, (int) (displayInfo.height * 0.1), 0, 0);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        rlHomePageUserBriefAvatarWrapper.setLayoutParams(params);

        // The grid's two columns match the span count passed to the spacing decoration. The
        // adapter starts empty and is filled by bindUserTags.
        rvHpUserBriefFeatureWrapper.setLayoutManager(new GridLayoutManager(context, 2));
        rvHpUserBriefFeatureWrapper.addItemDecoration(new GridSpacingItemDecoration(context, 10, 2, true));
        adapter = new HomePageUserBriefAdapter(context);
        rvHpUserBriefFeatureWrapper.setAdapter(adapter);

        // The scrolling movement method lets text beyond the max line count be scrolled inside the
        // view. Types other than 1, 2 and 3 keep the layout's own line limit.
        tvHpUserBriefDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 品牌用户的简介最多显示 7 行，其他用户最多 5 行
        if (3 == userType) {
            tvHpUserBriefDesc.setMaxLines(7);
        } else if (2 == userType || 1 == userType) {
            tvHpUserBriefDesc.setMaxLines(5);
        }
    }

    @Override
    public void initData() {
        // Listeners are attached before binding, and they attach even when userInfo is null.
        bindClickListeners();
        bindUserInfo();
    }

    private void bindClickListeners() {
        llHpUserBriefBusinessLicenceWrapper.setOnClickListener(this);
        ivHpUserBriefQuit.setOnClickListener(this);
    }

    /**
     * Replaces userInfo with the logged-in account's info when the own profile (or no profile) is
     * shown. userType and isSelfProfile keep their onCreate values.
     */
    @Subscribe
    public void onEvent(UserInfoUpdateEvent event) {
        if (userInfo != null && !isSelfProfile) {
            return;
        }
        userInfo = AccountManager.getInstance().getUserInfo();
        bindUserInfo();
    }

    /**
     * Applies the same rule as the UserInfoUpdateEvent handler: another user's profile is left
     * alone, while the own profile or an empty one is rebound with the account's current info.
     */
    @Subscribe
    public void onEvent(UserInfoSyncEvent event) {
        if (userInfo != null && !isSelfProfile) {
            return;
        }
        userInfo = AccountManager.getInstance().getUserInfo();
        bindUserInfo();
    }

    private void bindUserInfo() {
        // Both animations are rebuilt on every bind and replace the previous instances. The
        // fade-in listener makes the content wrapper visible as the animation starts, so the
        // content appears together with the fade.
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlHomePageUserBriefContentWrapper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);

        // With null info, only the animations are prepared and every view keeps its current state.
        if (userInfo != null) {
            // 设置个人信息的各标签
            bindUserTags();

            // 用户的背景图片
            if (!TextUtils.isEmpty(userInfo.getBackgroundPic())) {
                // The background loads asynchronously. A bitmap is handed to ImageRequestBuilder
                // only if it is non-null and the fragment is still attached. A failed load leaves
                // the current background unchanged.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(userInfo.getBackgroundPic(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null && HomePageUserBriefFragment.this.context != null) {
                            ImageRequestBuilder.with(HomePageUserBriefFragment.this.context).from(loadedImage)
                                    .into(ivHomePageUserBriefBg);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }
                });
            } else {
                // Without a background URL, the bundled cover drawable is used; the cast requires
                // that resource to decode as a BitmapDrawable.
                if (context != null) {
                    BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_header_cover_user);
                    ImageRequestBuilder.with(this.context).from(drawable.getBitmap()).into(ivHomePageUserBriefBg);
                }
            }

            ImageLoader.loadAvatar(ivHpUserBriefAvatar, userInfo);// 用户头像
            // The authentication line appears only for a non-empty recommendation remark,
            // formatted into the title string resource.
            if (!TextUtils.isEmpty(userInfo.getRecomRemark())) {
                tvHpUserBriefAuthentication.setVisibility(View.VISIBLE);
                tvHpUserBriefAuthentication.setText(getString(R.string.nortadex_authentic_title, userInfo.getRecomRemark()));
            } else {
                tvHpUserBriefAuthentication.setVisibility(View.GONE);
            }

            // Identity tags are hidden for type 3 or empty tags. The badge branch below can hide
            // them again for other types.
            if (TextUtils.isEmpty(userInfo.getTags()) || 3 == userType) {
                tvHpUserBriefIdentity.setVisibility(View.GONE);
            } else {
                tvHpUserBriefIdentity
                        .setVisibility(View.VISIBLE);
                tvHpUserBriefIdentity.setText(userInfo.getTags());
            }

            // 营业执照与官方承诺
            llHpUserBriefBusinessLicenceWrapper.setVisibility(
                    null != userInfo.getShopId() && userInfo.getShopId() > 0 ? View.VISIBLE : View.GONE);
            // Both the licence and the commitment rows use the same test. The null check comes
            // first so the Integer-style comparison never unboxes null. For example, shopId 0 or
            // null hides both rows, and 12 shows them.
            llHpUserBriefOfficialCommitmentWrapper.setVisibility(
                    null != userInfo.getShopId() && userInfo.getShopId() > 0 ? View.VISIBLE : View.GONE);

            // v 角标
            if (userInfo.getType() == UserInfo.TYPE_KOL) {
                // The badge shows only for authenticated users, but its icon is set either way.
                // These checks read the current userInfo type, not the userType cached in
                // onCreate.
                ivHpUserBriefAvatarBadge.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);
                ivHpUserBriefAvatarBadge.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.common_v_flag_kol));
            } else if (userInfo.getType() == UserInfo.TYPE_BRAND) {
                ivHpUserBriefAvatarBadge.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);
                ivHpUserBriefAvatarBadge.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.common_v_flag_brand));
            } else {
                // Any type other than KOL or brand overrides the earlier choices and hides the
                // identity, the authentication line and the badge together.
                tvHpUserBriefIdentity.setVisibility(View.GONE);
                tvHpUserBriefAuthentication.setVisibility(View.GONE);
                ivHpUserBriefAvatarBadge.setVisibility(View.GONE);
            }

            TextViewUtils.setText(tvHpUserBriefName, userInfo.getUserNick(), 1);

            // Type 3 descriptions are set as plain text; all others go through TextViewUtils.
            if(3 == userType){
                tvHpUserBriefDesc.setText(userInfo.getRemark());
            }else{
                TextViewUtils.setText(tvHpUserBriefDesc, userInfo.getRemark(), 8);
            }
        }
    }

    private void bindUserTags() {
        // labels and icons are parallel lists: every branch that adds a label also adds its icon,
        // so index i in both describes the same grid cell. The order is sex, location, age,
        // height, weight, skin. Missing values are skipped for others and shown as "未设置" on one's
        // own profile.
        List<String> labels = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();

        if (null != userInfo.getSex()) {
            // Only sex codes 0, 1 and 2 produce an item. Any other non-null code adds nothing,
            // even on one's own profile.
            if (userInfo.getSex() == 0) {
                labels.add("女");
                icons.add(getResources().getDrawable(R.drawable.user_brief_female));
            } else if (1 == userInfo.getSex()) {
                labels.add("男");
                icons.add(getResources().getDrawable(R.drawable.user_brief_male));
            } else if (2 == userInfo.getSex()) {
                labels.add("保密");
                icons.add(getResources().getDrawable(R.drawable.user_brief_secret));
            }
        } else if (isSelfProfile) {
            labels.add("未设置");
            icons.add(getResources().getDrawable(R.drawable.user_brief_secret));
        }

        // When province and city are equal, the province is shown once; for example, "A"/"B"
        // becomes "A B". A province without a city falls through to the own-profile placeholder.
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            labels.add(TextUtils.equals(userInfo.getProvince(), userInfo.getCity()) ? userInfo.getProvince() : userInfo.getProvince() + " " + userInfo.getCity());
            icons.add(getResources().getDrawable(R.drawable.user_brief_location));
        } else if (!TextUtils.isEmpty(userInfo.getCity())) {
            labels.add(userInfo.getCity());
            icons.add(getResources().getDrawable(R.drawable.user_brief_location));
        } else if (isSelfProfile) {
            labels.add("未设置");
            icons.add(getResources().getDrawable(R.drawable.user_brief_location));
        }

        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            Date date = null;
            // Birthdays are parsed as yyyy-MM-dd. On a ParseException, date stays null and that
            // null is what DateUtils.getAge receives.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                date = dateFormat.parse(userInfo.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An age result of "-1" is shown as "保密". Any other result gets the "岁" suffix, so 25
            // becomes "25岁".
            if (DateUtils.getAge(date).toString().equals("-1")) {
                labels.add("保密");
            } else {
                labels.add(DateUtils.getAge(date).toString() + "岁");
            }
            icons.add(getResources().getDrawable(R.drawable.user_brief_age));
        } else if (isSelfProfile) {
            labels.add("未设置");
            icons.add(getResources().getDrawable(R.drawable.user_brief_age));
        }

        if (null != userInfo.getHeight()) {
            // A height of zero or less counts as private; for example, 170 becomes "170cm". Weight
            // below follows the same rule with "kg".
            if (userInfo.getHeight() <= 0) {
                labels.add("保密");
            } else {
                labels.add(userInfo.getHeight() + "cm");
            }
            icons.add(getResources().getDrawable(R.drawable.user_brief_height));
        } else if (isSelfProfile) {
            labels.add("未设置");
            icons.add(getResources().getDrawable(R.drawable.user_brief_height));
        }

        if (null != userInfo.getWeight()) {
            if (userInfo.getWeight() <= 0) {
                labels.add("保密");
            } else {
                labels.add(userInfo.getWeight() + "kg");
            }
            icons.add(getResources().getDrawable(R.drawable.user_brief_weight));
        } else if(isSelfProfile) {
            labels.add("未设置");
            icons.add(getResources().getDrawable(R.drawable.user_brief_weight));
        }

        if (!TextUtils.isEmpty(userInfo.getSkin())) {
            // A skin value containing "不确定" is shown only to the profile's owner. Any other value
            // is shown verbatim to everyone.
            if (userInfo.getSkin().contains("不确定")) {
                if (isSelfProfile) {
                    labels.add(userInfo.getSkin());
                    icons.add(getResources().getDrawable(R.drawable.user_brief_skin));
                }
            } else {
                labels.add(userInfo.getSkin());
                icons.add(getResources().getDrawable(R.drawable.user_brief_skin));
            }
        } else if (isSelfProfile) {
            labels.add("未设置");
            icons.add(getResources().getDrawable(R.drawable.user_brief_skin));
        }

        // Replaces the grid's items with the freshly built lists on every bind.
        adapter.setData(labels, icons);
    }

    /**
     * 延迟播放用户信息主数据的淡入动画
     */
    public void playFadeInAnimation() {
        // Starts the fade-in after a 500 ms delay, using whichever animation the latest
        // bindUserInfo created. Binding therefore has to happen before this call.
        rlHomePageUserBriefContentWrapper.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlHomePageUserBriefContentWrapper.startAnimation(fadeInAnimation);
            }
        }, 500);
    }

    /**
     * 播放用户信息主数据的淡出动画
     */
    public void playFadeOutAnimation() {
        // The fade-out has no listener, so it does not change the wrapper's visibility.
        rlHomePageUserBriefContentWrapper.startAnimation(fadeOutAnimation);
    }


    /**
     * The fragment is the click target for both views registered in bindClickListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_page_user_brief_business_licence:// 营业执照
                if (userInfo != null) {
                    // The environment flag chooses between the pre and formal URL templates. The
                    // user id is formatted into the template as a string.
                    if (ApiEnvironment.isPreEnvironment()) {
                        WebviewActivity.startWithUrlAndTitle(context, getString(R.string.business_licence_title),
                                getString(R.string.business_licence_pre_url, "" + userInfo.getUserId()));
                    } else {
                        WebviewActivity.startWithUrlAndTitle(context, getString(R.string.business_licence_title),
                                getString(R.string.business_licence_formal_url, "" + userInfo.getUserId()));
                    }
                }
                break;
            case R.id.iv_home_page_user_brief_quit:// 退出按钮
                if (quitListener != null) {
                    quitListener.onQuitClicked();
                }
                break;
        }
    }
}
