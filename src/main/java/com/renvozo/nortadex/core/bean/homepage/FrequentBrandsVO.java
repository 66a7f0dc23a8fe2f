package com.renvozo.nortadex.core.bean.homepage;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class FrequentBrandsVO implements IHttpVO {
}
