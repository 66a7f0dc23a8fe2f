/*
 * Request body for submitting chosen cart lines that carries only their ids. The list field is
 * package-private and stays null until setShopcartIds is called.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

public class ShopCartSubmitParam implements IHttpParam {
    List<Long> shopcartIds;

    public void setShopcartIds( List<Long> shopcartIds ) {
        this.shopcartIds = shopcartIds;
    }

    public List<Long> getShopcartIds() {
        return shopcartIds;
    }
}
