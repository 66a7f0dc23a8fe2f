/*
 * Serializable holder for a single home-page content type code, with constants naming its two
 * known values.
 */
package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

public class HomePageContentVO implements Serializable {
    /**
     * 首页推荐内容
     */
    public static final int HP_CONTENT_INTELLIGENCE = 1;

    /**
     * 首页推荐产品
     */
    public static final int HP_CONTENT_SALE_GOODS = 2;

    /**
     * The setter accepts any int. An unset field is 0, which matches neither constant.
     */
    int hpContentType;

    public int getHpContentType() {
        return hpContentType;
    }

    public void setHpContentType(int hpContentType) {
        this.hpContentType = hpContentType;
    }
}
