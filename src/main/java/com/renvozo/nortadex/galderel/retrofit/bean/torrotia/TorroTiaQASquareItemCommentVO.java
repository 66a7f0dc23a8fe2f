/*
 * One entry of the Q&A square. It holds an id, text, a create time, counts of comments and likes,
 * the flags commented, self and liked, a comment type with a target id, and brief data for an
 * author and a related user. TorroTiaQAQuestionVO extends this class to describe a question, so
 * changes here reach questions too. Every field is a plain get/set pair, so no method keeps the
 * counts and flags consistent with each other.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaQASquareItemCommentVO implements IHttpVO {
    private long id;
    /**
     * The counts are plain ints with unchecked setters; nothing here keeps likeCount in step with
     * liked.
     */
    private int commentCount;
    private int likeCount;
    private boolean commented;
    private boolean self;
    private boolean liked;
    private int commentType;
    private long targetId;
    private String content;
    /**
     * createTime is kept as a String, not a number, so it must be parsed before times can be
     * compared.
     */
    private String createTime;
    /**
     * These two fields hold two separate user briefs; either one is null until it is set.
     */
    private TorroTiaUserBriefVO relatedUserBrief;
    private TorroTiaUserBriefVO userBrief;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    /**
     * This boolean getter is named getSelf, not isSelf, unlike isLiked and isCommented.
     */
    public boolean getSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public TorroTiaUserBriefVO getRelatedUserBrief() {
        return relatedUserBrief;
    }

    public void setRelatedUserBrief(TorroTiaUserBriefVO relatedUserBrief) {
        this.relatedUserBrief = relatedUserBrief;
    }

    public TorroTiaUserBriefVO getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(TorroTiaUserBriefVO userBrief) {
        this.userBrief = userBrief;
    }
}
