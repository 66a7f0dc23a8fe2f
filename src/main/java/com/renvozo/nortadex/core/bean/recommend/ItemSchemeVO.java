/*
 * A scheme: a title, a picture link, a combined score and the list of recommended items it
 * contains.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 方案描述类
 */
public class ItemSchemeVO implements IHttpVO {

    String schemeName;      //方案标题
    @Expose
    @SerializedName(value = "schemeList", alternate = {"itemMeasureSkinVOS"})
    List<RecommendItemVO> schemeList;       //方案
    String schemePicUrl;


    double score;  //方案综合评分

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public List<RecommendItemVO> getSchemeList() {
        return schemeList;
    }

    public void setSchemeList(List<RecommendItemVO> schemeList) {
        this.schemeList = schemeList;
    }

    public String getSchemePicUrl() {
        return schemePicUrl;
    }

    public void setSchemePicUrl(String schemePicUrl) {
        this.schemePicUrl = schemePicUrl;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
