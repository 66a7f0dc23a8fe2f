/*
 * Request parameter carrying a list of item ids. The no-argument and single-id constructors start
 * from an empty ArrayList. The list constructor stores the caller's list as given, so addItemId
 * needs that list to be non-null and mutable.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.ArrayList;
import java.util.List;

public class ItemIdListParam implements IHttpParam {

    private List<Long> itemIdList;

    public ItemIdListParam() {
        itemIdList = new ArrayList<>();
    }

    public ItemIdListParam(long itemId) {
        this();
        this.itemIdList.add(itemId);
    }

    public ItemIdListParam(List<Long> itemIdList) {
        this.itemIdList = itemIdList;
    }

    public void addItemId(long itemId) {
        itemIdList.add(itemId);
    }

    public List<Long> getItemIdList() {
        return itemIdList;
    }

    public void setItemIdList(List<Long> itemIdList) {
        this.itemIdList = itemIdList;
    }
}
