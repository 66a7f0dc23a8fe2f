/*
 * Request parameter carrying a list of item ids; the setter keeps the given reference, so a null
 * or empty list is held exactly as set.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpParam;
import java.util.List;

public class IdListParam implements IHttpParam {
    private List<Long> itemIds;

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
}
