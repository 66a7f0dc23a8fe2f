/*
 * Extends UserInfo with a brand's Chinese and English names and a country logo string. Access is
 * through plain getters and setters with no checks, so each field stays null until it is set.
 */
package com.renvozo.nortadex.mine.bean;

public class BrandUserBrief extends UserInfo {
    /** 中文品牌名 */
    String brandNameZH;
    /** 英文品牌名 */
    String brandNameEN;
    /** 品牌国家logo */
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
