/*
 * A response object holding the tag texts for an item: a big-sale label, a new-or-hot label, a hot
 * label, and two lists of promo icons and title labels. Apart from getters and setters, only
 * isNewIcon holds logic: it checks whether the new-or-hot label is exactly the fixed new-item
 * text.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 商品打标
 * bigSaleIcon：大促打标文案
 * hotIcon：热卖打标文案
 */
public class ItemTagVO implements IHttpVO {

    /**
     * The match uses equals, so it is exact and case-sensitive, and surrounding spaces are not
     * trimmed.
     */
    private static final String NEW_ICON_TEXT = "新品";

    /**
     * 大促打标文案
     */
    private String bigSaleIcon;

    /**
     * 新品打标文案
     */
    private String newHotIcon;

    /**
     * 热卖打标文案
     */
    private String hotIcon;

    private List<String> promoIcons;

    private List<String> titleLabels;

    public String getBigSaleIcon() {
        return bigSaleIcon;
    }

    public void setBigSaleIcon(String bigSaleIcon) {
        this.bigSaleIcon = bigSaleIcon;
    }

    public void setNewHotIcon(String newHotIcon) {
        this.newHotIcon = newHotIcon;
    }

    public String getNewHotIcon() {
        return newHotIcon;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public List<String> getPromoIcons() {
        return promoIcons;
    }

    public void setPromoIcons(List<String> promoIcons) {
        this.promoIcons = promoIcons;
    }

    public List<String> getTitleLabels() {
        return titleLabels;
    }

    public void setTitleLabels(List<String> titleLabels) {
        this.titleLabels = titleLabels;
    }

    /**
     * Calling equals on the constant instead of on the field means a null newHotIcon returns false
     * rather than throwing.
     */
    public boolean isNewIcon() {
        return NEW_ICON_TEXT.equals(newHotIcon);
    }

}
