/*
 * Detail of one scheme, keyed by code. It holds related capacities with their title, categories
 * that each carry their own ingredient info, a banner list of problem contents, titles for the
 * category and subject sections, and a feed section with head pictures, topics and a participant
 * count. The fields are declared in three groups between the methods. The last group has getters
 * only, so code outside this class can read it but not set it. Nested data runs from Category to
 * BeautySchemeCategoryIngredientVO to CategoryIngredientTypeVO to ItemVO.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

public class PridaZoSchemeDetailVO implements IHttpVO {
    private String relatedCapacityTitle;
    private List<PridaZoRelateAbilityVO> relatedCapacities;
    private String code;
    private List<Category> categories;
    /**
     * A SubjectBannerVO is itself a list wrapper whose SchemeBanner entries declare no fields.
     */
    private SubjectBannerVO problemContents;

    public String getRelatedCapacityTitle() {
        return relatedCapacityTitle;
    }

    public void setRelatedCapacityTitle(String relatedCapacityTitle) {
        this.relatedCapacityTitle = relatedCapacityTitle;
    }

    public List<PridaZoRelateAbilityVO> getRelatedCapacities() {
        return relatedCapacities;
    }

    public void setRelatedCapacities(List<PridaZoRelateAbilityVO> relatedCapacities) {
        this.relatedCapacities = relatedCapacities;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public SubjectBannerVO getProblemContents() {
        return problemContents;
    }

    public void setProblemContents(SubjectBannerVO problemContents) {
        this.problemContents = problemContents;
    }

    /**
     * A category with an id, two icon links named for before and after a click, and its own
     * ingredient info.
     */
    public static class Category implements IHttpVO {

        private long id;

        private String beforeClickIcon;

        private String afterClickIcon;

        private BeautySchemeCategoryIngredientVO categoryIngredientInfo;


        public long getId() {

            return id;

        }


        public void setId(long id) {

            this.id = id;

        }


        public String getBeforeClickIcon() {

            return beforeClickIcon;

        }


        public void setBeforeClickIcon(String beforeClickIcon) {

            this.beforeClickIcon = beforeClickIcon;

        }


        public String getAfterClickIcon() {

            return afterClickIcon;

        }


        public void setAfterClickIcon(String afterClickIcon) {

            this.afterClickIcon = afterClickIcon;

        }


        public BeautySchemeCategoryIngredientVO getCategoryIngredientInfo() {

            return categoryIngredientInfo;

        }


        public void setCategoryIngredientInfo(BeautySchemeCategoryIngredientVO categoryIngredientInfo) {

            this.categoryIngredientInfo = categoryIngredientInfo;

        }

    }

    private String categoryTitle;
    private String subjectTitle;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    private String feedTitle;
    private List<String> userHeadPics;
    private List<FeedTopicVO> topicContents;
    /**
     * A long that reads 0 when unset; it is stored apart from userHeadPics, and nothing here ties
     * it to that list's size.
     */
    private long participateNumber;

    public String getFeedTitle() {
        return feedTitle;
    }

    public List<String> getUserHeadPics() {
        return userHeadPics;
    }

    public List<FeedTopicVO> getTopicContents() {
        return topicContents;
    }

    public long getParticipateNumber() {
        return participateNumber;
    }
}
