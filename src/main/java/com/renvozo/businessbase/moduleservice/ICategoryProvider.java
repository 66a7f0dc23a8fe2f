/*
 * Declares the category module's launchers, reached through /category/service: a billboard list
 * selected by an int type and a hot rank page tagged with a source string.
 */
package com.renvozo.businessbase.moduleservice;

import android.content.Context;

public interface ICategoryProvider extends IBaseProvider {
    String MODULE_NAME = "category";
    String MODULE_PATH = "/category/service";

    /**
     * 进入飙升榜单列表
     */
    void launchPageOfBillboardList(Context context, int billboardType);

    /**
     * 进入热搜榜
     */
    void launchPageOfHotRank(Context context, String from);
}
