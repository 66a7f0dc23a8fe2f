/*
 * Result of a draw as exchanged over HTTP: an optional prize, an activity link string and a
 * description text. Any of the three may be null, because the class does no checks and simply
 * stores and returns what was set.
 */
package com.renvozo.nortadex.core.bean.promotion;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LotteryResultVO implements IHttpVO {

    private GamePrizeVO gamePrizeVO;
    private String activityUrl;
    private String noLotteryDesc;

    public GamePrizeVO getGamePrizeVO() {
        return gamePrizeVO;
    }

    public void setGamePrizeVO(GamePrizeVO gamePrizeVO) {
        this.gamePrizeVO = gamePrizeVO;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getNoLotteryDesc() {
        return noLotteryDesc;
    }

    public void setNoLotteryDesc(String noLotteryDesc) {
        this.noLotteryDesc = noLotteryDesc;
    }
}
