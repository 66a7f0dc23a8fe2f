/*
 * Describes one category entry by id, display name and level, with a static factory that builds a
 * filled entry in one call; the string constants are fixed labels kept beside it.
 */
package com.renvozo.nortadex.core.bean.mpcategory.category;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 单个分类icon的vo
 */
public class MpCategoryItemVO implements IHttpVO {
    /**
     * A new instance's id is 0, not this value; -1 is stored only when a caller passes it in.
     */
    public static final int CATEGORY_ID_DEFAULT = -1;
    public static final String ONE_LEVEL_RECOMMEND = "为你推荐";
    public static final String ONE_LEVEL_BRANDS_WALL = "品牌墙";
    private long id;
    private String nameZH;
    private int level;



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

    public String getNameZH() {
        return nameZH;
    }

    public void setNameZH(String nameZH) {
        this.nameZH = nameZH;
    }

    /**
     * Sets id, level and name in turn and returns the new object; no argument is checked, so a
     * null name is stored as null.
     */
    public static MpCategoryItemVO patchCategoryItemVO(int level, long id, String nameZH) {
        MpCategoryItemVO mpCategoryItemVO = new MpCategoryItemVO();
        mpCategoryItemVO.setId(id);
        mpCategoryItemVO.setLevel(level);
        mpCategoryItemVO.setNameZH(nameZH);
        return mpCategoryItemVO;
    }
}
