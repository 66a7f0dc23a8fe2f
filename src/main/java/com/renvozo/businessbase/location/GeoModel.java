package com.renvozo.businessbase.location;

import com.baidu.location.Address;

/**
 * A located position: coordinates, the "province city" text shown to the user, and the address.
 */
public class GeoModel {
    private final double latitude;
    private final double longitude;
    private String mpLocation;
    private Address address;

    public GeoModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMpLocation() {
        return mpLocation;
    }

    public void setMpLocation(String mpLocation) {
        this.mpLocation = mpLocation;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
