/*
 * Request body listing kol user ids to delete, built either from a caller's list or from a single
 * id.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.ArrayList;
import java.util.List;

public class DeleteUserKolParam implements IHttpParam {
    List<Long> kolUserList;

    public DeleteUserKolParam(List<Long> kolUserList) {
        this.kolUserList = kolUserList;
    }

    /**
     * Wraps the one id in a new one-element ArrayList.
     */
    public DeleteUserKolParam(long kolUserId) {
        kolUserList = new ArrayList<>();
        kolUserList.add(kolUserId);
    }

    public List<Long> getKolUserList() {
        return kolUserList;
    }

    public void setKolUserList(List<Long> kolUserList) {
        this.kolUserList = kolUserList;
    }
}
