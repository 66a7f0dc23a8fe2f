/*
 * Holds the cached profile as seventeen fields under the server's snake_case keys. Sixteen are
 * strings and one is a boolean. Country, province and city each come as a value plus a separate
 * _name string, and both halves of each pair are set on their own. No setter parses or checks its
 * value, and no field is derived from another.
 */
package com.renvozo.library.account.bean;

/**
 * The signed-in user's profile as the account SDK caches it.
 */
public class AccountSdkUserExBean {
    private String screen_name;
    private String avatar;
    /**
     * The _name companion below is stored apart from this value, so setting one never updates the
     * other.
     */
    private String country;
    private String country_name;
    private String province;
    private String province_name;
    private String city;
    private String city_name;
    /**
     * This is a separate string, not built from the country, province and city fields.
     */
    private String location;
    /**
     * It is a plain string; no date format is parsed or enforced.
     */
    private String birthday;
    /**
     * Any string is stored as given, with no fixed set of values.
     */
    private String gender;
    /**
     * The calling code is held apart from phone, and the number is never split or joined here.
     */
    private String phone_cc;
    private String phone;
    /**
     * The associated account's uid and phone form their own group, independent of the main phone
     * fields.
     */
    private String assoc_uid;
    private String assoc_phone_cc;
    private String assoc_phone;
    /**
     * Nothing keeps this flag in step with assoc_phone. It reads false when absent, even if
     * assoc_phone is filled.
     */
    private boolean has_assoc_phone;

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAssoc_uid() {
        return assoc_uid;
    }

    public void setAssoc_uid(String assoc_uid) {
        this.assoc_uid = assoc_uid;
    }

    public String getAssoc_phone_cc() {
        return assoc_phone_cc;
    }

    public void setAssoc_phone_cc(String assoc_phone_cc) {
        this.assoc_phone_cc = assoc_phone_cc;
    }

    public String getAssoc_phone() {
        return assoc_phone;
    }

    public void setAssoc_phone(String assoc_phone) {
        this.assoc_phone = assoc_phone;
    }

    public boolean isHas_assoc_phone() {
        return has_assoc_phone;
    }

    public void setHas_assoc_phone(boolean has_assoc_phone) {
        // Setting the flag leaves assoc_phone and assoc_phone_cc untouched.
        this.has_assoc_phone = has_assoc_phone;
    }
}
