package com.renvozo.nortadex.core.bean.mpcategory.brands;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class HotBrandsVO implements IHttpVO {
}
