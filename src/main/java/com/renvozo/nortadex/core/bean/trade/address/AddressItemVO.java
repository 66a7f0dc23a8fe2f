/*
 * A saved delivery address: region parts from country down to town, the street address, zip code,
 * receiver name and phone, a default marker and an id. Every field is a plain value with a getter
 * and a setter, and the class does no checking or formatting of its own.
 */
package com.renvozo.nortadex.core.bean.trade.address;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class AddressItemVO implements IHttpVO {
    private String city;
    private String area;
    private String province;
    /**
     * Held as a String rather than a boolean, so callers compare its text; this class does not say
     * which values mark the default address.
     */
    private String isDefault;
    private String country;
    private String address;
    private String zipCode;
    private String mobilePhone;
    private String name;
    private String areaCode;
    /**
     * Town name and code sit beside two flags about the code; the class keeps all four
     * independent, so nothing here makes hasTownCode match a non-null townCode or sets
     * townCodeAlreadyFill.
     */
    private String town;
    private String townCode;
    private boolean hasTownCode;
    private boolean townCodeAlreadyFill;
    /**
     * Primitive long, so an address that has not been given an id reads as 0.
     */
    private long id;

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public boolean isHasTownCode() {
        return hasTownCode;
    }

    public void setHasTownCode(boolean hasTownCode) {
        this.hasTownCode = hasTownCode;
    }

    public boolean isTownCodeAlreadyFill() {
        return townCodeAlreadyFill;
    }

    public void setTownCodeAlreadyFill(boolean townCodeAlreadyFill) {
        this.townCodeAlreadyFill = townCodeAlreadyFill;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
