/*
 * Routes requests from other modules to this module's activities. ARouter registers the class
 * under IMineProvider.MODULE_PATH, so callers reach it through the route instead of a compile-time
 * dependency. Each launch method starts one page from the given Context and returns at once; init
 * does nothing.
 */
package com.renvozo.nortadex.mine.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IMineProvider;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.activity.MyShowActivity;

/**
 * The mine module's pages for the other modules: sign-in, help, a user's home, one's posts, the
 * about pages and a brand's home.
 */
@Route(path = IMineProvider.MODULE_PATH)
public class MineProvider implements IMineProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchPageOfAccountLogin(Context context) {
        // Login goes through AccountIntroActivity's SDK web login.
        AccountIntroActivity.startSdkWebLogin(context);
    }

    @Override
    public void launchPageOfQiyuCustom(Context context) {
        // Opens the about page with the customer-service help type and a null third argument.
        AboutUrlActivity.start(context, AboutNortadexTypeVO.TYPE_CUSTOM_SERVICE_HELP, null);
    }

    @Override
    public void launchPageOfMyHome(Context context, long userId) {
        HomePageActivity.start(context, userId);
    }

    @Override
    public void launchPageOfMyHome(Context context, long userId, boolean showSkinArchive) {
        // showSkinArchive is not passed on, so this overload opens the same page as the
        // two-argument one.
        HomePageActivity.start(context, userId);
    }

    @Override
    public void launchPageOfMyContent(Context context, boolean isMyOwn) {
        // isMyOwn is not passed on; the page opens the same way for both values.
        context.startActivity(new Intent(context, MyShowActivity.class));
    }

    @Override
    public void launchPageOfAbout(Context context, int type) {
        AboutUrlActivity.start(context, type, null);
    }

    @Override
    public void launchPageOfBrandHome(Context context, long brandId) {
        BrandHomePageActivity.start(context, brandId);
    }
}
