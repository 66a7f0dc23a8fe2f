package com.renvozo.nortadex.mine.order.delegate;

import android.content.Context;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;

/**
 * The state of an order in words, from its status: 0 and 5 waiting for payment, 10 and 20 waiting
 * to be shipped, 40 shipped, 80 received, 100 done.
 */
public class OrderHintProvider {

    public static String getOrderHint(Context c, TradeOrderVO order) {
        switch (order.getStatus()) {
            case 0:
            case 5:
                return c.getString(R.string.mine_order_status_wait_pay);
            case 10:
            case 20:
                return c.getString(R.string.mine_order_status_wait_ship);
            case 40:
                return c.getString(R.string.mine_order_status_shipped);
            case 80:
                return c.getString(R.string.mine_order_status_received);
            case 100:
                return c.getString(R.string.mine_order_status_done);
            default:
                return "";
        }
    }

    /**
     * The line under the state on the order's page: only an order waiting for payment has one
     * (its payment window, which the page then counts down); empty otherwise.
     */
    public static String getHintText(Context c, TradeOrderVO order) {
        int status = order.getStatus();
        return status == 0 || status == 5 ? c.getString(R.string.order_detail_hint_wait_pay_after15) : "";
    }
}
