/*
 * Builds the request body for sharing an image post. It has one detail entry per edited image,
 * plus the post-wide fields inherited from PublishCommonBean. patchImageProductBean walks
 * filteredList by index and copies each image's width and height. It gives each entry a 1-based
 * order and rescales its tags with VideoGeometry.scaleTags using that image's ratio. It also pairs
 * the image with the uploaded URL at the same index in picUrlList, prefixed with coverPath, and
 * the first such URL also becomes the post's cover picture.
 */
package com.renvozo.nortadex.publish.image.bean;

import common.CollectionUtils;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import account.AccountManager;

import video.VideoGeometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片分享信息
 * 继承 PublishCommonBean
 */
public class ImageProductBean  extends PublishCommonBean implements Serializable {
    /**
     * Holds one entry per image, in the same order as the edited list the factory received.
     */
    List<ImgDetailRequestListVo> detailRequestList;

    public List<ImgDetailRequestListVo> getDetailRequestList() {
        return detailRequestList;
    }

    public void setDetailRequestList(List<ImgDetailRequestListVo> list) {
        detailRequestList = list;
    }

    /*
    * @content     发布内容
    * @lng         经度
    * @lat         纬度
    * @pubAddress  发布地址
    * @coverPath   图片 URL 前缀
    * @picUrlList  上传返回的URL数据
    * @topics      topic list
    * @filteredList 输出数据
    * */
    public static ImageProductBean patchImageProductBean(String content, double lng, double lat,
                                                         String pubAddress, String coverPath, List<String> picUrlList,
                                                         List<String> topics, List<ImgFilterEditModel> filteredList) {
        ImageProductBean mImageProductBean = new ImageProductBean();

        // filteredList must be non-null, because its size drives the loop; an empty list yields an
        // empty detail list and no cover picture.
        List<ImgDetailRequestListVo> detailRequestListVos = new ArrayList<>();
        // picUrlList is read with the same index i, so when it is non-empty it needs at least as
        // many entries as filteredList, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < filteredList.size(); i++) {
            ImgDetailRequestListVo mVo = new ImgDetailRequestListVo();
            mVo.setWidth(filteredList.get(i).getWidth());
            mVo.setHeight(filteredList.get(i).getHeight());
            // Order is 1-based: three images get ordered values 1, 2 and 3.
            mVo.setOrdered(i + 1);

            // 设置标签数据
            mVo.setTagsList(VideoGeometry.scaleTags(filteredList.get(i).getLabelDataList(), filteredList.get(i).getRatio()));

            // 获得 URL
            if (!CollectionUtils.isEmpty(picUrlList)) {
                // The URL is a plain string concatenation: with coverPath "img/" and picUrlList
                // ["a.jpg", "b.jpg"], image 0 gets "img/a.jpg" and image 1 gets "img/b.jpg".
                mVo.setUrl(coverPath + picUrlList.get(i));
                // Only the first image sets the cover; when picUrlList is null or empty, no entry
                // gets a URL and the cover stays unset.
                if (i == 0) {
                    mImageProductBean.setCoverPic(coverPath + picUrlList.get(i));
                }
            }
            detailRequestListVos.add(mVo);
        }

        // Type 1 is the same value the draft factory of FinalImgsBean sets.
        mImageProductBean.setType(1);
        mImageProductBean.setDescription(content);
        mImageProductBean.setLng(lng);
        mImageProductBean.setLat(lat);
        mImageProductBean.setPubAddress(pubAddress);
        mImageProductBean.setTopics(topics);
        mImageProductBean.setDetailRequestList(detailRequestListVos);
        mImageProductBean.setUserId(AccountManager.getInstance().getUserId());

        return mImageProductBean;
    }


    /***************************    内部类  *****************************/

    public static class ImgDetailRequestListVo implements Serializable {
        public final static String DEFAULT_URL = "";

        /**
         * Prefix plus uploaded name, filled only when upload URLs were supplied.
         */
        String url;     // 图片URL
        int width;      // 图片宽度
        int height;     // 图片高度
        /**
         * Position of the image in the post, starting at 1.
         */
        int ordered;    // 顺序排序
        /**
         * Tags already rescaled by the image's ratio when built by the factory; the getter for
         * this list is named getTags.
         */
        List<TagBean> tagsList;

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

        public List<TagBean> getTags() {
            return tagsList;
        }

        public void setTagsList(List<TagBean> list) {
            tagsList = list;
        }
    }
}
