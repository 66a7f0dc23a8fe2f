/*
 * Order confirmation payload carrying a delivery address, a list of TradeFullOrderVO orders and,
 * for a direct purchase, a checkout token. It has only accessors, so keeping these fields
 * consistent with each other is up to whoever fills it.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.trade.address.ReceiverInfoVO;

import java.util.List;

public class ConfirmTradeOrderVO implements IHttpVO {

    private static final long     serialVersionUID = 1001256679791273594L;

    /**
     * 如果直接购买，会有结算token
     */
    private String                directBuyToken;

    // 收货地址
    private ReceiverInfoVO        receiverInfoVO;

    /**
     * Each element holds an order header plus its sub-orders, and TradeFullOrderVO.hasCross can be
     * asked per element; null until set.
     */
    private List<TradeFullOrderVO> tradeFullOrderVOList;

    public ReceiverInfoVO getReceiverInfoVO() {
        return receiverInfoVO;
    }

    public void setReceiverInfoVO(ReceiverInfoVO receiverInfoVO) {
        this.receiverInfoVO = receiverInfoVO;
    }

    public List<TradeFullOrderVO> getTradeFullOrderVOList() {
        return tradeFullOrderVOList;
    }

    public void setTradeFullOrderVOList(List<TradeFullOrderVO> tradeFullOrderVOList) {
        this.tradeFullOrderVOList = tradeFullOrderVOList;
    }

    public String getDirectBuyToken() {
        return directBuyToken;
    }

    public void setDirectBuyToken(String directBuyToken) {
        this.directBuyToken = directBuyToken;
    }

}
