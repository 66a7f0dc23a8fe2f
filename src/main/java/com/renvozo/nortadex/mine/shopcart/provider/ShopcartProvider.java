package com.renvozo.nortadex.mine.shopcart.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IShopcartProvider;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;

/**
 * The cart module's page for the other modules (the /shoppingcart link): the cart screen. Adding
 * to the cart from another module has no caller.
 */
@Route(path = IShopcartProvider.MODULE_PATH)
public class ShopcartProvider implements IShopcartProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchPageOfShopcart(Context context) {
        ShopcartActivity.start(context);
    }

    @Override
    public void addIntoShopcart(long itemId, long skuId, int quantity, ShopcartAddCallback callback) {
    }

    @Override
    public void postAddShopcartEvent(long itemId) {
    }
}
