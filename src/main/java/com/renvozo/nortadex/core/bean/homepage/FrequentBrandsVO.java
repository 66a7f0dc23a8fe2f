package com.renvozo.nortadex.core.bean.homepage;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class FrequentBrandsVO implements IHttpVO {
    private String brandNameZh;
    private long id;

    public String getBrandNameZh() {
        return brandNameZh;
    }

    public void setBrandNameZh(String brandNameZh) {
        this.brandNameZh = brandNameZh;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
