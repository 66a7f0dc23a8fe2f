/*
 * Parameters of an answer to a Q&A item, as an IHttpParam bean. The text is in content, the item
 * it points at is given by targetId and targetType, with a parentId, a commentType and a related
 * user given by relatedType and relatedUserId. Every field is a primitive or a String with plain
 * accessors and no checks, so an id that is never set reads 0 and an unset content reads null.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class TorroTiaQaAnswerParam implements IHttpParam {
    private long parentId;
    private int commentType;
    private long targetId;
    private int targetType;
    /**
     * Stored as given; there is no null, empty or length check here.
     */
    private String content;
    private int relatedType;
    private long relatedUserId;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    public long getRelatedUserId() {
        return relatedUserId;
    }

    public void setRelatedUserId(long relatedUserId) {
        this.relatedUserId = relatedUserId;
    }
}
