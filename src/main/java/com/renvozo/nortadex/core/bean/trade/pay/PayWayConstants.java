package com.renvozo.nortadex.core.bean.trade.pay;

/**
 * 支付方式常量
 */
public class PayWayConstants {

	/**
	 * 支付宝支付
	 */
	public static final String PAY_WAY_ALIPAY = "PAY_WAY_ALIPAY";

	/**
	 * 微信支付
	 */
	public static final String PAY_WAY_WECHAT = "PAY_WAY_WECHAT";

}
