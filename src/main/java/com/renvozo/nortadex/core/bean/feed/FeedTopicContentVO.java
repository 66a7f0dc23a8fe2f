/*
 * Wraps one FeedProductVO with a long id of its own. The id has a getter but no setter, while the
 * product can be read and replaced.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class FeedTopicContentVO implements IHttpVO {
    private long id;
    private FeedProductVO product;

    public long getId() {
        return id;
    }

    public FeedProductVO getProduct() {
        return product;
    }

    public void setProduct(FeedProductVO product) {
        this.product = product;
    }
}
