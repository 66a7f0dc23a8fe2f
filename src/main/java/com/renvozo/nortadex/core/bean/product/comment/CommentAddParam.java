/*
 * Builds the body of a new comment: the text, the target's id and int type code, a comment type,
 * and a parent id. Every field is set through its own setter, and none is checked.
 */
package com.renvozo.nortadex.core.bean.product.comment;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class CommentAddParam implements IHttpParam {
    private String content;
    private long targetId;
    private int targetType;
    /**
     * An int code that stays 0 unless setCommentType is called.
     */
    private int commentType;
    /**
     * A long that stays 0 until setParentId is called, so a comment sent without it carries
     * parentId 0.
     */
    private long parentId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
