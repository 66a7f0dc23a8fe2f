package com.renvozo.nortadex.common.utils.location;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A place a post is published from: its coordinates and the "province city" name shown for it.
 */
public class GeoBean implements Serializable {

    private double latitude;
    private double longitude;
    private String mpLocation;

    public GeoBean() {
    }

    public GeoBean(double latitude, double longitude) {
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

    /**
     * A name is valid once it holds more than blanks and no "null" part (a province or city that
     * was not resolved).
     */
    public boolean isValidLocation(String name) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && !name.contains("null");
    }

    /**
     * True for a place with a usable name.
     */
    public static boolean isValidGeo(GeoBean geoBean) {
        return geoBean != null && geoBean.isValidLocation(geoBean.getMpLocation());
    }

    /**
     * True when the place has coordinates.
     */
    public boolean isLegal() {
        return latitude != 0 || longitude != 0;
    }

    /**
     * A bean made from a post's stored coordinates (null when none) and place name.
     */
    public static GeoBean patchGeoBean(Double latitude, Double longitude, String mpLocation) {
        GeoBean bean = new GeoBean(latitude == null ? 0 : latitude, longitude == null ? 0 : longitude);
        bean.setMpLocation(mpLocation);
        return bean;
    }

    /**
     * A bean made from the last resolved province, city and address; no coordinates.
     */
    public static GeoBean patchGeoBean(String province, String city, String address) {
        GeoBean bean = new GeoBean();
        bean.setMpLocation(province + " " + city);
        return bean;
    }
}
