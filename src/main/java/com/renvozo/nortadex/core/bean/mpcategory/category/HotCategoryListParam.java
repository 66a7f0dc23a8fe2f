/*
 * Request parameter with the same shape as the hot brands parameter: a level, a top value and a
 * list of front category ids behind plain accessors.
 */
package com.renvozo.nortadex.core.bean.mpcategory.category;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

/**
 * 热门分类参数
 */
public class HotCategoryListParam implements IHttpParam {
    /**
     * Level and top default to 0, and frontCategoryIds stays null until its setter runs.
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
