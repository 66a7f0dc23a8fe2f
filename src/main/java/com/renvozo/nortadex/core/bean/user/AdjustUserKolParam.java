/*
 * Request body carrying a list of kol record ids.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

public class AdjustUserKolParam implements IHttpParam {
    List<Long> kolRecordIds;
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public AdjustUserKolParam(List<Long> kolRecordIds){
        this.kolRecordIds = kolRecordIds;
    }

    public List<Long> getKolRecordIds() {
        return kolRecordIds;
    }

    public void setKolRecordIds(List<Long> kolRecordIds) {
        this.kolRecordIds = kolRecordIds;
    }
}
