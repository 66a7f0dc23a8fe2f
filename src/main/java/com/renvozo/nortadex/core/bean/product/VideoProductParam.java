/*
 * Builds the request body for publishing a video post. patchVideoProductParam fills the shared
 * PublishCommonVO fields and wraps a single VideoDetailRequestListVO in the details list. That
 * detail is built beforehand with patchVideoDetailRequestListVO, which moves tags to their anchors
 * unless they are already adjusted. getTimeLength pads short lengths when read and leaves the
 * stored value untouched.
 */
package com.renvozo.nortadex.core.bean.product;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpParam;
import com.renvozo.nortadex.core.bean.product.plan.PlanSimpleVO;
import com.renvozo.nortadex.core.bean.product.tag.TagParam;

import calc.DecimalMath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoProductParam extends PublishCommonVO implements IHttpParam {

    /**
     * Starts null; the factory sets it to a one-element list.
     */
    List<VideoDetailRequestListVO> details;

    public VideoProductParam() {
    }

    public List<VideoDetailRequestListVO> getDetails() {
        return details;
    }

    public void setDetails(List<VideoDetailRequestListVO> details) {
        this.details = details;
    }

    /**
     * Example: a non-null marqueeName with id 42 yields planIds [42] and relatedType 1; a null one
     * leaves planIds null and relatedType 0.
     */
    public static VideoProductParam patchVideoProductParam(long productID, long userId, String description, double lang,
                                                           double lat, String pubAddress, PlanSimpleVO marqueeName, String videoCoverUrl,
                                                           List<String> topics, VideoDetailRequestListVO detail) {
        VideoProductParam videoProductParam = new VideoProductParam();
        // Set to 0 first so it stays 0 when no plan is given.
        videoProductParam.setRelatedType(0);
        if (marqueeName != null) {
            //关联
            List<Long> planIds = new ArrayList<>();
            planIds.add(marqueeName.getId());
            videoProductParam.setPlanIds(planIds);
            videoProductParam.setRelatedType(1);
        }
        // 视频详情列表
        List<VideoDetailRequestListVO> videoDetailRequestListVOS = new ArrayList<>();
        videoProductParam.setType(PUBLISH_TYPE_VIDEO);
        videoProductParam.setProductId(productID);
        videoProductParam.setUserId(userId);

        videoProductParam.setDescription(description);
        // As for images, both coordinates must be non-zero; a 0.0 on either side leaves lng and
        // lat null.
        if (0.0 != lang && 0.0 != lat) {
            videoProductParam.setLng(lang);
            videoProductParam.setLat(lat);
        }
        if (!TextUtils.isEmpty(pubAddress)) {
            videoProductParam.setPubAddress(pubAddress);
        }
        // 视频封面
        videoProductParam.setCoverPic(videoCoverUrl);
        videoProductParam.setTopics(topics);
        // The list holds exactly this one entry, whatever detail is passed, null included.
        videoDetailRequestListVOS.add(detail);
        videoProductParam.setDetails(videoDetailRequestListVOS);
        return videoProductParam;
    }

    public static class VideoDetailRequestListVO implements Serializable {
        /**
         * Equals 10000; getTimeLength pads only values below it, so a stored 10000 is returned as
         * is.
         */
        public static final long DEFAULT_VIDEO_TIME_LENGTH = 10 * 1000;
        public static final double VIDEO_FAULT_TOLERANT_TIME_LENGTH = 600.0;
        public static final String DEFAULT_URL = "";
        public boolean isAdjusted;
        int height;
        int width;
        // 视频的时长
        long timeLength;
        String url;
        Long id;
        int ordered;
        List<TagParam> tags;
        /**
         * Stored for the request; patchVideoDetailRequestListVO does not use it to scale tags.
         */
        private float sizeRatio;

        public float getSizeRatio() {
            return sizeRatio;
        }

        public void setSizeRatio(float sizeRatio) {
            this.sizeRatio = sizeRatio;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Lengths under 10000 get 600 added and are rounded to one decimal place through
         * DecimalMath. The result is not written back into the field, so repeated calls return the
         * same value. For example, a stored 4000 is passed on as 4600.0
         * before rounding.
         */
        public long getTimeLength() {
            if (timeLength < DEFAULT_VIDEO_TIME_LENGTH) {
                return DecimalMath.parseScaledLong(
                        String.valueOf(DecimalMath.roundToScale(timeLength + VIDEO_FAULT_TOLERANT_TIME_LENGTH, 1)));
            }
            return timeLength;
        }

        public void setTimeLength(long timeLength) {
            this.timeLength = timeLength;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public int getOrdered() {
            return ordered;
        }

        public void setOrdered(int ordered) {
            this.ordered = ordered;
        }

        /**
         * Creates an empty list on first read when tags is null and keeps it in the field, so
         * callers never receive null.
         */
        public List<TagParam> getTags() {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            return tags;
        }

        public void setTags(List<TagParam> tags) {
            this.tags = tags;
        }

        /**
         * Example: unadjusted tags with a left tag at (100, 50), tagHeight 40 and tagAnchorWidth
         * 20 come back at (110, 70), since the scale here is 1.0.
         */
        public static VideoDetailRequestListVO patchVideoDetailRequestListVO(int width, int height, String url, int ordered, long id, long
                timeLength, float sizeRatio, List<TagParam> imgTagsList, boolean isAdjusted) {
            VideoDetailRequestListVO videoDetailRequestListVO = new VideoDetailRequestListVO();
            videoDetailRequestListVO.setWidth(width);
            videoDetailRequestListVO.setHeight(height);
            videoDetailRequestListVO.setUrl(url);
            // Ids of 0 or below leave the boxed id null.
            if (id > 0) {
                videoDetailRequestListVO.setId(id);
            }
            videoDetailRequestListVO.setOrdered(ordered);
            videoDetailRequestListVO.setTimeLength(timeLength);
            videoDetailRequestListVO.setSizeRatio(sizeRatio);
            // Already adjusted tags skip initTagSize, which changes tags in place, so their
            // coordinates are not shifted a second time.
            if (!isAdjusted) {
                imgTagsList = PublishCommonVO.initTagSize(imgTagsList, 1.0f);
            }
            videoDetailRequestListVO.setTags(imgTagsList);
            return videoDetailRequestListVO;
        }
    }
}
