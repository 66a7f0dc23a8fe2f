package com.renvozo.nortadex.home.item.bean;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.nortadex.R;

import java.io.Serializable;

/**
 * The merchant that supplies an item.
 */
public class ItemBusiBasicinfoVO implements Serializable {

    private String supplyName;

    /**
     * "Supplied by" the merchant, or by the brand when the merchant has no name.
     */
    public String getSupplyName(Context context, String brandName) {
        String name = TextUtils.isEmpty(supplyName) ? brandName : supplyName;
        return TextUtils.isEmpty(name) ? "" : context.getString(R.string.home_item_supply_name, name);
    }
}
