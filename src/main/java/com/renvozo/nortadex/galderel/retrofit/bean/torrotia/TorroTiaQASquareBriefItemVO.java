/*
 * Extends TorroTiaQAQuestionVO with the list of comments under a square item; the list is null
 * when never set.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import java.util.List;

/**
 * 这是广场的item
 */
public class TorroTiaQASquareBriefItemVO extends TorroTiaQAQuestionVO{
    private List<TorroTiaQASquareItemCommentVO> comments;

    public List<TorroTiaQASquareItemCommentVO> getComments() {
        return comments;
    }

    public void setComments(List<TorroTiaQASquareItemCommentVO> comments) {
        this.comments = comments;
    }
}
