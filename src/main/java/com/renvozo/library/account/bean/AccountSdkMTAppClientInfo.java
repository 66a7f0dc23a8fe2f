/*
 * Carries nine device fields, all strings, under the snake_case keys used for the JSON. No setter
 * checks or reformats its value, so whatever a caller stores is handed on unchanged. A field that
 * is never set stays null.
 */
package com.renvozo.library.account.bean;

/**
 * The device facts that the account pages may ask for, handed to them as JSON.
 */
public class AccountSdkMTAppClientInfo {
    private String client_network;
    private String client_operator;
    /**
     * It is kept as given; an empty or null value passes through unchanged.
     */
    private String imei;
    private String android_id;
    private String client_model;
    private String device_name;
    private String client_os;
    /**
     * As with every field here, the format is whatever the caller supplies.
     */
    private String mac;
    /**
     * Stored as a plain string next to the other identifiers, with no validation.
     */
    private String iccid;

    public String getClient_network() {
        return client_network;
    }

    public void setClient_network(String client_network) {
        this.client_network = client_network;
    }

    public String getClient_operator() {
        return client_operator;
    }

    public void setClient_operator(String client_operator) {
        this.client_operator = client_operator;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getClient_model() {
        return client_model;
    }

    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getClient_os() {
        return client_os;
    }

    public void setClient_os(String client_os) {
        this.client_os = client_os;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }
}
