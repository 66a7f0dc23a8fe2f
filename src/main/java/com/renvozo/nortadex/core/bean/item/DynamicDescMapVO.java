/*
 * Response part holding the list of coupon descriptions usable for an item; DynamicItemDetailVO
 * keeps it as its dynamic description map.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class DynamicDescMapVO implements IHttpVO {

	private List<ItemServiceDescVO> couponUse; // 优惠券信息（可用优惠券）

	public List<ItemServiceDescVO> getCouponUse() {
		return couponUse;
	}

	public void setCouponUse(List<ItemServiceDescVO> couponUse) {
		this.couponUse = couponUse;
	}
}
