/*
 * Holds a risk grade as a code, a label, tip text and button text, with only getters and setters.
 * BaseLanvaVoReportProblemVO stores one of these as relatedRisk.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PridaZoRiskVO implements IHttpVO {
    //风险等级 code
    private String riskLevelCode;
    //风险等级  Lv3
    private String riskLevel;
    //风险等级提示文本
    private String riskTips;
    //风险等级按钮提示文本
    private String buttonTips;

    /**
     * Returns null until set, so callers comparing it should call equals on their own constant.
     */
    public String getRiskLevelCode() {
        return riskLevelCode;
    }

    public void setRiskLevelCode(String riskLevelCode) {
        this.riskLevelCode = riskLevelCode;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getRiskTips() {
        return riskTips;
    }

    public void setRiskTips(String riskTips) {
        this.riskTips = riskTips;
    }

    public String getButtonTips() {
        return buttonTips;
    }

    public void setButtonTips(String buttonTips) {
        this.buttonTips = buttonTips;
    }
}
