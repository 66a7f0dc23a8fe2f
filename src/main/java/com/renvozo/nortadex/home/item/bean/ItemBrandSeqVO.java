/*
 * Holds a list of brand records together with one initial in lower- and upper-case forms. The
 * fields are package-private and start as null.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品品牌数据
 */
public class ItemBrandSeqVO implements Serializable {
    String initialsLower;
    String initialsUpper;
    /**
     * The getter and setter share the same list object, so a change through either side shows in
     * both.
     */
    List<ItemBrandVO> brandVOs;


    public String getInitialsLower() {
        return initialsLower;
    }

    public void setInitialsLower(String initialsLower) {
        this.initialsLower = initialsLower;
    }

    public String getInitialsUpper() {
        return initialsUpper;
    }

    public void setInitialsUpper(String initialsUpper) {
        this.initialsUpper = initialsUpper;
    }

    public List<ItemBrandVO> getBrandVOs() {
        return brandVOs;
    }

    public void setBrandVOs(List<ItemBrandVO> brandVOs) {
        this.brandVOs = brandVOs;
    }
}
