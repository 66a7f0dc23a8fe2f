package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ProductDeleteParam implements IHttpParam {
}
