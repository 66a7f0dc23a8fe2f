/*
 * Request parameter carrying a sub-game id and a unique code, both returned as set; gameSubId
 * defaults to 0 and uniqueCode to null until their setters run.
 */
package com.renvozo.nortadex.core.bean.promotion;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class LotteryPrizeParam implements IHttpParam {

    private long gameSubId;
    private String uniqueCode;

    public long getGameSubId() {
        return gameSubId;
    }

    public void setGameSubId(long gameSubId) {
        this.gameSubId = gameSubId;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
