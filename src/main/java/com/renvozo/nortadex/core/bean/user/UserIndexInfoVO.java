/*
 * Holds counters and tips for a user's index page: a product count, a collect count, a report
 * flag, a skin report tip, a collect tip and a question count. update copies fields from another
 * instance in place, so a holder can refresh the same object instead of replacing it.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class UserIndexInfoVO implements IHttpVO {
    private int productCount;// 认领品牌数
    private int collectCount;// 收藏总数
    private boolean hasReport;
    private String skinReportTip;// 肌肤评测tips
    private String collectTip;// 收藏tips
    private int questionCount;//我的问答数量

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * Does nothing when given null, so the current values stay; otherwise each field is
     * overwritten, the strings by reference, even when the source holds 0, false or null. Example:
     * a source with questionCount 0 resets a current 5 to 0.
     */
    public void update(UserIndexInfoVO userIndexInfoVO) {
        if(userIndexInfoVO != null) {
            this.productCount = userIndexInfoVO.productCount;
            this.collectCount = userIndexInfoVO.collectCount;
            this.hasReport = userIndexInfoVO.hasReport;
            this.skinReportTip = userIndexInfoVO.skinReportTip;
            this.collectTip = userIndexInfoVO.collectTip;
            this.collectCount = userIndexInfoVO.collectCount;
            this.questionCount = userIndexInfoVO.questionCount;
        }
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public boolean isHasReport() {
        return hasReport;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }

    public String getSkinReportTip() {
        return skinReportTip;
    }

    public void setSkinReportTip(String skinReportTip) {
        this.skinReportTip = skinReportTip;
    }

    public String getCollectTip() {
        return collectTip;
    }

    public void setCollectTip(String collectTip) {
        this.collectTip = collectTip;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
