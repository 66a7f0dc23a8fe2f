package com.renvozo.nortadex.home.item.bean;

import com.renvozo.nortadex.component.list.indexList.IndexableItem;

import java.io.Serializable;

/**
 * A brand: its names, logo, introduction and country (item/brand).
 */
public class ItemBrandVO implements Serializable, IndexableItem {

    private long id;
    private String brandNameZh;
    private String brandNameEn;
    private String logo;
    private String introduction;
    private String countryCode;
    private CountryVO countryVO;

    public long getId() {
        return id;
    }

    public String getBrandNameZh() {
        return brandNameZh;
    }

    public String getBrandNameEn() {
        return brandNameEn;
    }

    /** Brand indexes file a brand under its English name, or its Chinese one when it has none. */
    @Override
    public String getFieldIndexBy() {
        return brandNameEn == null || brandNameEn.isEmpty() ? brandNameZh : brandNameEn;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CountryVO getCountryVO() {
        return countryVO;
    }

    /**
     * The brand's country, with its flag.
     */
    public static class CountryVO implements Serializable {
        private String countryName;
        private String flagUrl;

        public String getCountryName() {
            return countryName;
        }

        public String getFlagUrl() {
            return flagUrl;
        }
    }
}
