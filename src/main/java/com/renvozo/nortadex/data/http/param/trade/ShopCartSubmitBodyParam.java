/*
 * Carries the ids of the cart lines to submit as a request body, stored and returned exactly as
 * set.
 */
package com.renvozo.nortadex.data.http.param.trade;

import com.renvozo.nortadex.data.http.param.BodyParam;

import java.util.List;

public class ShopCartSubmitBodyParam implements BodyParam {
    List<Long> shopcartIds;

    public void setShopcartIds(List<Long> shopcartIds) {
        this.shopcartIds = shopcartIds;
    }

    public List<Long> getShopcartIds() {
        return shopcartIds;
    }
}
