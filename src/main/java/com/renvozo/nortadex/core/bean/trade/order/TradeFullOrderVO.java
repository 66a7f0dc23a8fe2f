/*
 * An existing trade order with its sub-orders, held as elements of ConfirmTradeOrderVO's list;
 * hasCross reports whether any sub-order is cross-border.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class TradeFullOrderVO implements IHttpVO {

    /**
     * 序列ID
     */
    private static final long     serialVersionUID = 8397276112607281638L;

    private TradeOrderVO           tradeOrderVO;

    private List<TradeSubOrderVO> tradeSubOrderVOList;

    public TradeOrderVO getTradeOrderVO() {
        return tradeOrderVO;
    }

    public void setTradeOrderVO(TradeOrderVO tradeOrderVO) {
        this.tradeOrderVO = tradeOrderVO;
    }

    public List<TradeSubOrderVO> getTradeSubOrderVOList() {
        return tradeSubOrderVOList;
    }

    public void setTradeSubOrderVOList(List<TradeSubOrderVO> tradeSubOrderVOList) {
        this.tradeSubOrderVOList = tradeSubOrderVOList;
    }

    public boolean hasCross() {
        // The same scan as FullOrderForCreateVO.hasCross. A null list gives false, and the first
        // cross-border sub-order ends the loop with true; the order header is never consulted.
        if (tradeSubOrderVOList != null) {
            for (TradeSubOrderVO tradeSubOrderVO : tradeSubOrderVOList) {
                if (tradeSubOrderVO.isCross()) {
                    return true;
                }
            }
        }
        return false;
    }

}
