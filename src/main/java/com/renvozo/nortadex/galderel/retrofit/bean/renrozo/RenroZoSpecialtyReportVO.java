/*
 * Groups three nested share blocks for a specialty report. UserShareVO holds the user's skin
 * results, SkinAgeShareBaseVO a base picture with seal text, and SkinAgeShareConfigVO a text and
 * picture that style the score block. The outer class only holds references to these blocks. The
 * config block has a getter but no setter here, and its own fields have getters only, so code
 * outside this class can read that block but never assign it.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class RenroZoSpecialtyReportVO implements IHttpVO {

    private UserShareVO userShareVO;
    private SkinAgeShareBaseVO skinAgeShareBaseVO;
    private SkinAgeShareConfigVO skinAgeShareConfigVO;

    /** The score block's look: its text and background picture. */
    public SkinAgeShareConfigVO getSkinAgeShareConfigVO() {
        return skinAgeShareConfigVO;
    }

    /**
     * Read-only from outside: both fields are private and have getters only.
     */
    public static class SkinAgeShareConfigVO implements IHttpVO {
        private String content;
        private String picUrl;

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public UserShareVO getUserShareVO() {
        return userShareVO;
    }

    public void setUserShareVO(UserShareVO userShareVO) {
        this.userShareVO = userShareVO;
    }

    public SkinAgeShareBaseVO getSkinAgeShareBaseVO() {
        return skinAgeShareBaseVO;
    }

    public void setSkinAgeShareBaseVO(SkinAgeShareBaseVO skinAgeShareBaseVO) {
        this.skinAgeShareBaseVO = skinAgeShareBaseVO;
    }

    /**
     * Skin results shown for one user: a score with its ratio, a skin age, colour and type names,
     * a problem description with a count, and two lists of appropriate and inappropriate entries.
     */
    public static class UserShareVO implements IHttpVO {

        private String useNick;

        /**
         * score is an int and scoreRatio a float; nothing in this class derives one from the
         * other, so both must be set on their own.
         */
        private int score;

        private float scoreRatio;

        private int skinAge;

        private String skinColor;

        private String skinName;

        private String skinQuestionDesc;

        /**
         * The count is stored apart from skinQuestionDesc, so nothing here keeps it in step with
         * that text.
         */
        private int skinQuestionNum;

        /**
         * The list setters keep the caller's list reference as is, so later changes to that list
         * show through the getters; both lists stay null until set.
         */
        private List<String> appropriates;

        private List<String> inappropriates;


        public String getUseNick() {

            return useNick;

        }


        public void setUseNick(String useNick) {

            this.useNick = useNick;

        }


        public int getScore() {

            return score;

        }


        public void setScore(int score) {

            this.score = score;

        }


        public float getScoreRatio() {

            return scoreRatio;

        }


        public void setScoreRatio(float scoreRatio) {

            this.scoreRatio = scoreRatio;

        }


        public int getSkinAge() {

            return skinAge;

        }


        public void setSkinAge(int skinAge) {

            this.skinAge = skinAge;

        }


        public String getSkinColor() {

            return skinColor;

        }


        public void setSkinColor(String skinColor) {

            this.skinColor = skinColor;

        }


        public String getSkinName() {

            return skinName;

        }


        public void setSkinName(String skinName) {

            this.skinName = skinName;

        }


        public String getSkinQuestionDesc() {

            return skinQuestionDesc;

        }


        public void setSkinQuestionDesc(String skinQuestionDesc) {

            this.skinQuestionDesc = skinQuestionDesc;

        }


        public int getSkinQuestionNum() {

            return skinQuestionNum;

        }


        public void setSkinQuestionNum(int skinQuestionNum) {

            this.skinQuestionNum = skinQuestionNum;

        }


        public List<String> getAppropriates() {

            return appropriates;

        }


        public void setAppropriates(List<String> appropriates) {

            this.appropriates = appropriates;

        }


        public List<String> getInappropriates() {

            return inappropriates;

        }


        public void setInappropriates(List<String> inappropriates) {

            this.inappropriates = inappropriates;

        }

    }

    /**
     * Base picture link and seal text for the skin-age share, each a plain get/set pair.
     */
    public static class SkinAgeShareBaseVO implements IHttpVO {

        private String picUrl;

        private String sealContent;


        public String getPicUrl() {

            return picUrl;

        }


        public void setPicUrl(String picUrl) {

            this.picUrl = picUrl;

        }


        public String getSealContent() {

            return sealContent;

        }


        public void setSealContent(String sealContent) {

            this.sealContent = sealContent;

        }

    }
}
