/*
 * One order to create at checkout: an order header, its sub-orders and optional invoice details.
 * hasCross and hasLogistic scan the sub-order list, and ConfirmTradeOrderVOV2.hasCrossItem and
 * hasLogisticModeItem call them for each order. Both stop at the first match and treat a null list
 * as empty.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.io.Serializable;
import java.util.List;

public class FullOrderForCreateVO implements IHttpVO {
    private static final long    serialVersionUID = 8803413017894699825L;

    private OrderForCreateVO     orderForCreate;

    /**
     * The order of this list matters to hasLogistic, which reports the first non-zero mode it
     * meets.
     */
    private List<SubOrderForCreateVO> subOrderForCreateList;
    /**
     * 开票信息：发票抬头，税号
     */
    ReceiptRequest receiptRequest;

    public ReceiptRequest getReceiptRequest() {
        return receiptRequest;
    }

    public void setReceiptRequest(ReceiptRequest receiptRequest) {
        this.receiptRequest = receiptRequest;
    }

    public OrderForCreateVO getOrderForCreate() {
        return orderForCreate;
    }

    public void setOrderForCreate(OrderForCreateVO orderForCreate) {
        this.orderForCreate = orderForCreate;
    }

    public List<SubOrderForCreateVO> getSubOrderForCreateList() {
        return subOrderForCreateList;
    }

    public void setSubOrderForCreateList(List<SubOrderForCreateVO> subOrderForCreateList) {
        this.subOrderForCreateList = subOrderForCreateList;
    }

    /**
     * 有跨境子单
     */
    public boolean hasCross() {
        // A null list gives false; one cross-border sub-order is enough for true, whether or not
        // the header is expired.
        if (subOrderForCreateList != null) {
            for (SubOrderForCreateVO subOrderForCreateVO : subOrderForCreateList) {
                if (subOrderForCreateVO.isCross()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取物流模式
     *
     * @return 0 表示没有带物流模式的子单
     */
    public int hasLogistic() {
        if (subOrderForCreateList != null) {
            for (SubOrderForCreateVO subOrderForCreateVO : subOrderForCreateList) {
                // Sub-orders with mode 0 are passed over. Example: modes [0, 2, 1] return 2.
                if (subOrderForCreateVO.getLogisticsMode() != 0) {
                    return subOrderForCreateVO.getLogisticsMode();
                }
            }
        }
        // Also returned for a null or empty list.
        return 0;
    }

    /**
     * Invoice tax number and title, stored as given with no format check.
     */
    public static class ReceiptRequest implements Serializable {

        String taxNo;
        String title;

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
