package com.renvozo.nortadex.home.provider;

import android.content.Context;

import com.renvozo.businessbase.moduleservice.IHomeProvider;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.startup.MainActivity;

import java.io.Serializable;

/**
 * The home module's pages for the other modules: the main screen at a tab (MainTabIndex counts
 * tabs from 1) and a brand's home. A video's detail page and re-editing a post have no screen in
 * this program, so those two open nothing.
 */
public class HomeProvider implements IHomeProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchMainPage(Context context, Serializable mainType) {
        MainActivity.start(context);
    }

    @Override
    public void selectMainTab(Context context, int index) {
        MainActivity.startAtTab(context, index - MainTabIndex.TAB_ONE);
    }

    @Override
    public void launchMainPageForSkinManager(Context context) {
        MainActivity.startAtTab(context, MainActivity.TAB_SKIN);
    }

    @Override
    public void launchPageOfBrandHome(Context context, long brandId) {
        BrandHomePageActivity.start(context, brandId);
    }

    @Override
    public void launchPageOfEvraRoDetail(Context context, long relateId) {
    }

    @Override
    public void reEditProduct(Context context, FeedProductVO feedProduct, ItemBriefVO itemBrief, long modifyShootId) {
    }
}
