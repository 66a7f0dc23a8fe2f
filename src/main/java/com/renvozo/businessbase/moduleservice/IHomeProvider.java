/*
 * Declares home-module entry points for opening the main page, switching its tab, and launching
 * brand, video-shopping and product re-edit screens.
 */
package com.renvozo.businessbase.moduleservice;

import android.content.Context;

import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import java.io.Serializable;

public interface IHomeProvider extends IBaseProvider {

    String MODULE_NAME = "home";
    /**
     * Sits under /main rather than /home. Under ARouter's default grouping by first path segment,
     * it shares a group with the mine, preview, startup and wx services.
     */
    String MODULE_PATH = "/main/home/service";

    void launchMainPage(Context context, Serializable mainType);

    /**
     * 切换主页tab
     * @param index {@link MainTabIndex}
     */
    void selectMainTab(Context context, int index);

    /**
     * 启动护肤管家主页面
     * @param context
     */
    void launchMainPageForSkinManager(Context context);

    /**
     * 打开品牌详情
     * @param context
     * @param brandId
     */
    void launchPageOfBrandHome(Context context, long brandId);

    /**
     * 打开视频购物页面
     * @param context
     * @param relateId 视频Id
     */
    void launchPageOfEvraRoDetail(Context context, long relateId);

    /**
     * 重新编辑商品
     * @param context
     */
    void reEditProduct(Context context, FeedProductVO feedProduct, ItemBriefVO itemBrief, long modifyShootId);

    /**
     * 主页tab下标
     */
    @interface MainTabIndex {
        /**
         * Tab indexes start at 1, not 0, so TAB_ONE to TAB_FIVE map to 1 to 5 for selectMainTab.
         */
        int TAB_ONE = 1;
        int TAB_TWO = 2;
        int TAB_THREE = 3;
        int TAB_FOUR = 4;
        int TAB_FIVE = 5;
    }
}
