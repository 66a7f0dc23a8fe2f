package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class AccessTokenVO implements IHttpVO {
}
