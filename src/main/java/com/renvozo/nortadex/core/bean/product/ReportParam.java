package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * Body of a report (community/report): what is reported (0 post, 1 user, 2 comment), its id and
 * the reason chosen.
 */
public class ReportParam implements IHttpParam {

    private final int type;
    private final long id;
    private final String reason;

    public ReportParam(int type, long id, String reason) {
        this.type = type;
        this.id = id;
        this.reason = reason;
    }
}
