/*
 * Discount activity whose subType picks one of three discount kinds; its text method prefers the
 * server-supplied detail tag and otherwise falls back to a fixed label for the kind.
 */
package com.renvozo.nortadex.core.bean.item;

import android.text.TextUtils;

public class DiscountActivityInstanceVO extends ActivityInstanceVO {

    private static final int DISCOUNT_DISCOUNT = 21; // 21:折扣
    private static final int DISCOUNT_PRICEDOWN = 22; // 22:直降
    private static final int DISCOUNT_PROMOTIONPRICE = 23; // 23:促销价

    /**
     * Boxed, so an absent value stays null and every kind predicate then returns false.
     */
    private Integer subType;

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public boolean isDiscountType() {
        return subType != null && subType ==DISCOUNT_DISCOUNT;
    }

    public boolean isPriceDownType() {
        return subType != null && subType ==DISCOUNT_PRICEDOWN;
    }

    public boolean isPriceMinusType() {
        return subType != null && subType ==DISCOUNT_PROMOTIONPRICE;
    }

    /**
     * Example: with the detail tag null or empty and subType 22, the result is the price-down
     * label; with a detail tag set, that tag is returned whatever subType is.
     */
    public String getDetailDiscountText() {
        String detailTagText = getDetailTagText();
        if (!TextUtils.isEmpty(detailTagText)) {
            return detailTagText;
        } else {
            return getDiscountTextByType();
        }
    }

    /**
     * Returns the empty string when subType is null or is not 21, 22 or 23.
     */
    private String getDiscountTextByType() {
        String tagText = "";
        if (isDiscountType()) {
            tagText = DiscountTextConstants.discountText;
        } else if (isPriceDownType()) {
            tagText = DiscountTextConstants.priceDownText;
        } else if (isPriceMinusType()) {
            tagText = DiscountTextConstants.priceMinusText;
        }
        return tagText;
    }

    private static class DiscountTextConstants {
        private static final String previewText = "限时购·预告";
        private static final String discountText = "限时折扣";
        private static final String priceDownText = "限时直降";
        private static final String priceMinusText = "限时促销";
    }
}
