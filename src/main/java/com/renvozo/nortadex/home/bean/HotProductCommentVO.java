package com.renvozo.nortadex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot comments shown under a feed product, with the product's comment total.
 */
public class HotProductCommentVO implements Serializable {

    private int total;
    private List<CommentInfo> productCommentVOs;

    public int getTotal() {
        return total;
    }

    public List<CommentInfo> getProductCommentVOs() {
        return productCommentVOs;
    }
}
