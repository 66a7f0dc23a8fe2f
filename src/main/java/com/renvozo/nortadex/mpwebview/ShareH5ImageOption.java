/*
 * Holds the image share options the H5 page sends, filled by Gson.
 */
package com.renvozo.nortadex.mpwebview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * h5传递的参数
 */
public class ShareH5ImageOption implements Serializable {
    /**
     * The JSON key "image" fills base64Image, while the other fields are read under their own
     * names.
     */
    @SerializedName(value = "image")
    String base64Image;
    String linkUrl;
    String textInfo;

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTextInfo() {
        return textInfo;
    }
}
