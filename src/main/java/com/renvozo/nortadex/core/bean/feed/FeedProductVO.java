/*
 * Describes one post in the feed. It holds the author (userBrief and userId), a cover picture,
 * image details, topics and linked plans, the text and place of posting, and a creation time. It
 * also holds like, collect and comment counts with the viewer's liked and collected flags, plus
 * int type and orderType codes. Every field has one plain getter and setter. No method keeps
 * related fields consistent, so callers that change one value must update its partner themselves.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.product.like.ProductLikedUserVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class FeedProductVO implements IHttpVO {
    private String coverPic;
    /**
     * The author as a full UserInfoVO; userId holds a long for the author separately, and nothing
     * here keeps the two in step.
     */
    private UserInfoVO userBrief;
    /**
     * Each FeedProductDetailVO is one image with its url, size and tags; the list is null until
     * set.
     */
    private List<FeedProductDetailVO> details;
    private int type;
    /**
     * The viewer's own like flag, stored apart from the likes count.
     */
    private boolean liked;
    private String description;
    private String pubAddress;
    /**
     * Null until set, like every list on this bean.
     */
    private List<FeedTopicVO> topics;
    /**
     * A long that stays 0 until set; nothing here converts or formats it.
     */
    private long gmtCreate;
    private int likes;
    private int collectNum;
    /**
     * Each FeedPlanInfoVO gives a plan's id, name, validity and completed count.
     */
    private List<FeedPlanInfoVO> planInfos;
    private int commentNum;
    private ProductLikedUserVO productLikedUserVO;
    private long id;
    private int orderType;
    private boolean collected;
    private long userId;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public UserInfoVO getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(UserInfoVO userBrief) {
        this.userBrief = userBrief;
    }

    public List<FeedProductDetailVO> getDetails() {
        return details;
    }

    public void setDetails(List<FeedProductDetailVO> details) {
        this.details = details;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only the flag. For example, with liked false and likes 4, a caller that likes the
     * post also calls setLikes(5), or the count shown stays at 4.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubAddress() {
        return pubAddress;
    }

    public void setPubAddress(String pubAddress) {
        this.pubAddress = pubAddress;
    }

    public List<FeedTopicVO> getTopics() {
        return topics;
    }

    public void setTopics(List<FeedTopicVO> topics) {
        this.topics = topics;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Stored as given; nothing ties it to liked or prevents it from going below 0.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public List<FeedPlanInfoVO> getPlanInfos() {
        return planInfos;
    }

    public void setPlanInfos(List<FeedPlanInfoVO> planInfos) {
        this.planInfos = planInfos;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public ProductLikedUserVO getProductLikedUserVO() {
        return productLikedUserVO;
    }

    public void setProductLikedUserVO(ProductLikedUserVO productLikedUserVO) {
        this.productLikedUserVO = productLikedUserVO;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * Changes only the flag, not collectNum. Collecting with collectNum 2 needs a separate
     * setCollectNum(3).
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
