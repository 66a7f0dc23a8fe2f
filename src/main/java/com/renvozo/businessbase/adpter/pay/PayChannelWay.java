package com.renvozo.businessbase.adpter.pay;

/**
 * One way to pay in the pay-channel list: the channel number the backend takes (1 Alipay, 2 WeChat,
 * 3 UnionPay) and the name shown.
 */
public class PayChannelWay {
    public static final int CHANNEL_ALIPAY = 1;
    public static final int CHANNEL_WECHAT = 2;
    public static final int CHANNEL_UNIONPAY = 3;

    private final int channel;
    private final String name;

    public PayChannelWay(int channel, String name) {
        this.channel = channel;
        this.name = name;
    }

    public int getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }
}
