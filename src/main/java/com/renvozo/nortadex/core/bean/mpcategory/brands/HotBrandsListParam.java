/*
 * Request parameter carrying a level, a top value and a list of front category ids, each read and
 * written through plain getters and setters.
 */
package com.renvozo.nortadex.core.bean.mpcategory.brands;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

public class HotBrandsListParam implements IHttpParam {
    /**
     * Both ints default to 0 until set, and the id list stays null until setFrontCategoryIds is
     * called.
     */
    private int level;
    private int top;
    //分类id列表
    private List<Long> frontCategoryIds;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public List<Long> getFrontCategoryIds() {
        return frontCategoryIds;
    }

    public void setFrontCategoryIds(List<Long> frontCategoryIds) {
        this.frontCategoryIds = frontCategoryIds;
    }
}
