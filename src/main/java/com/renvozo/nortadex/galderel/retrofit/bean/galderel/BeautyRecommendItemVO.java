/*
 * Pairs one brief item with a score and an ingredient string, all read and written through plain
 * getters and setters.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class BeautyRecommendItemVO implements IHttpVO {
    private ItemBriefVO itemVo;
    /**
     * score is a boxed Double, so it is null when never set, and unboxing it then throws
     * NullPointerException.
     */
    private Double score;
    private String ingredient;

    public ItemBriefVO getItemVo() {
        return itemVo;
    }

    public void setItemVo(ItemBriefVO itemVo) {
        this.itemVo = itemVo;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }
}
