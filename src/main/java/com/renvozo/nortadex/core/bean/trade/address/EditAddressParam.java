/*
 * Builds an address edit request from an existing AddressItemVO. The constructor copies each
 * address field through the inherited setters and moves the item's id into a separate addressId
 * field.
 */
package com.renvozo.nortadex.core.bean.trade.address;

public class EditAddressParam extends AddressItemVO {
    Long addressId;

    /**
     * Copies field by field, so a field added to AddressItemVO is not carried over unless a
     * matching setter call is added here. A null item throws NullPointerException on the first
     * getter call.
     */
    public EditAddressParam(AddressItemVO item) {
        setCity(item.getCity());
        setArea(item.getArea());
        setProvince(item.getProvince());
        setIsDefault(item.getIsDefault());
        setCountry(item.getCountry());
        setAddress(item.getAddress());
        setZipCode(item.getZipCode());
        setMobilePhone(item.getMobilePhone());
        setName(item.getName());
        setAreaCode(item.getAreaCode());
        setTown(item.getTown());
        setTownCode(item.getTownCode());
        setHasTownCode(item.isHasTownCode());
        setTownCodeAlreadyFill(item.isTownCodeAlreadyFill());
        // setId is not called here, so the item's id reaches this object only through addressId.
        addressId = item.getId();
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
