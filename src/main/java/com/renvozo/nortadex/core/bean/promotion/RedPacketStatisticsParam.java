/*
 * Request parameter carrying only a sub-game id, which defaults to 0 until setSubGameId is called.
 */
package com.renvozo.nortadex.core.bean.promotion;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class RedPacketStatisticsParam implements IHttpParam {

    long subGameId;
    public long getSubGameId() {
        return subGameId;
    }

    public void setSubGameId(long subGameId) {
        this.subGameId = subGameId;
    }
}
