/*
 * A request body for posting a comment, filled through setters with the product id, text, type and
 * related user id. commentId is a boxed Long, so it can stay null, while the primitive fields are
 * 0 if never set.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.data.http.param.BodyParam;

/**
 * Body of a new comment or reply (community/product/comments).
 */
public class CommentReply implements BodyParam {

    private long productId;
    private String content;
    private int type;
    private long relatedUserId;
    private Long commentId;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRelatedUserId(long relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }
}
