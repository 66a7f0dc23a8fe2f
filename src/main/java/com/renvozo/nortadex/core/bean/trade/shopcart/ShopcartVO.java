/*
 * Holds a cart response: grouped cart entries, expired entries and a member-icon flag. Item ids
 * are flattened from the groups on demand, and emptiness is judged over both lists.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车对象信息
 */
public class ShopcartVO implements IHttpVO {
    private boolean showMemberIcon;
    private List<ShopcartGroupVO> subShopCartVOList;
    private List<ShopcartSkuVO> expireGoodsList;

    public boolean isShowMemberIcon() {
        return showMemberIcon;
    }

    public void setShowMemberIcon(boolean showMemberIcon) {
        this.showMemberIcon = showMemberIcon;
    }

    public void setSubShopCartVOList(List<ShopcartGroupVO> subShopCartVOList) {
        this.subShopCartVOList = subShopCartVOList;
    }

    public List<ShopcartGroupVO> getSubShopCartVOList() {
        return subShopCartVOList;
    }

    /**
     * Builds a new list on each call, walking groups in order and then each group's goods; a null
     * group list or goods list adds nothing. Example: groups with 2 and 1 goods give 3 ids, first
     * group first; repeated ids are kept.
     */
    public List<Long> getSubShopCartItemIdList() {
        List<Long> shopCartItemIds = new ArrayList<>();
        if (subShopCartVOList != null && !subShopCartVOList.isEmpty()) {
            for (ShopcartGroupVO suppliers : subShopCartVOList) {
                if (suppliers.getShopCartGoodsVOList() != null) {
                    for (ShopcartSkuVO goods : suppliers.getShopCartGoodsVOList()) {
                        shopCartItemIds.add(goods.getItemId());
                    }
                }
            }
        }
        return shopCartItemIds;
    }

    public void setExpireGoodsList(List<ShopcartSkuVO> expireGoodsList) {
        this.expireGoodsList = expireGoodsList;
    }

    public List<ShopcartSkuVO> getExpireGoodsList() {
        return expireGoodsList;
    }

    /**
     * Needs both lists to be empty by CollectionUtils, so expired goods alone keep the cart
     * non-empty.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(subShopCartVOList) && CollectionUtils.isEmpty(expireGoodsList);
    }
}
