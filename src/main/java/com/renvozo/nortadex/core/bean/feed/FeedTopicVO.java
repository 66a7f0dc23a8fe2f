/*
 * Describes one feed topic: id, name, cover text and pictures, several counters, an ordering code,
 * the users shown for it and its featured contents. No field has @SerializedName, so Gson maps
 * each JSON key to the field name as written. The accessors only store and return values, and a
 * list stays null when its key is missing.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.List;

public class FeedTopicVO implements IHttpVO {

    /**话题id**/
    private long id;
    /**话题名*/
    private String name;
    /**话题描述*/
    private String coverDescription;
    /**话题图片url*/
    private String coverPicUrl;
    /** 创建产品数量*/
    private int disCount;
    /*创建用户数量*/
    private int userCount;
    /*话题产品数量*/
    private int contentCount;
    private int orderType;
    private List<UserInfoVO> userBriefs;
    /** 热门话题产品 */
    private List<FeedTopicContentVO> contents;
    /**话题封面*/
    private String coverPlanUrl;
    /**该话题累积推荐数*/
    private int recommendCount;



    /**
     * Reads coverPlanUrl, a field separate from the one returned by getCoverPicUrl; the two are
     * never copied into each other.
     */
    public String getCoverPlanUrl() {
        return coverPlanUrl;
    }

    public void setCoverPlanUrl(String coverPlanUrl) {
        this.coverPlanUrl = coverPlanUrl;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public List<FeedTopicContentVO> getContents() {
        return contents;
    }

    public void setContents(List<FeedTopicContentVO> contents) {
        this.contents = contents;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverDescription() {
        return coverDescription;
    }

    public void setCoverDescription(String coverDescription) {
        this.coverDescription = coverDescription;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    /**
     * The parameter is named bgPicUrl, but it is stored in coverPicUrl.
     */
    public void setCoverPicUrl(String bgPicUrl) {
        this.coverPicUrl = bgPicUrl;
    }

    public int getDisCount() {
        return disCount;
    }

    public void setDisCount(int disCount) {
        this.disCount = disCount;
    }

    public int getUserCount() {
        return userCount;
    }

    /**
     * The parameter is named useCount, but it is stored in userCount.
     */
    public void setUserCount(int useCount) {
        this.userCount = useCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns the stored list directly; unlike FeedLikeInfoVO.getUserBriefs, it does not create
     * one, so it may return null.
     */
    public List<UserInfoVO> getUserBriefs() {
        return userBriefs;
    }

    public void setUserBriefs(List<UserInfoVO> userVOs) {
        this.userBriefs = userVOs;
    }
}
