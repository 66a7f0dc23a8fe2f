/*
 * Carries one featured category tile: its id, level, superCategoryId, frontCategoryName and
 * showPicPath, all behind plain getters and setters.
 */
package com.renvozo.nortadex.core.bean.mpcategory.hotcategories;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 精选 类-单品推荐
 */
public class HotCategoriesItemVO implements IHttpVO {

    public static final int HOT_CATEGORIES_ITEM_NUM = 12;
    /**
     * The numeric fields default to 0 and the two strings to null until their setters run.
     */
    private long id;
    private int level;
    private long superCategoryId;
    private String frontCategoryName;
    private String showPicPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getSuperCategoryId() {
        return superCategoryId;
    }

    public void setSuperCategoryId(long superCategoryId) {
        this.superCategoryId = superCategoryId;
    }

    public String getFrontCategoryName() {
        return frontCategoryName;
    }

    public void setFrontCategoryName(String frontCategoryName) {
        this.frontCategoryName = frontCategoryName;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }
}
