/*
 * Carries one comment id, fixed by the constructor and readable only.
 */
package com.renvozo.nortadex.core.bean.product.comment;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class CommentDeleteParam implements IHttpParam {
    private long commentId;

    public CommentDeleteParam(long commentId) {
        this.commentId = commentId;
    }

    public long getCommentId() {
        return commentId;
    }
}
