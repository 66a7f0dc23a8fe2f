package com.renvozo.nortadex.core.bean.trade.coupon;

/*
* 可用的平台优惠券
* */
public class AvailablePlatformCouponVO extends  MyCouponItemVO {
}
