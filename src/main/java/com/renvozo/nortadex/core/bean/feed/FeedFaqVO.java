/*
 * Holds one feed entry as a mutable bean: the author as a UserInfoVO, the text, comment and like
 * counts, and a long id. Each value has a plain getter and setter that store and return it with no
 * checks.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

public class FeedFaqVO implements IHttpVO {
    /**
     * Null until setUserBrief is called, and getUserBrief returns that stored reference, so
     * callers handle null.
     */
    private UserInfoVO userBrief;
    private String content;
    /**
     * The counts are plain ints with no range check, so a negative value is kept as given.
     */
    private int commentCount;
    private int likeCount;
    private long id;

    public UserInfoVO getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(UserInfoVO userBrief) {
        this.userBrief = userBrief;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
