/*
 * Top-level order creation request: a list of FullOrderForCreate entries, each holding one order,
 * plus a direct-buy token string. Both start null, and no serialVersionUID is declared.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.List;

public class TradeOrderCreateParams implements Serializable
{

    /**
     * Stored and returned by reference, so later changes to the passed list show up here.
     */
    private List<FullOrderForCreate> fullOrderForCreateList;

    private String directBuyToken;

    public List<FullOrderForCreate> getFullOrderForCreateList()
    {
        return fullOrderForCreateList;
    }

    public void setFullOrderForCreateList(List<FullOrderForCreate> fullOrderForCreateList)
    {
        this.fullOrderForCreateList = fullOrderForCreateList;
    }

    public String getDirectBuyToken()
    {
        return directBuyToken;
    }

    public void setDirectBuyToken(String directBuyToken)
    {
        this.directBuyToken = directBuyToken;
    }
}
