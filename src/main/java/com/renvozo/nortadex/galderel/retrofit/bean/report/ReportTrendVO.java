/*
 * A trend across several skin reports: a list of TrendVO entries plus a start and an end time held
 * as longs. Each entry holds an id, a creation time, a score, a skin age, skin and colour names,
 * and the names of skin problems. Every field is a plain get/set pair, so nothing orders the
 * entries or checks them against the time range.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class ReportTrendVO implements IHttpVO {
    private List<TrendVO> reports;
    /**
     * Both times are primitive longs with no unit stated here, and they read 0 when unset. Nothing
     * checks that startDate is not after endDate.
     */
    private long endDate;
    private long startDate;

    public List<TrendVO> getReports() {
        return reports;
    }

    public void setReports(List<TrendVO> reports) {
        this.reports = reports;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public static class TrendVO implements IHttpVO {

        private long id;

        /**
         * gmtCreate is a boxed Long, unlike the primitive id, so it can be null; unboxing a null
         * into a long throws NullPointerException.
         */
        private Long gmtCreate;

        private int score;

        private int skinAge;

        private String skinName;

        private String skinColorName;

        /**
         * Holds names only; the number of problems is the list's size, and the list stays null
         * until set.
         */
        private List<String> skinQuestionNames;


        public long getId() {

            return id;

        }


        public void setId(long id) {

            this.id = id;

        }


        public Long getGmtCreate() {

            return gmtCreate;

        }


        public void setGmtCreate(Long gmtCreate) {

            this.gmtCreate = gmtCreate;

        }


        public int getScore() {

            return score;

        }


        public void setScore(int score) {

            this.score = score;

        }


        public int getSkinAge() {

            return skinAge;

        }


        public void setSkinAge(int skinAge) {

            this.skinAge = skinAge;

        }


        public String getSkinName() {

            return skinName;

        }


        public void setSkinName(String skinName) {

            this.skinName = skinName;

        }


        public String getSkinColorName() {

            return skinColorName;

        }


        public void setSkinColorName(String skinColorName) {

            this.skinColorName = skinColorName;

        }


        public List<String> getSkinQuestionNames() {

            return skinQuestionNames;

        }


        public void setSkinQuestionNames(List<String> skinQuestionNames) {

            this.skinQuestionNames = skinQuestionNames;

        }

    }
}
