/*
 * Wraps one page of item briefs; getList returns the field as is, so it may be null.
 */
package com.renvozo.nortadex.home.item.bean;

import com.renvozo.nortadex.data.bean.item.ItemBrief;

import java.io.Serializable;
import java.util.List;

/**
 * A page of items (item/list, item/kol/itemlist).
 */
public class ItemListVO implements Serializable {

    private List<ItemBrief> list;

    public List<ItemBrief> getList() {
        return list;
    }
}
