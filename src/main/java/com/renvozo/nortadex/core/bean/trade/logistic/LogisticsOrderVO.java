package com.renvozo.nortadex.core.bean.trade.logistic;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LogisticsOrderVO implements IHttpVO {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
