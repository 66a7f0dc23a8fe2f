/*
 * Wraps a logistic status bean as a DisplayableItem for the order detail screen. The status is set
 * once in the constructor and only read afterwards.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;

public class OrderDetailLogisticInfo implements DisplayableItem {
    private LogisticStatusInfo mLogisticStatus;

    public OrderDetailLogisticInfo(LogisticStatusInfo logisticStatus) {
        mLogisticStatus = logisticStatus;
    }

    public LogisticStatusInfo getLogisticStatus() {
        return mLogisticStatus;
    }
}
