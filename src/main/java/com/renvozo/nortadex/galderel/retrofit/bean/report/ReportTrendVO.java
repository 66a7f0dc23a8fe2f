package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ReportTrendVO implements IHttpVO {
    private String reports;
    private long endDate;
    private long startDate;

    public String getReports() {
        return reports;
    }

    public void setReports(String reports) {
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
}
