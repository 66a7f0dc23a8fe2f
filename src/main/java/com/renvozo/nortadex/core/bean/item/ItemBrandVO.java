package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ItemBrandVO implements IHttpVO {
    private long id;
    private String brandNameZh;
    private String logo;
    private String introduction;
    private String countryCode;
    private String brandNameEn;
    private String countryVO;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrandNameZh() {
        return brandNameZh;
    }

    public void setBrandNameZh(String brandNameZh) {
        this.brandNameZh = brandNameZh;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBrandNameEn() {
        return brandNameEn;
    }

    public void setBrandNameEn(String brandNameEn) {
        this.brandNameEn = brandNameEn;
    }

    public String getCountryVO() {
        return countryVO;
    }

    public void setCountryVO(String countryVO) {
        this.countryVO = countryVO;
    }
}
