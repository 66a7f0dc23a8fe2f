/*
 * Holds an address, a file name and a version code, all strings with plain getters and setters.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class OtaVO implements IHttpVO {
    private String address;
    private String fileName;
    /**
     * versionCode is a String, so compare it as text or parse it first; as text, "10" sorts before
     * "9".
     */
    private String versionCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
