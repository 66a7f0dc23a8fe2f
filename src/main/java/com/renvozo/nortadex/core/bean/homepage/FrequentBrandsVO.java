package com.renvozo.nortadex.core.bean.homepage;

import com.renvozo.nortadex.core.bean.IHttpVO;

/** A brand a user often uses, as the user page lists it. */
public class FrequentBrandsVO implements IHttpVO {

    private long id;
    private String brandNameZh;

    public long getId() {
        return id;
    }

    public String getBrandNameZh() {
        return brandNameZh;
    }
}
