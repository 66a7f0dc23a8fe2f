/*
 * Empty request parameter that groups two nested, field-less request bodies, each its own
 * IHttpParam.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class SearchParam implements IHttpParam {

    /** 品牌搜索的请求体 */
    public static class BrandParam implements IHttpParam {
    }

    /** 商品搜索的请求体 */
    public static class ItemParam implements IHttpParam {
    }
}
