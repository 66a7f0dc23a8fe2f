package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class SearchParam implements IHttpParam {
}
