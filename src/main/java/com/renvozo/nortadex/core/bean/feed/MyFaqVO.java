/*
 * Extends FeedFaqVO with a list of MyFaqCommentVO comments, which is stored as given and stays
 * null until set.
 */
package com.renvozo.nortadex.core.bean.feed;

import java.util.List;

public class MyFaqVO extends FeedFaqVO {

    private List<MyFaqCommentVO> comments;

    public List<MyFaqCommentVO> getComments() {
        return comments;
    }

    public void setComments(List<MyFaqCommentVO> comments) {
        this.comments = comments;
    }
}
