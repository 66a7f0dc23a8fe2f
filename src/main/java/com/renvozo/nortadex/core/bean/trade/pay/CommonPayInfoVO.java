package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * The backend's answer to a payment request: the channel it prepared (1 Alipay, 2 WeChat), the
 * trade number to validate afterwards, and for WeChat the signed request to hand to the app.
 */
public class CommonPayInfoVO implements IHttpVO {
    private int channel;
    private String tradeNo;
    private WechatParams wechatparams;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public WechatParams getWechatparams() {
        return wechatparams;
    }

    public void setWechatparams(WechatParams wechatparams) {
        this.wechatparams = wechatparams;
    }

    /** WeChat's app-pay request, signed by the backend. */
    public static class WechatParams implements IHttpVO {
        private String appId;
        private String partnerid;
        private String prepayId;
        private String noncestr;
        private String timeStamp;
        private String packageValue;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
