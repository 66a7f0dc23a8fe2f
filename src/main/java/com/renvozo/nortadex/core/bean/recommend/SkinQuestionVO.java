/*
 * Holds one skin problem entry from a response, with its type, two title templates, its name and
 * code, a match type and a list of matched items. Several JSON keys map through @SerializedName
 * onto fields with different names, such as "text1" to questionTitlePattern and "code" to
 * skinProblemCode. Callers read the items by position through indexOf, which returns null for a
 * bad index instead of throwing. getSkinProblemName rewrites its own field when read. The code
 * prefix decides whether the problem counts as a skin quality or a skin colour problem.
 */
package com.renvozo.nortadex.core.bean.recommend;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import java.util.List;

import common.CollectionUtils;

/**
 * 皮肤问题VO
 */
public class SkinQuestionVO implements IHttpVO {

    /**
     * The JSON key comes from the annotation, so renaming the Java field is harmless, but changing
     * the string breaks the mapping.
     */
    @SerializedName("type")
    int skinType;// 当前皮肤问题类型

    @SerializedName("text1")
    String questionTitlePattern;

    @SerializedName("text2")
    String relatedItemTitlePattern;

    /**
     * recommendType, questionItemVOS and number carry no annotation, so their JSON keys must equal
     * the field names exactly.
     */
    int recommendType;
    List<QuestionItemVO> questionItemVOS;
    @SerializedName("itemType")
    int skinItemMatchType;
    @SerializedName("name")
    String skinProblemName;

    @SerializedName("code")
    String skinProblemCode;

    int number;

    // 查询提示语
    String suggest;

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public int getSkinItemMatchType() {
        return skinItemMatchType;
    }

    public void setSkinItemMatchType(int skinItemMatchType) {
        this.skinItemMatchType = skinItemMatchType;
    }

    public List<QuestionItemVO> getQuestionItemVOS() {
        return questionItemVOS;
    }

    public void setQuestionItemVOS(List<QuestionItemVO> questionItemVOS) {
        this.questionItemVOS = questionItemVOS;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * Null or empty gives "", so this never returns null. A name that contains 皱纹 but not 眼部皱纹 has
     * every 皱纹 replaced and stored back, so "皱纹" becomes "眼部皱纹". The stored value now contains
     * 眼部皱纹, so later calls skip the rewrite and return it unchanged.
     */
    public String getSkinProblemName() {
        if (TextUtils.isEmpty(skinProblemName)) {
            return "";
        } else if (!skinProblemName.contains("眼部皱纹") && skinProblemName.contains("皱纹")) {
            skinProblemName=skinProblemName.replace("皱纹","眼部皱纹");
                    }
            return skinProblemName;
    }

    /**
     * A null code gives false here and in isSkinColorProblem. The "fz" and "fs" prefixes differ,
     * so no code satisfies both.
     */
    public boolean isSkinQualityProblem() {
        return skinProblemCode != null && skinProblemCode.startsWith("fz");
    }

    public boolean isSkinColorProblem() {
        return skinProblemCode != null && skinProblemCode.startsWith("fs");
    }

    public void setSkinProblemName(String skinProblemName) {
        this.skinProblemName = skinProblemName;
    }

    public String getSkinProblemCode() {
        return skinProblemCode;
    }

    public void setSkinProblemCode(String skinProblemCode) {
        this.skinProblemCode = skinProblemCode;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    /**
     * 获取指定位置的商品
     *
     * @param index 下标
     * @return null-不合法, !null-对应的商品VO
     */
    public QuestionItemVO indexOf(int index) {
        // Any index outside 0 to size-1 gives null. With three items, index 2 returns the last
        // item, and index 3 or -1 returns null.
        int size = CollectionUtils.size(questionItemVOS);
        if (index < 0 || index >= size) {
            return null;
        }
        return questionItemVOS.get(index);
    }

    /**
     * 皮肤测试标题内容模板
     *
     * @return 文案模板
     */
    public String getContentTitlePattern() {
        // This returns the same field as getQuestionTitlePattern.
        return questionTitlePattern;
    }

    /**
     * 关联商品标题模板
     *
     * @return 标题模板
     */
    public String getRelatedItemTitle() {
        // This returns the same field as getRelatedItemTitlePattern.
        return relatedItemTitlePattern;
    }

    public String getQuestionTitlePattern() {
        return questionTitlePattern;
    }

    public void setQuestionTitlePattern(String questionTitlePattern) {
        this.questionTitlePattern = questionTitlePattern;
    }

    public String getRelatedItemTitlePattern() {
        return relatedItemTitlePattern;
    }

    public void setRelatedItemTitlePattern(String relatedItemTitlePattern) {
        this.relatedItemTitlePattern = relatedItemTitlePattern;
    }

    /**
     * 皮肤问题商品类型
     */
    public @interface SkinItemMatchType {
        /**
         * The annotation type serves only as a holder for implicitly public static final int
         * constants. Nothing in this class checks skinItemMatchType against them.
         */
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * 皮肤问题商品VO
     */
    public static class QuestionItemVO extends ItemBriefVO {

        /**
         * The JSON "pv" value is read into a long. "score" is read as a double match score
         * alongside the inherited item fields.
         */
        @SerializedName("pv")
        long itemPv;

        @SerializedName("score")
        double matchScore;

        public long getItemPv() {
            return itemPv;
        }

        public void setItemPv(long itemPv) {
            this.itemPv = itemPv;
        }

        public double getMatchScore() {
            return matchScore;
        }

        public void setMatchScore(double matchScore) {
            this.matchScore = matchScore;
        }
    }

}
