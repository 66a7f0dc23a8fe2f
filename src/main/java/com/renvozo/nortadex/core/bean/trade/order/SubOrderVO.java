package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SubOrderVO implements IHttpVO {
}
