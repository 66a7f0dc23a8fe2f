package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * One entry of the reward balance (/bonus/balances): what it was for, the signed amount, and when.
 */
public class PlanRewardDetailVO implements IHttpVO {
    private String description;
    private String amount;
    private long createTime;

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
