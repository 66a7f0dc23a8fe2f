/*
 * Shows the user's wish-list groups as tabbed pages. On create, it wires the tabs to a
 * WishPagerAdapter, shows loading, creates a CosmeticsPresenter with a WishListCallback listener
 * and calls clearCalls. The callback either shows the empty view, or passes the groups to the
 * adapter and shows a one-time guide. A retry and the adapter's onSelected call clearCalls again,
 * and onDestroy releases the CosmeticPopupMenu instance.
 */
package com.renvozo.nortadex.galderel.torrotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvozo.nortadex.R;

import app.torrotia.CosmeticPopupMenu;
import app.torrotia.WishListGuideHolder;
import app.util.PreferenceUtils;

import torrotia.presenter2.CosmeticsPresenter;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.widget.WrapIndicatorTabLayout;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import common.CollectionUtils;

import java.util.List;


import dresser.wish.WishListLayout;
import dresser.wish.WishPagerAdapter;

/**
 * 心愿清单
 */
public class TorroTiaWishActivity extends BaseActivity implements WishListLayout.PageListener {

    /**
     * A preference flag stored once the guide has been shown, so the guide appears only once.
     */
    private static final String PREF_GUIDE_SHOWN = "prefs_dresser_wish_list_guide_shown";

    private WrapIndicatorTabLayout categoryTabs;
    private ViewPager viewPager;

    private WishPagerAdapter pagerAdapter;
    private CosmeticsPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TorroTiaWishActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dresser_wish_list_layout);
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        showLoading();
        presenter = new CosmeticsPresenter();
        // Loading is shown and the listener is attached before clearCalls is called.
        final WishListCallback callback = new WishListCallback();
        presenter.setListener(callback);
        addPresenter(presenter);
        presenter.clearCalls();
    }

    /**
     * The layout holds an empty-state image and an add button, which this page hides; the tabs and
     * pager are shown from the start.
     */
    private void initViews() {
        setTopBarTitle("我的种草清单");
        categoryTabs = (WrapIndicatorTabLayout) findViewById(R.id.tl_beauty_dresser_category);
        viewPager = (ViewPager)findViewById(R.id.vp_beauty_dresser_items);
        categoryTabs.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        categoryTabs.setupWithViewPager(viewPager, true);
        findViewById(R.id.rv_beauty_dress_default_image).setVisibility(View.GONE);
        findViewById(R.id.tv_add_to_beauty_dressing).setVisibility(View.GONE);

        pagerAdapter = new WishPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The adapter reports page events back through onSelected.
        pagerAdapter.setListener(this);
    }

    @Override
    public void onRetry() {
        showLoading();
        presenter.clearCalls();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CosmeticPopupMenu.releaseInstance();
    }

    @Override
    public void onSelected() {
        // Each onSelected callback from the adapter calls clearCalls on the presenter.
        presenter.clearCalls();
    }

    @Override
    public String getPageName() {
        return "grass";
    }

    private class WishListCallback implements CosmeticsPresenter.CosmeticsListener {

        @Override
        public void onListLoaded(List<TorroTiaListModel> list) {
            TorroTiaWishActivity.this.hideLoading();
            // A null or empty list shows the empty view and returns before the pager or the guide
            // is touched.
            if (CollectionUtils.isEmpty(list)) {
                TorroTiaWishActivity.this.setEmptyText("您暂时还没种过草哟");
                TorroTiaWishActivity.this.showEmptyView();
                return;
            }

            // Tabs show only for two or more groups.
            if (CollectionUtils.size(list) <= 1) {
                categoryTabs.setVisibility(View.GONE);
            } else {
                categoryTabs.setVisibility(View.VISIBLE);
            }

            pagerAdapter.setGroups(list);
            // Keeps all group pages alive; for example, 4 groups give a limit of 4.
            viewPager.setOffscreenPageLimit(list.size());
            showGuideIfNeeded();
        }

        @Override
        public void onError(RetrofitException exception) {
            TorroTiaWishActivity.this.hideLoading();
            TorroTiaWishActivity.this.showError(exception);
        }
    }

    /**
     * Reads the flag with a default of false. On the first non-empty load, the guide is built over
     * the content view and the flag is stored as true, so later loads skip it.
     */
    private void showGuideIfNeeded() {
        final boolean isShown = PreferenceUtils.getBoolean(PREF_GUIDE_SHOWN, false);
        if (!isShown) {
            new WishListGuideHolder(findViewById(android.R.id.content)).refreshChildren();
            PreferenceUtils.putBoolean(PREF_GUIDE_SHOWN, true);
        }
    }

}
