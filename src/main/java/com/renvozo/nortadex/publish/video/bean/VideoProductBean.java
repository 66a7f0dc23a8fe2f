/*
 * Builds the request bean for publishing or saving a video. Each factory creates a
 * VideoProductBean of type 2 that holds a one-element list with a VideoDetailRequestListVo, fills
 * in description, location, cover and topics as each variant needs, and stamps it with the current
 * user id from AccountManager. The nested VideoDetailRequestListVo carries the per-video data
 * (size, length, url, tags, filter and beauty settings) and is built by its own factories before
 * being passed to the outer ones. Outer factories that take a VideoDetailRequestListVo use the
 * caller's object itself, so changes such as the url they set are visible to the caller.
 */
package com.renvozo.nortadex.publish.video.bean;

import com.renvozo.nortadex.common.utils.NumberUtils;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import account.AccountManager;

import video.VideoGeometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频商品类.
 *
 */
public class VideoProductBean extends PublishCommonBean implements Serializable {
    /**
     * Package-private and assigned by every factory below; the setter stores the caller's list
     * itself, so later edits to that list show up here.
     */
    List<VideoDetailRequestListVo> detailRequestList;

    public List<VideoDetailRequestListVo> getDetailRequestList() {
        return detailRequestList;
    }

    public void setDetailRequestList(List<VideoDetailRequestListVo> detailRequestList) {
        this.detailRequestList = detailRequestList;
    }

    /**
     * Smallest variant: only url, filter and beauty go into the detail, so size, length and tags
     * stay at their defaults and projectId stays -1.
     */
    public static VideoProductBean patchVideoProductBean(String url, int filterId, boolean isOpenBeauty) {
        List<VideoDetailRequestListVo> details = new ArrayList<>();
        VideoProductBean videoProductBean = new VideoProductBean();
        videoProductBean.setType(2);
        details.add(VideoDetailRequestListVo.patchVideoDetailRequestVo(url, filterId, isOpenBeauty));
        videoProductBean.setDetailRequestList(details);
        videoProductBean.setUserId(AccountManager.getInstance().getUserId());
        return videoProductBean;
    }

    /**
     * Overwrites the url of the passed detail and, the first time that detail comes through,
     * replaces its tags with the list VideoGeometry.scaleTags returns for its size ratio.
     */
    public static VideoProductBean patchVideoProductBean(String content, double lng, double lat, String pubAddress, String videoPreviewPath, String url,
                                                         List<String> topics, VideoDetailRequestListVo requestListVo) {
        List<VideoDetailRequestListVo> details = new ArrayList<>();
        VideoProductBean videoProductBean = new VideoProductBean();
        videoProductBean.setType(2);
        videoProductBean.setDescription(content);
        videoProductBean.setLng(lng);
        videoProductBean.setLat(lat);
        videoProductBean.setPubAddress(pubAddress);
        videoProductBean.setCoverPic(videoPreviewPath);
        videoProductBean.setTopics(topics);
        requestListVo.setUrl(url);
        details.add(requestListVo);
        // 标签只按尺寸比例调整一次
        if (!requestListVo.isAjusted) {
            requestListVo.isAjusted = true;
            // Reads the tagsList field directly, not through getTagsList(), and uses the ratio
            // stored by patchVideoDetailRequestVo; the three-argument factory leaves that ratio at
            // 0.
            List<TagBean> tagBeanList = VideoGeometry.scaleTags(requestListVo.tagsList, requestListVo.getSizeRatio());
            requestListVo.setTagsList(tagBeanList);
        }
        videoProductBean.setDetailRequestList(details);
        videoProductBean.setUserId(AccountManager.getInstance().getUserId());
        return videoProductBean;
    }

    /**
     * Draft variant without cover, thumb time, topics or a url change; the detail is added
     * unchanged and its tags are not scaled here.
     */
    public static VideoProductBean patchVideoProductBean(Date draftDate, long draftId, String content, GeoBean geoBean,
                                                         VideoDetailRequestListVo requestListVo) {
        List<VideoDetailRequestListVo> details = new ArrayList<>();
        VideoProductBean videoProductBean = new VideoProductBean();
        videoProductBean.setType(2);
        videoProductBean.setDraftDate(draftDate);
        videoProductBean.setDraftId(draftId);
        videoProductBean.setDescription(content);
        // A null geoBean is written as coordinates 0, 0 and a null address, so a draft without a
        // location still has explicit values.
        if (geoBean != null) {
            videoProductBean.setLng(geoBean.getLongitude());
            videoProductBean.setLat(geoBean.getLatitude());
            videoProductBean.setPubAddress(geoBean.getMpLocation());
        } else {
            videoProductBean.setLng(0d);
            videoProductBean.setLat(0d);
            videoProductBean.setPubAddress(null);
        }
        details.add(requestListVo);
        videoProductBean.setDetailRequestList(details);
        videoProductBean.setUserId(AccountManager.getInstance().getUserId());
        return videoProductBean;
    }

    /**
     * Fuller draft variant: besides the location handling above, it stores cover, thumb time and
     * topics and, like the second patchVideoProductBean, overwrites the detail's url, but it never
     * scales tags or touches isAjusted.
     */
    public static VideoProductBean patchVideoProductDraftBean(Date draftDate, long draftId, String content, GeoBean geoBean,
                                                              String videoPreviewPath, int thumbTimeAt,
                                                              String url, List<String> pubTopicBeans, VideoDetailRequestListVo requestListVo) {
        List<VideoDetailRequestListVo> details = new ArrayList<>();
        VideoProductBean videoProductBean = new VideoProductBean();
        videoProductBean.setType(2);
        videoProductBean.setDraftDate(draftDate);
        videoProductBean.setDraftId(draftId);
        videoProductBean.setDescription(content);
        if (geoBean != null) {
            videoProductBean.setLng(geoBean.getLongitude());
            videoProductBean.setLat(geoBean.getLatitude());
            videoProductBean.setPubAddress(geoBean.getMpLocation());
        } else {
            videoProductBean.setLat(0d);
            videoProductBean.setLng(0d);
            videoProductBean.setPubAddress(null);
        }
        videoProductBean.setCoverPic(videoPreviewPath);
        videoProductBean.setThumbTimeAt(thumbTimeAt);
        videoProductBean.setTopics(pubTopicBeans);
        requestListVo.setUrl(url);
        details.add(requestListVo);
        videoProductBean.setDetailRequestList(details);
        videoProductBean.setUserId(AccountManager.getInstance().getUserId());
        return videoProductBean;
    }

    /**
     * Per-video part of the request; a new one starts with zero size and length, null url and
     * tags, no beauty, filter 0, projectId -1 and isAjusted false.
     */
    public static class VideoDetailRequestListVo implements Serializable {

        public static final double VIDEO_FAULT_TOLERANT_TIME_LENGTH = 0.6 * 1000;// 数据误差修正
        public static final long DEFAULT_VIDEO_TIME_LENGTH = 10000;
        public static final String DEFAULT_URL = "";
        int width;
        int height;
        long timeLength;// 以毫秒为单位
        String url;
        int ordered;
        List<TagBean> tagsList;
        boolean isOpenBeauty;// 美颜
        int filterId;// 滤镜
        /**
         * -1 is the value kept when no project is given; the nine-argument factory passes it
         * explicitly.
         */
        private long projectId = -1;

        /**
         * Public and mutable: the second patchVideoProductBean sets it to mark that tagsList
         * already holds scaled tags, so the scaling is not repeated.
         */
        public boolean isAjusted;
        /**
         * Set only through the factories or the setter; the three-argument factory leaves it at 0.
         */
        private float sizeRatio;

        String oriUrl;

        public float getSizeRatio() {
            return sizeRatio;
        }

        public void setSizeRatio(float sizeRatio) {
            this.sizeRatio = sizeRatio;
        }

        public VideoDetailRequestListVo() {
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
         * Durations under 10000 ms are returned with 600 ms added; the field keeps the value as set,
         * so repeated calls return the same length. For example, 4000 is returned as about 4600.
         * Values of 10000 or more are returned as set.
         */
        public long getTimeLength() {
            if (timeLength < DEFAULT_VIDEO_TIME_LENGTH) {
                // The double sum is rounded by NumberUtils.round with 1 as its second argument,
                // turned into its string form and parsed back into a long by
                // NumberUtils.parseLong.
                return NumberUtils.parseLong(String.valueOf(NumberUtils.round(timeLength + VIDEO_FAULT_TOLERANT_TIME_LENGTH, 1)));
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

        public String getOriUrl() {
            return oriUrl;
        }

        public void setOriUrl(String oriUrl) {
            this.oriUrl = oriUrl;
        }

        public int getOrdered() {
            return ordered;
        }

        public void setOrdered(int ordered) {
            this.ordered = ordered;
        }

        /**
         * Creates and stores an empty list on the first read when none is set, so callers can add
         * tags to the returned list and those tags stay on this object.
         */
        public List<TagBean> getTagsList() {
            if (this.tagsList == null) {
                this.tagsList = new ArrayList<>();
            }
            return tagsList;
        }

        public void setTagsList(List<TagBean> tagsList) {
            this.tagsList = tagsList;
        }

        public boolean isOpenBeauty() {
            return isOpenBeauty;
        }

        public void setOpenBeauty(boolean openBeauty) {
            isOpenBeauty = openBeauty;
        }

        public int getFilterId() {
            return filterId;
        }

        public void setFilterId(int filterId) {
            this.filterId = filterId;
        }

        public long getProjectId() {
            return projectId;
        }

        public void setProjectId(long projectId) {
            this.projectId = projectId;
        }

        public static VideoDetailRequestListVo patchVideoDetailRequestVo(int width, int height, long timeLength, String url, int ordered,
                                                                         List<TagBean> tags, float sizeRatio, int filterId, boolean isOpenBeauty) {
            // Delegates with projectId -1 and DEFAULT_URL as oriUrl, so only the longer overload
            // needs to list the setters.
            return patchVideoDetailRequestVo(width, height, timeLength, url, ordered, tags, sizeRatio, filterId, isOpenBeauty, -1, DEFAULT_URL);
        }

        public static VideoDetailRequestListVo patchVideoDetailRequestVo(int width, int height, long timeLength, String url, int ordered,
                                                                         List<TagBean> tags, float sizeRatio, int filterId, boolean isOpenBeauty, long projectId,
                                                                         String oriUrl) {
            // Stores tags as the caller's list itself, so a null list stays null until
            // getTagsList() is first called.
            VideoDetailRequestListVo videoDetailRequestListVo = new VideoDetailRequestListVo();
            videoDetailRequestListVo.setWidth(width);
            videoDetailRequestListVo.setHeight(height);
            videoDetailRequestListVo.setTimeLength(timeLength);
            videoDetailRequestListVo.setUrl(url);
            videoDetailRequestListVo.setOrdered(ordered);
            videoDetailRequestListVo.setTagsList(tags);
            videoDetailRequestListVo.setSizeRatio(sizeRatio);
            videoDetailRequestListVo.setFilterId(filterId);
            videoDetailRequestListVo.setOpenBeauty(isOpenBeauty);
            videoDetailRequestListVo.setProjectId(projectId);
            videoDetailRequestListVo.setOriUrl(oriUrl);
            return videoDetailRequestListVo;
        }

        /**
         * Leaves width, height and timeLength at 0, so getTimeLength() takes its under-10000
         * branch, and leaves sizeRatio at 0 for any later tag scaling.
         */
        public static VideoDetailRequestListVo patchVideoDetailRequestVo(String url, int filterId, boolean isOpenBeauty) {
            VideoDetailRequestListVo videoDetailRequestListVo = new VideoDetailRequestListVo();
            videoDetailRequestListVo.setUrl(url);
            videoDetailRequestListVo.setFilterId(filterId);
            videoDetailRequestListVo.setOpenBeauty(isOpenBeauty);
            return videoDetailRequestListVo;
        }
    }
}
