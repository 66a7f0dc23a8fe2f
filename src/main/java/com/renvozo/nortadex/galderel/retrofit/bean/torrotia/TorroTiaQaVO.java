/*
 * One Q&A comment as the server sends it: its text, creation time, the author's and a related
 * user's briefs, its own id, the id and type of its target, and its comment type. subComments
 * holds children of this same class, so a thread can nest to any depth. The briefs, content and
 * subComments are plain references with no default, so each may be null when not set.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TorroTiaQaVO implements IHttpVO {
    /**
     * A raw long; this class states no unit or clock for it.
     */
    private long createTime;
    private String content;
    private TorroTiaUserBriefVO userBrief;
    private TorroTiaUserBriefVO relatedUserBrief;
    /**
     * Children are TorroTiaQaVO too, so each child may carry its own subComments; nothing here
     * initialises the list, so it can be null.
     */
    private List<TorroTiaQaVO> subComments;
    private long id;
    private long targetId;
    private int targetType;
    private int commentType;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TorroTiaUserBriefVO getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(TorroTiaUserBriefVO userBrief) {
        this.userBrief = userBrief;
    }

    public TorroTiaUserBriefVO getRelatedUserBrief() {
        return relatedUserBrief;
    }

    public void setRelatedUserBrief(TorroTiaUserBriefVO relatedUserBrief) {
        this.relatedUserBrief = relatedUserBrief;
    }

    public List<TorroTiaQaVO> getSubComments() {
        return subComments;
    }

    public void setSubComments(List<TorroTiaQaVO> subComments) {
        this.subComments = subComments;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
