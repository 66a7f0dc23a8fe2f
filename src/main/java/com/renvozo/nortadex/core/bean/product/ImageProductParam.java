/*
 * Builds the request body for publishing an image post. patchImgProductParam turns each edited
 * image into an ImgDetailRequestListVO with size, 1-based order, url and rescaled tags, then fills
 * the shared publish fields inherited from PublishCommonVO. The i-th edit and the i-th uploaded
 * name are paired by position. patchImgFilterEditParam builds the per-image edit input that feeds
 * this step.
 */
package com.renvozo.nortadex.core.bean.product;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpParam;
import com.renvozo.nortadex.core.bean.product.tag.TagParam;

import common.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageProductParam extends PublishCommonVO implements IHttpParam {

    /**
     * Starts null; the factory sets it to a list, which is empty when there are no edits.
     */
    List<ImgDetailRequestListVO> details;

    public ImageProductParam() {
    }

    public List<ImgDetailRequestListVO> getDetails() {
        return details;
    }

    public void setDetails(List<ImgDetailRequestListVO> details) {
        this.details = details;
    }

    /**
     * Example: two edits, resultList [a.jpg, b.jpg] and prefix P give details ordered 1 and 2 with
     * urls Pa.jpg and Pb.jpg, and coverPic Pa.jpg.
     */
    public static ImageProductParam patchImgProductParam(long productId, long userId, String description, double lang,
                                                         double lat, String pubAddress, List<Long> planIds,
                                                         String imgPrefix, List<String> resultList,
                                                         List<String> topics, List<ImgFilterEditParam> imgEditsList) {
        ImageProductParam imageProductParam = new ImageProductParam();
        imageProductParam.setProductId(productId);
        // 图片详情列表
        List<ImgDetailRequestListVO> imgDetailRequestListVOS = new ArrayList<>();
        // With no edits the details list stays empty and no cover is set.
        if (!CollectionUtils.isEmpty(imgEditsList)) {
            for (int i = 0; i < imgEditsList.size(); i++) {
                ImgDetailRequestListVO imgDetailRequestListVO = new ImgDetailRequestListVO();
                imgDetailRequestListVO.setWidth(imgEditsList.get(i).getWidth());
                imgDetailRequestListVO.setHeight(imgEditsList.get(i).getHeight());
                // Order is 1-based, so the first image gets 1.
                imgDetailRequestListVO.setOrdered(i + 1);
                // Ids of 0 or below leave the boxed Long id null.
                if (imgEditsList.get(i).getId() > 0) {
                    imgDetailRequestListVO.setId(imgEditsList.get(i).getId());
                }
                // Tag positions are shifted to their anchors and scaled by this image's ratio,
                // which defaults to 1; the TagParam objects are changed in place.
                imgDetailRequestListVO.setTags(initTagSize(imgEditsList.get(i).getLabelDataList(),
                        imgEditsList.get(i).getRatio()));
                // Without upload results no url and no cover are set; otherwise resultList is read
                // at the same index i as imgEditsList.
                if (resultList != null && resultList.size() != 0) {
                    imgDetailRequestListVO.setUrl(imgPrefix + resultList.get(i));
                    if (i == 0) {
                        // 第一张图作为封面
                        imageProductParam.setCoverPic(imgPrefix + resultList.get(i));
                    }
                }
                imgDetailRequestListVOS.add(imgDetailRequestListVO);
            }
        }
        imageProductParam.setType(PublishCommonVO.PUBLISH_TYPE_IMAGE);
        imageProductParam.setUserId(userId);
        imageProductParam.setDescription(description);
        // Both coordinates must be non-zero to be stored; lang 116.4 with lat 0.0 leaves lng and
        // lat both null.
        if (0.0 != lang && 0.0 != lat) {
            imageProductParam.setLng(lang);
            imageProductParam.setLat(lat);
        }
        // Null or empty addresses leave pubAddress null.
        if (!TextUtils.isEmpty(pubAddress)) {
            imageProductParam.setPubAddress(pubAddress);
        }
        // relatedType is 0 with no plans and 1 with plans, and planIds is stored only in the
        // related case.
        if (CollectionUtils.isEmpty(planIds)) {
            //无关联
            imageProductParam.setRelatedType(0);
        } else {
            //关联
            imageProductParam.setRelatedType(1);
            imageProductParam.setPlanIds(planIds);
        }
        imageProductParam.setTopics(topics);
        imageProductParam.setDetails(imgDetailRequestListVOS);
        return imageProductParam;
    }

    /**
     * One image entry in the request: size, url, 1-based order, optional id and its tags.
     */
    public static class ImgDetailRequestListVO implements Serializable {
        int width;
        int height;
        String url;
        int ordered;
        Long id;
        List<TagParam> tags;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getOrdered() {
            return ordered;
        }

        public void setOrdered(int ordered) {
            this.ordered = ordered;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public List<TagParam> getTags() {
            return tags;
        }

        public void setTags(List<TagParam> tags) {
            this.tags = tags;
        }
    }

    /**
     * Per-image edit input read by patchImgProductParam; ratio starts at 1, so tags are unscaled
     * unless a ratio is set, and the tag list starts empty rather than null.
     */
    public static class ImgFilterEditParam implements Serializable {
        private float ratio = 1f;
        private int width;
        private int height;
        private long id;
        // 标签集合
        private List<TagParam> mLabelDataList = new ArrayList<>();

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public List<TagParam> getLabelDataList() {
            return mLabelDataList;
        }

        /**
         * Replaces the list reference, so passing null makes getLabelDataList return null.
         */
        public void setLabelDataList(List<TagParam> labelDataList) {
            mLabelDataList = labelDataList;
        }
    }

    /**
     * Copies its arguments into a new ImgFilterEditParam; filterEditID becomes the id that
     * patchImgProductParam keeps only when positive.
     */
    public static ImgFilterEditParam patchImgFilterEditParam(int width, int height, long filterEditID,
                                                             List<TagParam> labelDataList, float ratio) {
        ImgFilterEditParam imgFilterEditParam = new ImgFilterEditParam();
        imgFilterEditParam.setWidth(width);
        imgFilterEditParam.setHeight(height);
        imgFilterEditParam.setId(filterEditID);
        imgFilterEditParam.setLabelDataList(labelDataList);
        imgFilterEditParam.setRatio(ratio);
        return imgFilterEditParam;
    }
}
