package com.renvozo.businessbase.moduleservice;

import android.content.Context;

/**
 * launchPageOfBrandHome here has the same signature as the one in IHomeProvider.
 */
public interface IMineProvider extends IBaseProvider {

    String MODULE_NAME = "mine";
    /**
     * This service sits in the main route group, not mine.
     */
    String MODULE_PATH = "/main/mine/service";

    /**
     * 登录模块
     */
    void launchPageOfAccountLogin(Context context);

    /**
     * 客服中心模块
     */
    void launchPageOfQiyuCustom(Context context);

    /**
     * 个人中心模块
     * @param userId
     */
    void launchPageOfMyHome(Context context, long userId);
    /**
     * Same as the two-argument overload, plus a flag for showing the skin archive.
     */
    void launchPageOfMyHome(Context context, long userId, boolean showSkinArchive);

    /**
     * 个人中心模块 启动我的笔记tab
     */
    void launchPageOfMyContent(Context context, boolean isMyOwn);

    /**
     * 打开关于页面
     * @param context
     * @param type 页面类型
     */
    void launchPageOfAbout(Context context, int type);

    /**
     * 打开品牌详情
     * @param context
     * @param brandId
     */
    void launchPageOfBrandHome(Context context, long brandId);

}
