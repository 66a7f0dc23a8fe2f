package com.renvozo.businessbase.moduleservice;

import android.content.Context;

/**
 * Both launchPageOfARPreview overloads take a primitive cosmeticId. The second adds a userId.
 */
public interface ICosmeticProvider extends IBaseProvider {

    String MODULE_NAME = "cosmetic";
    /**
     * The group segment matches MODULE_NAME.
     */
    String MODULE_PATH = "/cosmetic/service";

    /**
     * 打开彩妆页
     */
    void launch(Context context, long cosmeticId);
    /**
     * 跳转到试妆页面
     * @param context
     * @param cosmeticId
     */
    void launchPageOfARPreview(Context context, long cosmeticId);

    /**
     * 跳转到试妆页面
     * @param context
     * @param cosmeticId
     * @param userId
     */
    void launchPageOfARPreview(Context context, long cosmeticId, long userId);

}
