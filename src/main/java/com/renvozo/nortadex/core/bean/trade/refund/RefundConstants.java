/*
 * Groups refund constants into nested interfaces, which callers reference as
 * RefundConstants.RefundTypeCode.ONLY_REFUND and the like; every field is implicitly public static
 * final.
 */
package com.renvozo.nortadex.core.bean.trade.refund;

public interface RefundConstants {

    interface ByteFlagA {
        byte FLAG_ZERO = 0;
        byte FLAG_ONE = 1;
    }

    interface ByteFlagB {
        byte FLAG_ONE = 1;
        byte FLAG_TWO = 2;
    }

    interface RefundStatusCode {
        int STATUS_10 = 10;
        int STATUS_12 = 12;
        int NEGATIVE_STATUS_10 = -10;

        int STATUS_20 = 20;
        int STATUS_22 = 22;
        int STATUS_24 = 24;
        int STATUS_26 = 26;
        int NEGATIVE_STATUS_20 = -20;

        int NEGATIVE_ONE = -1;
        int NEGATIVE_THREE = -3;
    }

    /**
     * ONLY_REFUND and REFUND_RETURN share their values 1 and 2 with TradeRefundApplyVO's
     * TYPE_ONLY_REFUND and TYPE_REFUND_RETURN, so changing one set alone makes them disagree.
     */
    interface RefundTypeCode {
        //仅退款
        int ONLY_REFUND = 1;
        //退货退款
        int REFUND_RETURN = 2;

        int NEGATIVE_TWO = -2;
        int NEGATIVE_ONE = -1;
        int NEGATIVE_THREE = -3;
    }
}
