package com.renvozo.businessbase.location;

import com.baidu.location.Address;
import com.renvozo.nortadex.common.utils.location.GeoBean;

/**
 * A located position: coordinates, the "province city" text shown to the user (GeoBean's), and the address.
 */
public class GeoModel extends GeoBean {
    private Address address;

    public GeoModel(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
