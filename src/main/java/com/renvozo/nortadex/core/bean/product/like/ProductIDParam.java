package com.renvozo.nortadex.core.bean.product.like;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ProductIDParam implements IHttpParam {
    private int relatedType;
    private int commentType;
    private long targetId;
    private int targetType;
    private long relatedUserId;
    private String content;

    public int getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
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

    public long getRelatedUserId() {
        return relatedUserId;
    }

    public void setRelatedUserId(long relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
