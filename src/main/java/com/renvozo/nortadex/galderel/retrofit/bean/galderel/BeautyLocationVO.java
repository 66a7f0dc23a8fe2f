/*
 * Holds one location as a mutable bean: province, city and district names, an adcode and a
 * province code, a noData flag and an int status, each with a plain getter and setter. No method
 * derives one value from another, so names and codes agree only if whoever fills the object keeps
 * them in step.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyLocationVO implements IHttpVO {
    private String city;
    private String adcode;
    private String provincecode;
    private String province;
    /**
     * noData defaults to false, so an object built without setting it reads as having data.
     */
    private boolean noData;
    private String district;
    private int appLocalStatus;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getAppLocalStatus() {
        return appLocalStatus;
    }

    public void setAppLocalStatus(int appLocalStatus) {
        this.appLocalStatus = appLocalStatus;
    }
}
