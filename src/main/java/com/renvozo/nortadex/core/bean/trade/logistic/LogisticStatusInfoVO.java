package com.renvozo.nortadex.core.bean.trade.logistic;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;

/**
 * The core beans' name for a parcel's shipping state: the same bean as the order pages'
 * mine.order.bean.LogisticStatusInfo.
 */
public class LogisticStatusInfoVO extends LogisticStatusInfo implements IHttpVO {
}
