/*
 * Describes one brand: a long id, a logo String, and two name Strings. Each has a plain getter and
 * setter.
 */
package com.renvozo.nortadex.core.bean.mpcategory.brands;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * One brand of the hot-brands list (item/brand/popularity): its id, logo and names.
 */
public class HotBrandsItemVO implements IHttpVO {
    private long id;
    private String logo;
    /**
     * The two names are stored separately, and either one may be null when the data has no value
     * for it.
     */
    private String brandNameZh;
    private String brandNameEn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrandNameZh() {
        return brandNameZh;
    }

    public void setBrandNameZh(String brandNameZh) {
        this.brandNameZh = brandNameZh;
    }

    public String getBrandNameEn() {
        return brandNameEn;
    }

    public void setBrandNameEn(String brandNameEn) {
        this.brandNameEn = brandNameEn;
    }
}
