package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyRecommendItemVO implements IHttpVO {
    private String itemVo;
    private double score;
    private String ingredient;

    public String getItemVo() {
        return itemVo;
    }

    public void setItemVo(String itemVo) {
        this.itemVo = itemVo;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }
}
