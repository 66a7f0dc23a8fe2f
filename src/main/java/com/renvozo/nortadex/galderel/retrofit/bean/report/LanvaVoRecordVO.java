package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * One page of the user's skin reports, newest first, and the offset of the next page.
 */
public class LanvaVoRecordVO implements IHttpVO {

    private List<LanvaVoReportVO> list;

    private long offset;

    public List<LanvaVoReportVO> getList() {
        return list;
    }

    public long getOffset() {
        return offset;
    }
}
