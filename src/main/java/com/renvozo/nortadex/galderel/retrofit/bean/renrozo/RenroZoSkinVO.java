package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class RenroZoSkinVO implements IHttpVO {
    private long reportId;
    private String title;
    private String luckReport;
    private String specialtyReportVO;

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLuckReport() {
        return luckReport;
    }

    public void setLuckReport(String luckReport) {
        this.luckReport = luckReport;
    }

    public String getSpecialtyReportVO() {
        return specialtyReportVO;
    }

    public void setSpecialtyReportVO(String specialtyReportVO) {
        this.specialtyReportVO = specialtyReportVO;
    }
}
