/*
 * Result of the order check that asks whether to combine shipments: flags for combining and
 * cross-border status, the item ids and sub-orders involved, and their total. Two derived views
 * read the sub-order list. getSkuPicPath gives one picture path per sub-order.
 * hasCrossAndNormalItems says whether cross-border and ordinary goods are mixed across these
 * sub-orders plus a caller-supplied package list. Neither writes the stored crossAndNormal flag,
 * which changes only through its setter.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提单检测，确认合并发货
 */
public class OrderCombineCheckVO implements IHttpVO {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors.
     */
    boolean                    needCombine;

    /**
     * 子订单对应的商品ID
     */
    List<Long>                 itemIds;

    /**
     * true:同时有普通单和跨境单
     */
    boolean                    crossAndNormal;

    List<TradeSubOrderVO> tradeSubOrderDTOs;

    /**
     * 子订单总价
     */
    BigDecimal                 totalAmount;

    /**
     * true:跨境单
     */
    boolean                    cross;

    public boolean isNeedCombine() {
        return needCombine;
    }

    public void setNeedCombine(boolean needCombine) {
        this.needCombine = needCombine;
    }

    /**
     * @return the skuPicPaths
     */
    public List<String> getSkuPicPath() {
        // A new list is built on each call. A null sub-order list gives an empty list rather than
        // null. Paths keep the sub-order order, and whatever getShowPicPath returns is added, null
        // included.
        List<String> skuPicPaths = new ArrayList<String>();
        if (this.tradeSubOrderDTOs == null) {
            return skuPicPaths;
        }
        for (TradeSubOrderVO sub : this.tradeSubOrderDTOs) {
            skuPicPaths.add(sub.getShowPicPath());
        }

        return skuPicPaths;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }

    public boolean isCrossAndNormal() {
        return crossAndNormal;
    }

    /**
     * 检测子订单和包裹中是否同时存在跨境商品和普通商品
     */
    public boolean hasCrossAndNormalItems(List<TradePackageVO> tradePackages) {

        // When both sources are absent the answer is false at once; when only one is null, the
        // other is still scanned.
        if (this.tradeSubOrderDTOs == null && tradePackages == null) {
            return false;
        }

        // Each sub-order sets exactly one of these flags, so the result is true only when at least
        // one of each kind appears anywhere. Example: one cross-border sub-order in this object's
        // list and one ordinary sub-order inside a package give true. All cross-border gives
        // false.
        boolean hasCross = false;
        boolean hasNormal = false;

        if (this.tradeSubOrderDTOs != null) {
            for (TradeSubOrderVO outer : this.tradeSubOrderDTOs) {
                if (outer.isCross()) {
                    hasCross = true;
                } else {
                    hasNormal = true;
                }
            }
        }

        if (tradePackages != null) {
            for (TradePackageVO tradePackageDTO : tradePackages) {
                // A package without a sub-order list is skipped.
                if (tradePackageDTO.getTradeSubOrderVOList() != null) {
                    for (TradeSubOrderVO tradeSubOrder : tradePackageDTO.getTradeSubOrderVOList()) {
                        if (tradeSubOrder.isCross()) {
                            hasCross = true;
                        } else {
                            hasNormal = true;
                        }
                    }
                }
            }
        }

        return hasCross && hasNormal;
    }

    public void setCrossAndNormal(boolean crossAndNormal) {
        this.crossAndNormal = crossAndNormal;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public List<TradeSubOrderVO> getTradeSubOrderDTOs() {
        return tradeSubOrderDTOs;
    }

    public void setTradeSubOrderDTOs(List<TradeSubOrderVO> tradeSubOrderDTOs) {
        this.tradeSubOrderDTOs = tradeSubOrderDTOs;
    }

}
