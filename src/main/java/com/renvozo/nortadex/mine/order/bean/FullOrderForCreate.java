/*
 * Serializable request body for creating one order. It holds the order itself, its sub-orders and
 * a receipt request that carries only a title. TradeOrderCreateParams keeps a list of these, so
 * each entry there has its own receipt request.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.List;

public class FullOrderForCreate implements Serializable
{

    private static final long serialVersionUID = 8803413017894699825L;

    private OrderForCreate orderForCreate;

    private List<SubOrderForCreate> subOrderForCreateList;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * directly without the accessors.
     */
    ReceiptRequest receiptRequest;

    public ReceiptRequest getReceiptRequest()
    {
        return receiptRequest;
    }

    public void setReceiptRequest(ReceiptRequest receiptRequest)
    {
        this.receiptRequest = receiptRequest;
    }

    public OrderForCreate getOrderForCreate()
    {
        return orderForCreate;
    }

    public void setOrderForCreate(OrderForCreate orderForCreate)
    {
        this.orderForCreate = orderForCreate;
    }

    public List<SubOrderForCreate> getSubOrderForCreateList()
    {
        return subOrderForCreateList;
    }

    public void setSubOrderForCreateList(List<SubOrderForCreate> subOrderForCreateList)
    {
        this.subOrderForCreateList = subOrderForCreateList;
    }

    /**
     * Static nested, so it serializes without a reference to an outer FullOrderForCreate. It
     * declares no serialVersionUID, so the JVM computes one from the class shape.
     */
    public static class ReceiptRequest implements Serializable
    {
        String title;

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }
}
