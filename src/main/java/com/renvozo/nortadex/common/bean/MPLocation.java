package com.renvozo.nortadex.common.bean;

/**
 * The province and city that a place resolves to.
 */
public class MPLocation {

    private final String province;
    private final String city;

    public MPLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
