/*
 * Serializable holder for an item's SKU selection data: an activity rule, a preset SKU id and
 * count, a default price and picture, the sale parameter list and the SKU list. getTotalQuantity
 * sums stock across the SKU list, and getPreSetCnt caps the stored preset count by that total on
 * every read.
 */
package com.renvozo.nortadex.home.item.sku;

import com.renvozo.nortadex.home.item.bean.ActivityRuleVO;
import com.renvozo.nortadex.home.item.bean.ItemSkuVO;
import com.renvozo.nortadex.home.item.bean.SaleParamListVO;

import java.io.Serializable;
import java.util.List;

public class MainSkuDetail implements Serializable {
    private ActivityRuleVO activityRuleVO;
    /**
     * Boxed Long, so it can be null when no preset SKU has been set.
     */
    private Long preSetSkuId;
    /**
     * Defaults to 1 and is never returned raw; getPreSetCnt caps it by the current total quantity.
     */
    private int preSetCnt=1;
    private double defaultPrice;
    private String defaultPic;
    private List<SaleParamListVO> itemParamListVOs;
    private List<ItemSkuVO> skuVOList;

    /**
     * Sums getQuantity over every SKU, giving 0 for a null or empty list; for example, quantities
     * 3 and 5 give 8.
     */
    public int getTotalQuantity(){
        int total=0;
        if(skuVOList!=null) {
            for (ItemSkuVO i : skuVOList) {
                total += i.getQuantity();
            }
        }
        return total;
    }

    public Long getPreSetSkuId() {
        return preSetSkuId;
    }

    public void setPreSetSkuId(Long preSetSkuId) {
        this.preSetSkuId = preSetSkuId;
    }

    public int getPreSetCnt() {
        // With preSetCnt 4 and total 8 this returns 4; with preSetCnt 10 it returns 8; with no
        // SKUs it returns 0, even though the default preset is 1.
        return Math.min(preSetCnt,getTotalQuantity());
    }

    public void setPreSetCnt(int preSetCnt) {
        this.preSetCnt = preSetCnt;
    }

    public double getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(double defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    public List<SaleParamListVO> getItemParamListVOs() {
        return itemParamListVOs;
    }

    public void setItemParamListVOs(List<SaleParamListVO> itemParamListVOs) {
        this.itemParamListVOs = itemParamListVOs;
    }

    public List<ItemSkuVO> getSkuVOList() {
        return skuVOList;
    }

    public void setSkuVOList(List<ItemSkuVO> skuVOList) {
        this.skuVOList = skuVOList;
    }

    public ActivityRuleVO getActivityRuleVO() {
        return activityRuleVO;
    }

    public void setActivityRuleVO(ActivityRuleVO activityRuleVO) {
        this.activityRuleVO = activityRuleVO;
    }
}
