/*
 * Request parameters for a paid-membership order, holding a product id, a payment channel and
 * coupon data, all set through the constructor. The nested CouponParam bundles a coupon code with
 * a price and is carried inside the outer object.
 */
package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * 超级化妆顾问付费用户订单支付参数
 */
public class SuperVipPayParam implements IHttpParam {

    // 商品id
    private Long productId;
    // 支付渠道
    private int channel;
    // 优惠券参数
    private CouponParam couponRequest;

    /**
     * This is the only constructor, so every instance needs all three values up front. The coupon
     * object is stored as given and may be null.
     */
    public SuperVipPayParam(Long productId, int channel, CouponParam couponRequest) {
        this.productId = productId;
        this.channel = channel;
        this.couponRequest = couponRequest;
    }

    public CouponParam getCouponRequest() {
        return couponRequest;
    }

    public void setCouponRequest(CouponParam couponRequest) {
        this.couponRequest = couponRequest;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    // 优惠券参数
    public static class CouponParam implements IHttpParam {

        // 优惠券码
        private String couponCode;
        // 优惠券价格
        private Float couponPrice;

        /**
         * Because CouponParam is static it can be built without an outer instance. The price is a
         * Float, so a value such as 0.1 is held only approximately in binary floating point.
         */
        public CouponParam(String couponCode, Float couponPrice) {
            this.couponCode = couponCode;
            this.couponPrice = couponPrice;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        /**
         * A boxed Float may be null, and unboxing null into a float throws NullPointerException.
         */
        public Float getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(Float couponPrice) {
            this.couponPrice = couponPrice;
        }
    }
}
