package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PridaZoSchemeDetailVO implements IHttpVO {
    private String relatedCapacityTitle;
    private String relatedCapacities;
    private String code;
    private String categories;
    private String problemContents;

    public String getRelatedCapacityTitle() {
        return relatedCapacityTitle;
    }

    public void setRelatedCapacityTitle(String relatedCapacityTitle) {
        this.relatedCapacityTitle = relatedCapacityTitle;
    }

    public String getRelatedCapacities() {
        return relatedCapacities;
    }

    public void setRelatedCapacities(String relatedCapacities) {
        this.relatedCapacities = relatedCapacities;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getProblemContents() {
        return problemContents;
    }

    public void setProblemContents(String problemContents) {
        this.problemContents = problemContents;
    }
}
