/*
 * Shows one user's home page, identified by a user id passed in the launching intent; a zero id
 * finishes the activity before any setup. Otherwise the top bar starts hidden and a content
 * fragment is placed in the vertical slide wrapper, with this activity registered as its scroll
 * callback and as the slide delegate. When the content fragment reports the user info, the
 * activity either shows an error layout or adds a second user-brief fragment and may show a
 * one-time guide popup. Slide callbacks record which panel is visible in currentFragmentType, and
 * onKeyDown reads it to choose between collapsing the wrapper and leaving.
 */
package com.renvozo.nortadex.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.nortadex.common.fragment.CommonShareFragmentLauncher;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.widget.mpVerticalSlide.MpVerticalSlide;
import com.renvozo.nortadex.home.content.activity.ReportActivity;
import com.renvozo.nortadex.homepage.fragment.HomePageContentFragment;
import com.renvozo.nortadex.homepage.fragment.HomePageUserBriefFragment;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;
import dispatch.ActivityResultDispatcher;
import util.DensityUtil;
import statistics.ClickEventLogger;
import statistics.EventTracker;

public class HomePageActivity extends BaseActivity implements CommentStatusHelper.PopupListener,
        MpVerticalSlide.SlideListener, HomePageUserBriefFragment.QuitListener, HomePageContentFragment.ScrollCallback {

    /**
     * Pixel distances converted from dp once, when the class loads; only the start value is used,
     * as the range passed with each slide offset to the top bar gradient.
     */
    public static final int TOP_BAR_GRADIENT_START = DensityUtil.dpToPx(140f);
    public static final int TOP_BAR_GRADIENT_END = DensityUtil.dpToPx(70f);
    /**
     * Key under which start() stores the user id and onCreate reads it back.
     */
    public static final String EXTRA_USER_ID = "intent_extra_user_id";

    @BindView(R.id.vts_home_page_wrapper)
    MpVerticalSlide vtsHpWrapper;

    /**
     * Set only by onUserInfoLoaded, so it stays null until then and after a failed load; the share
     * and title code check for that.
     */
    UserInfo userInfo;
    long userId;

    /**
     * Non-null only while the guide popup is up; onBackPressed and dismissGuide both dismiss it
     * and reset it to null.
     */
    private CommentStatusHelper guideHelper;

    private HomePageUserBriefFragment userBriefFragment;
    private HomePageContentFragment contentFragment;
    /**
     * Starts at HOME_PAGE and is changed only by onHomePageShown and onUserBriefShown, so it
     * always holds one of the two enum values.
     */
    private FragmentType currentFragmentType = FragmentType.HOME_PAGE;

    public enum FragmentType{
        HOME_PAGE,//首页
        HOME_PAGE_USER_BRIEF//用户简介
    }


    /**
     * Logs the visit event with the caller's context, then launches this activity with the user id
     * as a long extra.
     */
    public static void start(Context context, long userId) {

        ClickEventLogger.logEvent(context, "detail_visit_homepage");

        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_activity);
        ButterKnife.bind(this);
        // 0 is also the default when the extra is absent, so a missing id and an explicit 0 both
        // end here without setting up the top bar or fragments.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0L);

        if(0L == userId){
            finish();
        } else{
            setupTopBar();
            initFragments();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open guide popup first; only a back press with no popup finishes the
        // activity.
        if (guideHelper != null) {
            guideHelper.dismiss();
            guideHelper = null;
        } else {
            finish();
        }
    }

    /**
     * The whole top bar stays hidden until onUserInfoLoaded; two share icons are registered and
     * fading between them is switched on.
     */
    private void setupTopBar() {

        setTopBarvisible(false);
        setTopBarIvLeftVisible(false);
        setTopBarIvRightDrawable(R.drawable.ic_share_white);
        setTopbarIvRightFadeoutDrawable(R.drawable.ic_share_black);
        setTopBarIvRightDrawableFadeoutEnabled(true);
    }


    private void initFragments() {
        // The delegate is set before the fragment is shown so slide callbacks reach this activity;
        // the null check reuses an existing fragment instead of creating a second one.
        vtsHpWrapper.setMpVerticalSlideDelegate(this);
        if (contentFragment == null) {
            contentFragment = HomePageContentFragment.newInstance(userId);
            contentFragment.setScrollCallback(this);
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_home_page_wrapper, contentFragment);
    }


    @Override
    public void onTopbarRightIconClick() {
        // Sharing needs the loaded user info, so before a successful load only a toast appears.
        if (userInfo == null) {
            Toast.makeText(this, "用户信息为空", Toast.LENGTH_SHORT).show();
            return;
        }

        EventTracker.newEvent("detail_homepage_click_share")
                .addParam("id", userInfo.getUserId())
                .send();
        // Share type 1 is used for a logged-in account and 2 otherwise.
        int shareType = AccountManager.getInstance().isLoggedIn() ? 1 : 2;
        CommonShareFragmentLauncher.show(getSupportFragmentManager(), userInfo, shareType)
                .setOptionListener(new CommonShareFragment.OnChannelSelectedListener() {
                    @Override
                    public void onChannelSelected(int position) {
                        // Only channel position 1 is handled here, opening the report screen for
                        // this user; any other position does nothing in this listener.
                        switch (position) {
                            case 1:
                                ReportActivity.startForUser(HomePageActivity.this, userInfo);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the shared dispatcher first and then to the superclass handling.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void adjustTopbarAttrByRatio(float ratio) {
        super.adjustTopbarAttrByRatio(ratio);
        // The nickname appears as the title only once the ratio passes 0.8; for example 0.9 shows
        // the nickname, while 0.5, or any ratio with no user info, shows an empty title.
        if (ratio > 0.8f) {
            if (userInfo != null) {
                setTopBarTitle(userInfo.getUserNick());
            }else {
                setTopBarTitle("");
            }
        } else {
            setTopBarTitle("");
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {

        this.userInfo = userInfo;
        setTopBarvisible(true);
        setTopBarIvLeftVisible(true);
        // A null result means the load failed: the top bar gets a back arrow and a title, the
        // share icon is hidden and the empty view is shown, matching showEmptyState.
        if (userInfo == null) {
            // error
            hideLayoutLoading();
            setTopBarTitle("个人主页");
            setTopBarIvLeftDrawable(R.drawable.common_toolbar_back_black);
            setTopBarIvRightVisible(false);
            setEmptyHint(R.string.common_empty_string);
            showEmptyView();
        } else {
            // success
            if (userBriefFragment == null) {
                userBriefFragment = HomePageUserBriefFragment.newInstance(this.userInfo);
                userBriefFragment.setQuitListener(this);
            }
            FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_home_page_user_brief_wrapper, userBriefFragment);
            setContentTranslucent();

            // The guide is shown only until AccountUtils reports it was shown, and the helper is
            // created lazily and kept for dismissal.
            if (!AccountUtils.hasShownHomePageGuide()) {

                if (guideHelper == null) {
                    guideHelper = new CommentStatusHelper(this, this);
                }

                guideHelper.show(1011);
            }
        }
    }


    /**
     * Produces the same error layout as the null branch of onUserInfoLoaded.
     */
    @Override
    public void showEmptyState() {
        // error
        setTopBarvisible(true);
        setTopBarIvLeftVisible(true);
        hideLayoutLoading();
        setTopBarTitle("个人主页");
        setTopBarIvLeftDrawable(R.drawable.common_toolbar_back_black);
        setTopBarIvRightVisible(false);
        setEmptyHint(R.string.common_empty_string);
        showEmptyView();
    }

    @Override
    public void onSlideOffsetChanged(int offset) {
        // Each slide offset updates the top bar gradient against the fixed start distance.
        adjustTopBarGradient(TOP_BAR_GRADIENT_START, offset);
    }

    @Override
    public void onContentTabSelected(int tabPosition) {
        if (contentFragment != null) {
            contentFragment.selectTab(tabPosition);
        }
    }

    @Override
    public void setSlideEnabled(boolean enabled) {
        // Enabling the slide also expands the wrapper; disabling it leaves the wrapper where it
        // is.
        vtsHpWrapper.setSlideEnabled(enabled);
        if (enabled) {
            vtsHpWrapper.expand();
        }
    }

    @Override
    public void expandWrapper() {
        vtsHpWrapper.expand();
    }

    @Override
    public void onQuitClicked() {
        vtsHpWrapper.collapse();
    }

    @Override
    public void dismissGuide(int status) {
        if (guideHelper != null) {
            guideHelper.dismiss();
            guideHelper = null;
        }
    }

    @Override
    public void onHomePageShown() {
        // Returning to the home page shows the top bar again and fades the brief out.
        setTopBarvisible(true);
        currentFragmentType = FragmentType.HOME_PAGE;

        if (userBriefFragment != null) {
           userBriefFragment.playFadeOutAnimation();
        }
    }

    @Override
    public void onUserBriefShown() {
        // The top bar is hidden while the user brief takes the screen.
        setTopBarvisible(false);
        currentFragmentType = FragmentType.HOME_PAGE_USER_BRIEF;

        if (userBriefFragment != null) {
            userBriefFragment.playFadeInAnimation();
        }
    }

    @Override
    public void onContentTabScrolled(int tabPosition) {
        if (contentFragment != null) {
            contentFragment.selectTab(tabPosition);
        }
    }

    @Override
    public void onContentRetry() {
        if (contentFragment != null) {
            contentFragment.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the home page the key goes to onBackPressed and is consumed. On the user
        // brief the wrapper collapses and the key is consumed, so the activity stays.
        if(keyCode == KeyEvent.KEYCODE_BACK){

           if(FragmentType.HOME_PAGE == currentFragmentType){
               onBackPressed();
               return true;
           }else if(FragmentType.HOME_PAGE_USER_BRIEF == currentFragmentType){
               vtsHpWrapper.collapse();
               return true;
           }
        }

        // currentFragmentType only ever holds one of the two values, so the back key is always
        // consumed above and only other keys reach the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
