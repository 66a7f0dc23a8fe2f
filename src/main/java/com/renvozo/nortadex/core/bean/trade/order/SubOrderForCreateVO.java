/*
 * Sub-order of an order being created. It adds store details, a coupon eligibility flag, a tax
 * rate, a barcode, the activity ids it takes part in and per-activity discount lines to its parent
 * class. FullOrderForCreateVO lists these, and ConfirmTradeOrderVOV2 reads their logistics mode
 * and cross-border flag, both inherited from the parent class.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * <p>
 * 正向提交订单 生成的子订单 视图
 * </p>
 *
 */
public class SubOrderForCreateVO extends SubOrderVO {

    private static final long serialVersionUID = -73942199270739786L;

    /**
     * Defaults to true, so a newly constructed sub-order is eligible for coupons unless it is
     * explicitly set to false.
     */
    private boolean couponUseFlag = true;                // 该子单能否使用优惠券 可以为true

    private String  feature;

    private String  shopName;

    private String  logoPic;

    /**
     * A primitive, so it is 0.0 when never set.
     */
    private double  taxRate;
    
    // 子单参与的全场活动ID集合
    private List<Long> activityIds;

    /**
     * Each entry names an activity instance, a type code and the discount it gave this sub-order.
     * Nothing here checks that these ids match activityIds.
     */
    private List<SubPromotionDetailsBean> subPromotionDetails;

    private String barCode;

    /**
     * @return 该子单能否使用优惠券
     */
    public boolean isCouponUseFlag() {
        return couponUseFlag;
    }

    /**
     * @param couponUseFlag 该子单能否使用优惠券
     */
    public void setCouponUseFlag(boolean couponUseFlag) {
        this.couponUseFlag = couponUseFlag;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public List<Long> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<Long> activityIds) {
        this.activityIds = activityIds;
    }

    public List<SubPromotionDetailsBean> getSubPromotionDetails() {
        return subPromotionDetails;
    }

    public void setSubPromotionDetails(List<SubPromotionDetailsBean> subPromotionDetails) {
        this.subPromotionDetails = subPromotionDetails;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * One per-activity discount line. activityInstanceId is a boxed Long and may be null, while
     * type and discountAmount default to 0.
     */
    public static class SubPromotionDetailsBean implements IHttpVO {

        private Long activityInstanceId;

        private int type;

        private double discountAmount;

        public Long getActivityInstanceId() {
            return activityInstanceId;
        }

        public void setActivityInstanceId(Long activityInstanceId) {
            this.activityInstanceId = activityInstanceId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }
    }
}
