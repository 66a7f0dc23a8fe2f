package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class TradePayParam implements IHttpParam {
}
