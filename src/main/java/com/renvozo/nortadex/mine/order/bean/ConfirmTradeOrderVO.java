/*
 * Serializable holder that pairs one receiver info object with a list of full trade orders and a
 * direct-buy token string. Every field starts null and is filled only through the setters, and the
 * getters return the stored references themselves.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.List;

public class ConfirmTradeOrderVO implements Serializable
{

    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible field
     * changes. Changing it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = 1001256679791273594L;

    private ReceiverInfoVO receiverInfoVO;

    private List<TradeFullOrderVO> tradeFullOrderVOList;

    private String directBuyToken;

    public ConfirmTradeOrderVO()
    {

    }

    public ReceiverInfoVO getReceiverInfoVO()
    {
        return receiverInfoVO;
    }

    public void setReceiverInfoVO(ReceiverInfoVO receiverInfoVO)
    {
        this.receiverInfoVO = receiverInfoVO;
    }

    public List<TradeFullOrderVO> getTradeFullOrderVOList()
    {
        return tradeFullOrderVOList;
    }

    public void setTradeFullOrderVOList(List<TradeFullOrderVO> tradeFullOrderVOList)
    {
        this.tradeFullOrderVOList = tradeFullOrderVOList;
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
