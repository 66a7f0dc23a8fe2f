/*
 * Mutable holder of a coordinate pair plus an optional description and Address. The no-argument
 * constructor leaves both coordinates at 0.0, which isValid accepts.
 */
package app.location.model;

/**
 * 封装定位信息，包括经纬度、地名、地址信息
 */
public class GeoLocation {

    private double latitude;

    private double longitude;

    private String locationDescription;

    private Address address;

    public GeoLocation() {
    }

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Checks closed ranges, inclusive at both ends: (90, 180) passes and (90.5, 0) fails; NaN
     * fails because every comparison with NaN is false.
     */
    public boolean isValid() {
        return -90 <= latitude && latitude <= 90
                && -180 <= longitude && longitude <= 180;
    }

}
