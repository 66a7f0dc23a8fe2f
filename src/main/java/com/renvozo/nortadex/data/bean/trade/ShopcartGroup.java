/*
 * Holds one shop's cart entries and keeps a group-level chosen flag in step with the chosen flags
 * of its skus. setChoosed pushes the group's flag down to every sku, while updateChooseState pulls
 * it back up as the AND of all sku flags. removeSku calls updateChooseState after a successful
 * removal, so the flag reflects the remaining items. The chosen flag is transient and is not part
 * of the serialized form.
 */
package com.renvozo.nortadex.data.bean.trade;

import common.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车商家实体
 */
public class ShopcartGroup implements Serializable {
    private long shopId;

    private long businessId;
    /**
     * 店铺logo
     */
    private String logoPic;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 这个商家的所有商品列表
     */
    private List<ShopcartSku> shopCartGoodsVOList;

    /**
     * Transient, so a deserialized group starts unchosen whatever state it was saved in; call
     * updateChooseState to recompute it from the skus' flags.
     */
    transient private boolean choosed = false;

    /**
     * 删除购物车单品
     */
    public void removeSku(ShopcartSku shopcartSku) {
        if (shopCartGoodsVOList != null && shopcartSku != null) {
            // List.remove drops the first element equal to the argument and returns false when
            // none matches, in which case the chosen flag is left as it was.
            if (shopCartGoodsVOList.remove(shopcartSku)) {
                updateChooseState();
            }
        }
    }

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

    public void setShopCartGoodsVOList(List<ShopcartSku> shopCartGoodsVOList) {
        this.shopCartGoodsVOList = shopCartGoodsVOList;
    }

    public List<ShopcartSku> getShopCartGoodsVOList() {
        return shopCartGoodsVOList;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
        // With a null list only the group flag changes.
        if (shopCartGoodsVOList != null) {
            for (ShopcartSku sku : shopCartGoodsVOList) {
                sku.setChoosed(choosed);
            }
        }
    }

    /**
     * 刷新当前商家的选中数据
     */
    public boolean updateChooseState() {
        // Starting at true means a null or empty list yields chosen; for example, removing the
        // last sku through removeSku leaves the group chosen.
        boolean isAllGroupSkuChoosed = true;
        if (shopCartGoodsVOList != null) {
            for (ShopcartSku sku : shopCartGoodsVOList) {
                // For sku flags [true, false, true] the result is false; once it turns false the
                // && short-circuits and isChoosed is not called on the rest.
                isAllGroupSkuChoosed = isAllGroupSkuChoosed && sku.isChoosed();

            }
        }
        this.choosed = isAllGroupSkuChoosed;
        return choosed;
    }

    public boolean isChoosed() {
        return choosed;
    }


}
