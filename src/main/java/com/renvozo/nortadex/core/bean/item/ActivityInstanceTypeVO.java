/*
 * Groups item activity instances under one numeric type code and offers predicates that test that
 * code against the constants. DynamicItemDetailVO scans a list of these and uses isRushBuyActivity
 * to pick the rush-buy instance.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 活动信息类型
 * 
 */
public class ActivityInstanceTypeVO implements IHttpVO {

	public static final int RUSH_BUY_ACTIVITY = 1;
	public static final int DISCOUNT_ACTIVITY = 2;
	public static final int RUSH_COUPON = 3;
	public static final int N_MONEY_N_ITEM = 4;
	public static final int FULL_AMOUNT_RETURN = 99;

	/**
	 * Compared against the constants above; a code other than 1, 2 or 3 makes every predicate
	 * return false.
	 */
	private int type;
	private List<ItemActivityInstanceVO> datas;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ItemActivityInstanceVO> getDatas() {
		return datas;
	}

	public void setDatas(List<ItemActivityInstanceVO> datas) {
		this.datas = datas;
	}

	public boolean isRushBuyActivity() {
		return type == RUSH_BUY_ACTIVITY;
	}

	public boolean isDiscountActivity() {
		return type == DISCOUNT_ACTIVITY;
	}

	public boolean isCouponActivity() {
		return type == RUSH_COUPON;
	}
}
