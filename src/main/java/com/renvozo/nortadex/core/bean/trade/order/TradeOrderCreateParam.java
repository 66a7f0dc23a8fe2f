/*
 * Request form for order creation. It carries the full orders to create and, for a direct
 * purchase, a token, and only holds what the caller sets.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

/**
 * 用来提交服务端下单的表单model
 */
public class TradeOrderCreateParam implements IHttpParam {
    /**
     * Holds one entry per order to create. The setter stores the caller's list itself, not a copy.
     */
    private List<FullOrderForCreateVO> fullOrderForCreateList;

    /* 直接购买商品Token */
    private String directBuyToken;

    public List<FullOrderForCreateVO> getFullOrderForCreateList() {
        return fullOrderForCreateList;
    }

    public void setFullOrderForCreateList(List<FullOrderForCreateVO> fullOrderForCreateList) {
        this.fullOrderForCreateList = fullOrderForCreateList;
    }

    public String getDirectBuyToken() {
        return directBuyToken;
    }

    public void setDirectBuyToken(String directBuyToken) {
        this.directBuyToken = directBuyToken;
    }
}
