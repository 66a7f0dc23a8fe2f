/*
 * One banner: a picture link plus a strategy type and a key that together describe where a tap
 * leads.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class BannerVO implements IHttpVO {


    public static final int TYPE_ITEM       = 3;
    public static final int TYPE_SUBJECT    = 2;
    public static final int TYPE_URL        = 1;
    public static final int TYPE_USER = 4;

    /**
     * Gson reads this field from either picUrl or pic in the JSON and always writes it back as
     * picUrl.
     */
    @SerializedName(value = "picUrl", alternate = {"pic"})
    String picUrl;  //Banner的url

    /**
     * Boxed Integer, so a missing value stays null rather than 0, and callers must null-check it
     * before comparing it with the TYPE constants.
     */
    Integer strategyType;   //跳转类型
    String strategyKey;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }
}
