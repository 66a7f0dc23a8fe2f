package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class CancelOrderParam implements IHttpParam {
}
