/*
 * Shows the app's about screen: a header image, the current version name and rows that open
 * further pages. Every row click goes through onClick, which either checks for an upgrade or opens
 * AboutUrlActivity with a numeric page type. onCreate binds the views with ButterKnife before the
 * setup methods run, because those methods use the bound fields. In debug builds the header image
 * also opens a developer menu.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.AppConfig;
import com.renvozo.nortadex.common.bean.AppUpgradeInfo;
import com.renvozo.nortadex.common.test.DeveloperMenuActivity;
import com.renvozo.nortadex.common.utils.AppUpgradeUtil;
import com.renvozo.nortadex.common.utils.ClickUtils;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.widget.ColumnView;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;

public class AboutNortadexActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_mine_about_nortadex_head)
    ImageView mIvMineAboutNortadexHead;
    @BindView(R.id.cv_mine_about_nortadex_appversion)
    ColumnView mCvMineAboutNortadexAppversion;
    @BindView(R.id.cv_mine_about_nortadex_intro)
    ColumnView mCvMineAboutNortadexIntro;
    @BindView(R.id.cv_mine_about_nortadex_user_protocol)
    ColumnView mCvMineAboutNortadexUserProtocol;
    @BindView(R.id.cv_mine_about_nortadex_private_declare)
    ColumnView mCvMineAboutNortadexPrivateDeclare;
    @BindView(R.id.cv_mine_about_nortadex_community_rule)
    ColumnView cvMineAboutNortadexCommunityRule;

    /**
     * Launches this screen from any context; no extras are needed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutNortadexActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_about_nortadex_activity);
        ButterKnife.bind(this);
        setupViews();
        setupAppVersion();
        setupDeveloperMenu();
    }

    private void setupViews() {
        setTopBarTitle(R.string.mine_settings_about_nortadex);
        mCvMineAboutNortadexAppversion.setOnClickListener(this);
        mCvMineAboutNortadexIntro.setOnClickListener(this);
        mCvMineAboutNortadexUserProtocol.setOnClickListener(this);
        mCvMineAboutNortadexPrivateDeclare.setOnClickListener(this);
        cvMineAboutNortadexCommunityRule.setOnClickListener(this);

        // Sizes the header to the full screen width at a 2:1 ratio; for example, a width of 1080
        // gives a height of 540.
        ViewGroup.LayoutParams layoutParams = mIvMineAboutNortadexHead.getLayoutParams();
        layoutParams.width = ScreenUtils.screenWidth;
        layoutParams.height = (int) (layoutParams.width * 0.5);
        mIvMineAboutNortadexHead.setLayoutParams(layoutParams);
    }

    private void setupAppVersion() {
        // Puts the version name read through ScreenUtils2 into the description text of the version
        // row.
        ScreenUtils2.AppVersionInfo versionInfo = ScreenUtils2.getAppVersionInfo(this);
        mCvMineAboutNortadexAppversion.getTvDes().setText(versionInfo.versionName);
    }

    private void setupDeveloperMenu() {
        // The header click listener is attached only when AppConfig.DEBUG is set. The menu opens
        // only on clicks for which ClickUtils.isFastClick() returns true.
        if (com.renvozo.nortadex.common.app.AppConfig.DEBUG) {
            mIvMineAboutNortadexHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickUtils.isFastClick()) {
                        AboutNortadexActivity.this.startActivity(DeveloperMenuActivity.class);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Row types sent to AboutUrlActivity are 1 for intro, 2 for user protocol, 3 for the
        // privacy declaration and 7 for community rules. That activity looks the type up in its
        // loaded list to find the page URL.
        switch (v.getId()) {
            case R.id.cv_mine_about_nortadex_appversion:
                checkAppUpgrade();
                break;
            case R.id.cv_mine_about_nortadex_intro:
                AboutUrlActivity.start(this, 1, getString(R.string.mine_about_nortadex_intro));
                break;
            case R.id.cv_mine_about_nortadex_user_protocol:
                AboutUrlActivity.start(this, 2, getString
                        (R.string.mine_about_nortadex_user_protocol));
                break;
            case R.id.cv_mine_about_nortadex_private_declare:
                AboutUrlActivity.start(this, 3, getString
                        (R.string.mine_about_nortadex_private_declare));
                break;
            case R.id.cv_mine_about_nortadex_community_rule:
                AboutUrlActivity.start(this, 7, getString
                        (R.string.mine_about_nortadex_community_rule));
                break;
        }
    }

    /**
     * Does nothing while AppConfig.isUpdating() is true. Otherwise it requests version info for
     * app type 0 on beta builds and 1 on other builds, with a loading dialog covering the request.
     */
    private void checkAppUpgrade() {
        if (!com.renvozo.nortadex.common.app.AppConfig.isUpdating()) {
            showLoadingDialog();
            int app_type = com.renvozo.nortadex.common.app.AppConfig.isBeta ? 0 : 1;
            ApiClient.getHomeService().getAppVersions(app_type).enqueue(
                    new ResponseCallback<AppUpgradeInfo>(this) {
                        @Override
                        public void onResult(AppUpgradeInfo appUpgradeInfo, RetrofitException cause) {
                            // The dialog is hidden on every result, and a failed or empty response
                            // shows nothing else. When the info says not to show, the user gets a
                            // latest-version toast; otherwise the upgrade dialog opens.
                            hideLoadingDialog();
                            if (appUpgradeInfo != null && cause == null) {
                                if (!appUpgradeInfo.isShow()) {
                                    DialogUtils.showToast(R.string.mine_about_nortadex_app_version_latest);
                                } else {
                                    AppUpgradeUtil.showUpgradeDialog(AboutNortadexActivity.this, appUpgradeInfo);
                                }
                            }
                        }
                    });
        }
    }

}
