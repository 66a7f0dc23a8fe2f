/*
 * Opens the cart, adds an item's sku and quantity with success or failure reported through
 * ShopcartAddCallback, and posts an add event for an item id.
 */
package com.renvozo.businessbase.moduleservice;

import android.content.Context;

public interface IShopcartProvider extends IBaseProvider {

    String MODULE_NAME = "shopcart";
    String MODULE_PATH = "/shopcart/service";

    void launchPageOfShopcart(Context context);

    void addIntoShopcart(long itemId, long skuId, int quantity, ShopcartAddCallback callback);

    void postAddShopcartEvent(long itemId);

    interface ShopcartAddCallback {
        /**
         * 添加购物车成功
         */
        void onAddSuccess();

        /**
         * 添加购物车失败
         *
         * @param message 失败原因
         */
        void onAddFailed(String message);
    }
}
