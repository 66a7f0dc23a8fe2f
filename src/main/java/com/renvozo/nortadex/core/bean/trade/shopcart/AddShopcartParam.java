package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class AddShopcartParam implements IHttpParam {
}
