/*
 * Holds one shipping address as plain fields with getters and setters, plus two helpers that build
 * display text from those fields. getDisplayDistrict joins province, city and area, and
 * getDisplayFullAddress adds the street address after it. Both read only the current field values,
 * so they can be called in any order and reflect the latest setters.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * One of the user's shipping addresses; isDefault is 1 for the default one.
 */
public class AddressItem implements Serializable {
    private Long id;
    private String name;
    private String mobilePhone;
    private String country;
    private String province;
    private String city;
    private String area;
    private String areaCode;
    private String address;
    private String zipCode;
    /**
     * Stored as an int rather than a boolean; the class comment gives 1 as the default marker, and
     * nothing here checks for other values.
     */
    private int isDefault;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /** Province, city and area in one line, each left out when empty. */
    public String getDisplayDistrict() {
        // Parts are joined with no separator. For example, province "A", city null and area "C"
        // give "AC". When all three are null or empty, the result is the empty string.
        StringBuilder district = new StringBuilder();
        for (String part : new String[]{province, city, area}) {
            if (part != null && !part.isEmpty()) {
                district.append(part);
            }
        }
        return district.toString();
    }

    public String getDisplayFullAddress() {
        // A null street address adds nothing, so this never returns null. With every field unset
        // it returns "".
        return getDisplayDistrict() + (address == null ? "" : address);
    }
}
