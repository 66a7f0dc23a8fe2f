/*
 * Represents one shop's group of cart lines, with shop details, freight texts, promotion data and
 * the ShopcartSkuVO list. Its methods read or drive the choosed flag kept on each line. setChoosed
 * pushes one value to every line, while hasChoosedSku and isChoosed test whether any or all lines
 * are chosen. getFreeFreightMoneyLimitNew totals only the chosen lines and subtracts that total
 * from freeFreightMoneyLimit.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ActivityInfoVO;
import com.renvozo.nortadex.core.bean.item.FullAmountActivityInstanceVO;

import common.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

public class ShopcartGroupVO implements IHttpVO {

    private long shopId;
    private long businessId;
    private int businessType;
    private String logoPic;
    private String shopName;
    private boolean freeFee;
    private String freightFeeText;

    private RelationParam relationParam;

    private BigDecimal freeFreightMoneyLimit;
    private String buyFullReturnText;
    private FullAmountActivityInstanceVO fullAmountSummaryDTO;
    private boolean showMemberIcon;

    private List<ShopcartSkuVO> shopCartGoodsVOList;

    public String getBuyFullReturnText() {
        return buyFullReturnText;
    }

    public void setBuyFullReturnText(String buyFullReturnText) {
        this.buyFullReturnText = buyFullReturnText;
    }

    public FullAmountActivityInstanceVO getFullAmountSummaryDTO() {
        return fullAmountSummaryDTO;
    }

    public void setFullAmountSummaryDTO(FullAmountActivityInstanceVO fullAmountSummaryDTO) {
        this.fullAmountSummaryDTO = fullAmountSummaryDTO;
    }

    public boolean isShowMemberIcon() {
        return showMemberIcon;
    }

    public void setShowMemberIcon(boolean showMemberIcon) {
        this.showMemberIcon = showMemberIcon;
    }

    public boolean isFreeFee() {
        return freeFee;
    }

    public void setFreeFee(boolean freeFee) {
        this.freeFee = freeFee;
    }

    public String getFreightFeeText() {
        return freightFeeText;
    }

    public void setFreightFeeText(String freightFeeText) {
        this.freightFeeText = freightFeeText;
    }

    public RelationParam getRelationParam() {
        return relationParam;
    }

    public void setRelationParam(RelationParam relationParam) {
        this.relationParam = relationParam;
    }

    public BigDecimal getFreeFreightMoneyLimit() {
        return freeFreightMoneyLimit;
    }

    public void setFreeFreightMoneyLimit(BigDecimal freeFreightMoneyLimit) {
        this.freeFreightMoneyLimit = freeFreightMoneyLimit;
    }

    /**
     * Emptiness is decided by CollectionUtils.isEmpty on the line list, not by whether any line is
     * chosen.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(shopCartGoodsVOList);
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopCartGoodsVOList(List<ShopcartSkuVO> shopCartGoodsVOList) {
        this.shopCartGoodsVOList = shopCartGoodsVOList;
    }

    public List<ShopcartSkuVO> getShopCartGoodsVOList() {
        return shopCartGoodsVOList;
    }

    /**
     * Selects or clears every line at once, and each line's setChoosed also sets its
     * currentCancelChoosed to the opposite value. A null list is skipped, so nothing happens.
     */
    public void setChoosed( boolean choosed ) {
        if (shopCartGoodsVOList != null) {
            for (ShopcartSkuVO skuVO : shopCartGoodsVOList) {
                skuVO.setChoosed(choosed);
            }
        }
    }

    /**
     * Returns freeFreightMoneyLimit minus the discounted total of the chosen lines; unchosen lines
     * add nothing. Example: a limit of 99 and one chosen line at 30 x 2 with one activity discount
     * of 5 give 99 - (60 - 5) = 44. A negative result means the chosen total already exceeds the
     * limit. freeFreightMoneyLimit must be set, because doubleValue is called on it
     * unconditionally.
     */
    public double getFreeFreightMoneyLimitNew() {
        double priceTotal = 0;
        if (shopCartGoodsVOList != null) {
            for (ShopcartSkuVO skuVO : shopCartGoodsVOList) {
                if (skuVO.isChoosed()) {
                    // Line subtotal is the unit price times the quantity, taken before any
                    // activity discount.
                    priceTotal += skuVO.getCurrentPrice() * skuVO.getQuantity();
                    if (!CollectionUtils.isEmpty(skuVO.getActivityInfoDTOs())) {
                        for (ActivityInfoVO activityInfoVO : skuVO.getActivityInfoDTOs()) {
                            // Each activity's discount is subtracted once per line, not once per
                            // unit; a null discount counts as 0.
                            priceTotal -= activityInfoVO.getDiscountAmount() == null ? 0 : activityInfoVO.getDiscountAmount().doubleValue();
                        }
                    }
                }
            }
        }
        return freeFreightMoneyLimit.doubleValue() - priceTotal;
    }

    /**
     * Returns true at the first chosen line; a null or empty list gives false.
     */
    public boolean hasChoosedSku() {
        if (shopCartGoodsVOList != null) {
            for (ShopcartSkuVO skuVO : shopCartGoodsVOList) {
                if (skuVO.isChoosed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when every line is chosen. Once one unchosen line is seen, the flag stays false
     * for the rest of the loop. A null or empty list yields true, so an empty group reads as fully
     * chosen.
     */
    public boolean isChoosed() {
        boolean choosed = true;
        if (shopCartGoodsVOList != null) {
            for (ShopcartSkuVO skuVO : shopCartGoodsVOList) {
                // After choosed turns false this test always fails, so the loop keeps writing
                // false without checking further lines.
                if (choosed && skuVO.isChoosed()) {
                    continue;
                }
                choosed = false;
            }
        }
        return choosed;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
