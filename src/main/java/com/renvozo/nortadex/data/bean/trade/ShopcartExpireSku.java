package com.renvozo.nortadex.data.bean.trade;

/**
 * 过期sku
 */
public class ShopcartExpireSku extends ShopcartSku {

}
