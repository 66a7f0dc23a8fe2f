/*
 * Mutable holder with no logic of its own: each field is set and read through its accessor pair,
 * nothing is checked, and any field stays at its default (0 or null) until set.
 */
package com.renvozo.nortadex.galderel.manager.model;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

/**
 * One entry of the skin-care home page's function row (skin test, report, scheme, instrument, my
 * plans), built by BeautyStewardVO.getFunctionModels.
 */
public class FunctionModel {
    /**
     * A plain int with no range check here; the values that tell entries apart come from whoever
     * builds the model.
     */
    private int type;
    private String content;
    private LanvaVoReportVO report;
    private BeautyStewardVO beautyStewardVO;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LanvaVoReportVO getReport() {
        return report;
    }

    public void setReport(LanvaVoReportVO report) {
        this.report = report;
    }

    public BeautyStewardVO getBeautyStewardVO() {
        return beautyStewardVO;
    }

    public void setBeautyStewardVO(BeautyStewardVO beautyStewardVO) {
        this.beautyStewardVO = beautyStewardVO;
    }
}
