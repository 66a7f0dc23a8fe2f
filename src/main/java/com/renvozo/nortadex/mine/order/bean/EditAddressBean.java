/*
 * Copies an AddressItem's values into a new bean and keeps the source item's id separately in
 * addressId.
 */
package com.renvozo.nortadex.mine.order.bean;

public class EditAddressBean extends AddressItem {
    Long addressId;

    /**
     * Copies ten values through the inherited setters and stores the source id in addressId,
     * leaving the inherited id untouched. A null argument throws NullPointerException at the first
     * getter.
     */
    public EditAddressBean(AddressItem addressItem) {
        setCity(addressItem.getCity());
        setArea(addressItem.getArea());
        setProvince(addressItem.getProvince());
        setIsDefault(addressItem.getIsDefault());
        setCountry(addressItem.getCountry());
        setAddress(addressItem.getAddress());
        setZipCode(addressItem.getZipCode());
        setMobilePhone(addressItem.getMobilePhone());
        setName(addressItem.getName());
        setAreaCode(addressItem.getAreaCode());
        addressId = addressItem.getId();
    }

    public Long getAddressId() {

        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
