/*
 * An immutable request body that names a comment by its id, together with the id of the product it
 * belongs to. Both values are fixed when the body is built.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.data.http.param.BodyParam;

/**
 * Body of deleting one's own comment (community/product/comments/delete).
 */
public class CommentDeleteBody implements BodyParam {

    private final long productId;
    private final long commentId;

    public CommentDeleteBody(long productId, long commentId) {
        this.productId = productId;
        this.commentId = commentId;
    }

    public long getProductId() {
        return productId;
    }

    public long getCommentId() {
        return commentId;
    }
}
