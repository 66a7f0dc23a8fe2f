/*
 * A serializable request body that carries a list of user ids in kolUserList; one constructor
 * keeps the given list reference, and the other builds a new list with a single id.
 */
package com.renvozo.nortadex.data.bean.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeleteUserKolBody implements Serializable {

    List<Long> kolUserList;

    public DeleteUserKolBody(List<Long> itemIds) {
        // Only the reference is stored, so later changes the caller makes to the list show up in
        // this body.
        kolUserList = itemIds;
    }

    public DeleteUserKolBody(long itemId) {
        kolUserList = new ArrayList<>();
        kolUserList.add(itemId);
    }

    public List<Long> getKolUserList() {
        return kolUserList;
    }

    public void setKolUserList(List<Long> kolUserList) {
        this.kolUserList = kolUserList;
    }
}
