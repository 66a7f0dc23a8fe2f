/*
 * An immutable request body that carries only the id of the product to delete, fixed when the body
 * is built.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.data.http.param.BodyParam;

/**
 * Body of deleting one's own post (community/product/delete).
 */
public class ProductDeleteBody implements BodyParam {

    private final long productId;

    public ProductDeleteBody(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }
}
