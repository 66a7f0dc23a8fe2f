/*
 * Request parameter carrying one coupon exchange code, supplied at construction and replaceable
 * through the setter.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ExchangeCouponParam implements IHttpParam{

	private String exchangeCode;

	public ExchangeCouponParam(String exchangeCode) {
		super();
		this.exchangeCode = exchangeCode;
	}
	
	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	
}
