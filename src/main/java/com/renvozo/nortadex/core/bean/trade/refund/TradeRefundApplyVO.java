/*
 * Carries what a refund application needs for one sub-order: the refund amount, hint texts, the
 * refund types on offer, reasons grouped under string keys, allowed return ways and a pickup
 * address. ReasonVO and RefundTypeListBean are the nested list entries. Their toString returns
 * only their display text, so printing or concatenating an entry yields that text.
 */
package com.renvozo.nortadex.core.bean.trade.refund;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.trade.address.ReceiverInfoVO;

import java.util.List;
import java.util.Map;

public class TradeRefundApplyVO implements IHttpVO {

    /**
     * These two equal RefundConstants.RefundTypeCode.ONLY_REFUND and REFUND_RETURN (1 and 2); keep
     * both sets in step.
     */
    public static final int TYPE_ONLY_REFUND = 1;
    public static final int TYPE_REFUND_RETURN  = 2;

    public static final int TYPE_WAY_HOME  = 4;

    /**
     * Primitive ids and the amount default to 0 when never set, so a 0 cannot be told apart from
     * an absent value.
     */
    private long orderId;
    private long subOrderId;
    private String suggestText;
    private double refundAmount;//退款金额
    private String picUploadSuggestText;
    /**
     * Maps a string key to the reasons listed under it; null until set. Each ReasonVO states
     * whether picking it requires a picture upload.
     */
    private Map<String, List<ReasonVO>> reasonMap;

    /**
     * Refund types on offer, each pairing an int code with display text; null until set.
     */
    private List<RefundTypeListBean> refundTypeList;

    /**
     * Boxed Integer codes of the allowed return ways; compare them by value with equals or
     * unboxing, since == on Integer compares references.
     */
    private List<Integer> returnWay;

    private ReceiverInfoVO pickUpAddress;

    public List<Integer> getReturnWay() {
        return returnWay;
    }

    public void setReturnWay(List<Integer> returnWay) {
        this.returnWay = returnWay;
    }

    public ReceiverInfoVO getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(ReceiverInfoVO pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public long getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId( long subOrderId ) {
        this.subOrderId = subOrderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId( long orderId ) {
        this.orderId = orderId;
    }

    public Map<String, List<ReasonVO>> getReasonMap() {
        return reasonMap;
    }

    public void setReasonMap( Map<String, List<ReasonVO>> reasonMap ) {
        this.reasonMap = reasonMap;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount( double refundAmount ) {
        this.refundAmount = refundAmount;
    }

    public String getSuggestText() {
        return suggestText;
    }

    public void setSuggestText( String suggestText ) {
        this.suggestText = suggestText;
    }

    public String getPicUploadSuggestText() {
        return picUploadSuggestText;
    }

    public void setPicUploadSuggestText( String picUploadSuggestText ) {
        this.picUploadSuggestText = picUploadSuggestText;
    }

    public List<RefundTypeListBean> getRefundTypeList() {
        return refundTypeList;
    }

    public void setRefundTypeList(List<RefundTypeListBean> refundTypeList) {
        this.refundTypeList = refundTypeList;
    }

    /**
     * One selectable reason. needUploadPic defaults to false, so a reason asks for pictures only
     * when the data sets it to true.
     */
    public static class ReasonVO implements IHttpVO {
        private String reason;
        private boolean needUploadPic;

        public String getReason() {
            return reason;
        }

        public void setReason( String reason ) {
            this.reason = reason;
        }

        public boolean isNeedUploadPic() {
            return needUploadPic;
        }

        public void setNeedUploadPic( boolean needUploadPic ) {
            this.needUploadPic = needUploadPic;
        }

        /**
         * Returns the raw reason, which is null when none was set; string concatenation then
         * prints "null" for that entry.
         */
        @Override
        public String toString() {
            return reason;
        }
    }

    /**
     * One offered refund type. typeStatus is its int code and typeStatusDesc its label; typeStatus
     * defaults to 0 when absent.
     */
    public static class RefundTypeListBean implements IHttpVO{

        private int typeStatus;
        private String typeStatusDesc;

        public int getTypeStatus() {
            return typeStatus;
        }

        public void setTypeStatus(int typeStatus) {
            this.typeStatus = typeStatus;
        }

        public String getTypeStatusDesc() {
            return typeStatusDesc;
        }

        public void setTypeStatusDesc(String typeStatusDesc) {
            this.typeStatusDesc = typeStatusDesc;
        }

        /**
         * Returns the label alone, so a list of these prints as their descriptions; it is null
         * when no label was set.
         */
        @Override
        public String toString() {
            return typeStatusDesc;
        }
    }

}
