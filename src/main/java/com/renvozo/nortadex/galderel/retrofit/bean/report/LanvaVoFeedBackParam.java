package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

/**
 * The user's feedback on a report: each item, marked exact or with what is actually so.
 */
public class LanvaVoFeedBackParam implements IHttpParam {

    private long reportId;

    private List<LanvaVoFeedBackVO.FeedBackItemVO> items;

    public LanvaVoFeedBackParam(long reportId, List<LanvaVoFeedBackVO.FeedBackItemVO> items) {
        this.reportId = reportId;
        this.items = items;
    }
}
