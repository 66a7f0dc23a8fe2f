package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CommonPayInfoVO implements IHttpVO {
    private String channel;
    private String tradeNo;
    private String wechatparams;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getWechatparams() {
        return wechatparams;
    }

    public void setWechatparams(String wechatparams) {
        this.wechatparams = wechatparams;
    }
}
