/*
 * Models a beauty analysis result: a list of scored match dimensions, a list of recommended items
 * by third-level category, and a problem code that getWeakestTitle turns into a Chinese label.
 * Each nested type implements IHttpVO and is filled field by field, with the makeupDTO key renamed
 * through Gson's SerializedName. A recommended item gets its picture through its
 * TorroTiaRecommendCosmeticItemVO, so getItemPic follows that class's fallback rules.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 美妆详情
 */
public class TorroTiaAnalysisVO implements IHttpVO {
    private List<TorroTiaAnalysisDimensionVO> matchInfoList;
    private List<TorroTiaAnalysisRecomendItemVO> items;
    /**
     * Matched case-insensitively against the lowercase ProblemCode constants; any other value
     * yields an empty title.
     */
    private String problemCode;

    public String getProblemCode() {
        return problemCode;
    }

    public void setProblemCode(String problemCode) {
        this.problemCode = problemCode;
    }

    public List<TorroTiaAnalysisDimensionVO> getMatchInfoList() {
        return matchInfoList;
    }

    public void setMatchInfoList(List<TorroTiaAnalysisDimensionVO> matchInfoList) {
        this.matchInfoList = matchInfoList;
    }

    public List<TorroTiaAnalysisRecomendItemVO> getItems() {
        return items;
    }

    public void setItems(List<TorroTiaAnalysisRecomendItemVO> items) {
        this.items = items;
    }

    public String getWeakestTitle() {
        // A null or empty code becomes "" because switching on a null String throws
        // NullPointerException; lowercasing lets "HT" match BLACKHEAD and return 黑头.
        String problemCodeLower = TextUtils.isEmpty(problemCode) ? "" : problemCode.toLowerCase();
        String title = "";
        // With no default branch, an unknown code such as "xyz" leaves title as the empty string.
        switch (problemCodeLower) {
            case ProblemCode.ACNE:
                title = "痘痘";
                break;
            case ProblemCode.BLACKHEAD:
                title = "黑头";
                break;
            case ProblemCode.DARK_CIRCLE:
                title = "黑眼圈";
                break;
            case ProblemCode.WRINKLE:
                title = "皱纹";
                break;
            case ProblemCode.SPOT:
                title = "色斑";
                break;
        }
        return title;
    }

    public static class TorroTiaAnalysisDimensionVO implements IHttpVO {
        private String code;
        private Double score;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getScore() {
            // Returns 0 when either the code or the score is missing, which also avoids unboxing a
            // null Double; code null with score 85.0 gives 0, while code "a" with score 85.0 gives
            // 85.0.
            return code == null || score == null ? 0 : score;
        }

        public void setScore(Double score) {
            this.score = score;
        }
    }

    public static class TorroTiaAnalysisRecomendItemVO implements IHttpVO {
        private String thirdCategoryName;
        /**
         * Both ids start at -2 so isDefaultItem can spot an item whose ids were never set; a -2
         * supplied from input is treated the same way.
         */
        private long thirdCategoryId = -2L;
        private long itemId = -2L;
        private double score;
        /**
         * Expected to hold a RecommendStatus value from 1 to 3; it stays 0 when never set.
         */
        private @RecommendStatus int recommendStatus;
        @SerializedName("makeupDTO")
        private TorroTiaRecommendCosmeticItemVO recommendCosmetic;

        public void setRecommendCosmetic(TorroTiaRecommendCosmeticItemVO recommendCosmetic) {
            this.recommendCosmetic = recommendCosmetic;
        }

        public TorroTiaRecommendCosmeticItemVO getRecommendCosmetic() {
            return recommendCosmetic;
        }

        public String getThirdCategoryName() {
            return thirdCategoryName;
        }

        public void setThirdCategoryName(String thirdCategoryName) {
            this.thirdCategoryName = thirdCategoryName;
        }

        public long getThirdCategoryId() {
            return thirdCategoryId;
        }

        public boolean isDefaultItem() {
            // True only when both ids are -2; itemId 5 with thirdCategoryId -2 gives false.
            return itemId == -2 && thirdCategoryId == -2;
        }

        public void setThirdCategoryId(long thirdCategoryId) {
            this.thirdCategoryId = thirdCategoryId;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(@RecommendStatus int recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public String getItemPic() {
            // Returns "" only when no cosmetic is attached; otherwise it returns getPic's result,
            // which can still be null or empty.
            return recommendCosmetic == null ? "" : recommendCosmetic.getPic();
        }
    }


    /**
     * Holds the lowercase problem codes compared in getWeakestTitle; it declares no annotation
     * elements, only constants.
     */
    public @interface ProblemCode {
        String ACNE = "dd";
        String DARK_CIRCLE = "hyq";
        String WRINKLE = "xw";
        String SPOT = "sb";
        String BLACKHEAD = "ht";
    }

    /**
     * Constant holder for the recommendStatus values; it declares no annotation elements.
     */
    public @interface RecommendStatus {
        int STATUS_ONE = 1;
        int STATUS_TWO = 2;
        int STATUS_THREE = 3;
    }
}
