/*
 * Extends the user info object with a brand's Chinese and English names and a country logo, all
 * held as strings with plain accessors; every other value comes from UserInfoVO.
 */
package com.renvozo.nortadex.core.bean.user;

public class BrandUserBriefVO extends UserInfoVO {
    String brandNameZH;
    String brandNameEN;
    String countryLogo;

    public String getBrandNameZH() {
        return brandNameZH;
    }

    public void setBrandNameZH(String brandNameZH) {
        this.brandNameZH = brandNameZH;
    }

    public String getBrandNameEN() {
        return brandNameEN;
    }

    public void setBrandNameEN(String brandNameEN) {
        this.brandNameEN = brandNameEN;
    }

    public String getCountryLogo() {
        return countryLogo;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }
}
