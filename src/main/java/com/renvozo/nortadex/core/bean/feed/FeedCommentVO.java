/*
 * Bean for one comment, marked as IHttpVO: its id, like state and count, the writer's UserInfoVO
 * and a second, related UserInfoVO, a type number, the text and a creation time. Every field has a
 * plain getter and setter with no checks, so unset objects stay null and unset numbers stay 0.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class FeedCommentVO implements IHttpVO {
    private long id;
    /**
     * liked and likeCount are separate fields; setting one does not change the other, so whoever
     * toggles a like must update both.
     */
    private boolean liked;
    private int likeCount;
    private UserInfoVO userBrief;
    /**
     * A bare int; no values for it are defined in this bean.
     */
    private int commentType;
    /**
     * Kept apart from userBrief and may be null when a comment names no second user.
     */
    private UserInfoVO relatedUserBrief;
    private String content;
    /**
     * A long with no unit stated here.
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public UserInfoVO getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(UserInfoVO userBrief) {
        this.userBrief = userBrief;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public UserInfoVO getRelatedUserBrief() {
        return relatedUserBrief;
    }

    public void setRelatedUserBrief(UserInfoVO relatedUserBrief) {
        this.relatedUserBrief = relatedUserBrief;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
