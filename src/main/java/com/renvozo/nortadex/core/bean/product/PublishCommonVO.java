/*
 * Holds the fields shared by image and video publish requests, which the ImageProductParam and
 * VideoProductParam factories fill in. It also supplies initTagSize, which both factories use to
 * move tag coordinates to their anchor points and scale them. It doubles as a Comparator that
 * orders instances by draftId, largest first, so any instance can serve as the sort order for
 * drafts.
 */
package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.product.tag.TagParam;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 发单品 和 发视频的 公共 参数 vo
 */
public class PublishCommonVO implements IHttpVO, Comparator<Object> {
    /**
     * PUBLISH_TYPE_IMAGE and PUBLISH_TYPE_VIDEO are the values the image and video factories store
     * in type.
     */
    public static final int PUBLISH_TYPE_INVALID = -1;
    public static final int PUBLISH_TYPE_IMAGE = 1;
    public static final int PUBLISH_TYPE_VIDEO = 2;
    public static final int PUBLISH_TYPE_GOODS = 3;
    //单品/视频id
    long id = -1;
    /**
     * Both id and userId start at -1 until set; getProductId and setProductId read and write id.
     */
    long userId = -1;
    //0-无关联
    int relatedType;
    List<Long> planIds;
    //从草稿箱发布时，传给服务器
    long draftId;
    //草稿发布时间
    Date draftDate;
    //1-单品，2-视频
    int type;
    String description;

    // 地理位置参数
    Double lng;
    /**
     * Boxed Doubles, so lng and lat stay null unless a factory sees non-zero coordinates.
     */
    Double lat;
    String pubAddress;

    // 话题列表
    List<String> topics;

    // 封面图的 url 地址
    String coverPic;
    int thumbTimeAt;
    // 视频截取的结果地址
    String cutVideoPath;


    public long getProductId() {
        return id;
    }

    public void setProductId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    public List<Long> getPlanIds() {
        return planIds;
    }

    public void setPlanIds(List<Long> planIds) {
        this.planIds = planIds;
    }

    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public Date getDraftDate() {
        return draftDate;
    }

    public void setDraftDate(Date draftDate) {
        this.draftDate = draftDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
            this.description = description;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getPubAddress() {
        return pubAddress;
    }

    public void setPubAddress(String pubAddress) {
        this.pubAddress = pubAddress;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getThumbTimeAt() {
        return thumbTimeAt;
    }

    public void setThumbTimeAt(int thumbTimeAt) {
        this.thumbTimeAt = thumbTimeAt;
    }


    public String getCutVideoPath() {
        return cutVideoPath;
    }

    public void setCutVideoPath(String cutVideoPath) {
        this.cutVideoPath = cutVideoPath;
    }

    /**
     * Shifts each tag to its anchor point and then scales it by ratio, changing the TagParam
     * objects in place and returning them in a new list; the result is empty, never null, when
     * there are no tags.
     */
    public static List<TagParam> initTagSize(List<TagParam> imgTagsList, float ratio) {
        List<TagParam> currentTags = new ArrayList<>();
        // 标签坐标移到锚点位置，再按比例缩放
        if (!CollectionUtils.isEmpty(imgTagsList)) {
            for (TagParam labelData : imgTagsList) {
                labelData.setLocationY((labelData.getLocationY() + labelData.tagHeight / 2));
                // Any position other than "left", including null, takes the right-anchored branch.
                if ("left".equals(labelData.getPosition())) {
                    labelData.setLocationX(labelData.getLocationX() + labelData.tagAnchorWidth / 2);
                } else {
                    labelData.setLocationX(labelData.getLocationX() + labelData.tagWidth - labelData.tagAnchorWidth / 2);
                }
                // Example at ratio 0.5: a left tag at (100, 50) with tagHeight 40 and
                // tagAnchorWidth 20 moves to (110, 70) and ends at (55, 35); the int cast drops
                // fractions, so 105 would become 52.
                labelData.setLocationX((int) (labelData.getLocationX() * ratio));
                labelData.setLocationY((int) (labelData.getLocationY() * ratio));
                currentTags.add(labelData);
            }
        }
        return currentTags;
    }

    /**
     * Casts both arguments, so anything that is not a PublishCommonVO throws ClassCastException;
     * sorting drafts with ids 3, 7 and 5 yields 7, 5, 3.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        final PublishCommonVO lvo = (PublishCommonVO) lhs;
        final PublishCommonVO rvo = (PublishCommonVO) rhs;
        if (lvo.getDraftId() > rvo.getDraftId()) {
            return -1;
        } else if (lvo.getDraftId() < rvo.getDraftId()) {
            return 1;
        } else {
            return 0;
        }
    }
}
