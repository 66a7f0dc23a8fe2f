package com.renvozo.nortadex.core.bean.trade.address;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class DeleteAddressParam implements IHttpParam {
}
