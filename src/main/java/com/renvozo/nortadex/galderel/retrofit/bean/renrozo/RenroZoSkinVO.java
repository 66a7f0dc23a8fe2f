/*
 * Header of one skin report: a numeric id and a title, plus two nested parts, a luck report and a
 * specialty report whose share blocks are defined in RenroZoSpecialtyReportVO. All four fields are
 * plain get/set pairs with no checks. The object fields stay null until something sets them, so
 * callers must check both nested parts before reading into them.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class RenroZoSkinVO implements IHttpVO {
    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    private long reportId;
    private String title;
    private RenroZoLuckReportVO luckReport;
    private RenroZoSpecialtyReportVO specialtyReportVO;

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

    public RenroZoLuckReportVO getLuckReport() {
        return luckReport;
    }

    public void setLuckReport(RenroZoLuckReportVO luckReport) {
        this.luckReport = luckReport;
    }

    public RenroZoSpecialtyReportVO getSpecialtyReportVO() {
        return specialtyReportVO;
    }

    public void setSpecialtyReportVO(RenroZoSpecialtyReportVO specialtyReportVO) {
        this.specialtyReportVO = specialtyReportVO;
    }
}
