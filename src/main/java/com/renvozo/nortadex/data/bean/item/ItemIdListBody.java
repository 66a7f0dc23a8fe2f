/*
 * A serializable request body that holds a list of item ids. The no-argument and single-id
 * constructors create a new ArrayList, while the list constructor and setItemIdList keep the given
 * list, so addItemId then appends to the caller's own list.
 */
package com.renvozo.nortadex.data.bean.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemIdListBody implements Serializable {

    private List<Long> itemIdList;

    public ItemIdListBody() {
        itemIdList = new ArrayList<>();
    }

    public ItemIdListBody(long id) {
        this();
        itemIdList.add(id);
    }

    public ItemIdListBody(List<Long> ids) {
        itemIdList = ids;
    }

    /**
     * If the body was built with a null list or set to one, this throws NullPointerException.
     */
    public void addItemId(long id) {
        itemIdList.add(id);
    }

    public List<Long> getItemIdList() {
        return itemIdList;
    }

    public void setItemIdList(List<Long> itemIdList) {
        this.itemIdList = itemIdList;
    }

}
