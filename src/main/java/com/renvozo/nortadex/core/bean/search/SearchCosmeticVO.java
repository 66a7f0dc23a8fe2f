/*
 * One cosmetic in search results: its item id, name, picture and whether it is already added, each
 * held in a field with a getter and a setter and nothing computed.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SearchCosmeticVO implements IHttpVO {
    private long itemId;
    /**
     * Primitive boolean, so a new instance reads false until setAdded is called.
     */
    private boolean added;
    private String itemName;
    private String itemPic;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }
}
