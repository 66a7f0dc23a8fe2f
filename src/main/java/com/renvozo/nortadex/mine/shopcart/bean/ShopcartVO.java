/*
 * Holds one cart as two lists, goods grouped by shop and goods listed as expired, and decides
 * whether the cart counts as empty.
 */
package com.renvozo.nortadex.mine.shopcart.bean;

import common.CollectionUtils;
import com.renvozo.nortadex.data.bean.trade.ShopcartGroup;
import com.renvozo.nortadex.data.bean.trade.ShopcartSku;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the whole cart can travel as an Intent or Bundle extra; the element types must
 * be serializable too.
 */
public class ShopcartVO implements Serializable{

    private List<ShopcartGroup> subShopCartVOList;
    private List<ShopcartSku> expireGoodsList;

    public void setSubShopCartVOList(List<ShopcartGroup> subShopCartVOList) {
        this.subShopCartVOList = subShopCartVOList;
    }

    public List<ShopcartGroup> getSubShopCartVOList() {
        return subShopCartVOList;
    }

    public void setExpireGoodsList(List<ShopcartSku> expireGoodsList) {
        this.expireGoodsList = expireGoodsList;
    }

    public List<ShopcartSku> getExpireGoodsList() {
        return expireGoodsList;
    }

    /**
     * True only when both lists count as empty per CollectionUtils.isEmpty; a cart with a single
     * expired sku is not empty.
     */
    public boolean isEmpty(){
        return CollectionUtils.isEmpty(subShopCartVOList) && CollectionUtils.isEmpty(expireGoodsList);
    }
}
