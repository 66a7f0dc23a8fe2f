/*
 * Carries one product id, set by the constructor; there is no setter.
 */
package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ProductDeleteParam implements IHttpParam {
    private long productId;

    public ProductDeleteParam(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }
}
