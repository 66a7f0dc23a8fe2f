package com.renvozo.nortadex.core.bean.product.like;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * 点赞、收藏内容的请求体
 */
public class ProductIDParam implements IHttpParam {
    private long productId;

    public ProductIDParam() {
    }

    public ProductIDParam(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /** What the like is for: 1 marks a post liked from a plan's page. */
    private int relatedType;

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }
}
