package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.data.http.param.BodyParam;

/**
 * Body of a report (community/report): what is reported (0 post, 1 user, 2 comment), its id and
 * the reason chosen.
 */
public class ReportBody implements BodyParam {

    private final int type;
    private final long id;
    private final String reason;

    public ReportBody(int type, long id, String reason) {
        this.type = type;
        this.id = id;
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
