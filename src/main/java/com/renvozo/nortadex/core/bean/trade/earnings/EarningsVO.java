/*
 * Describes one earnings record: the item it came from, when it was created, the amount in data as
 * a BigDecimal, and an int type. Extra fields hold an order id, a product name, a quantity, a
 * commission charge, the amount actually drawn and a new-member flag. Values are only stored and
 * returned; no method checks or derives them.
 */
package com.renvozo.nortadex.core.bean.trade.earnings;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

/**
 * 单条收益详情VO
 */
public class EarningsVO implements IHttpVO {

    /**
     * Values for type. The numbers are not consecutive (1 to 5, then 7, 9, 12 and 14), so treating
     * type as a range or an array index would misread it.
     */
    public final static int TYPE_PAY = 1;
    public final static int TYPE_EXPIRE = 2;
    public final static int TYPE_WAIT_GET = 3;
    public final static int TYPE_REFUND = 4;
    public final static int TYPE_CANCEL = 5;
    public final static int TYPE_AWARD = 7;
    public final static int TYPE_HAS_GET = 9;
    public final static int TYPE_AWARD_VIP = 12;
    public final static int TYPE_WITHDRAW_CASH_SUCC = 14;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EarningsMarker {
    }

    /**
     * 商品id
     */
    private long itemId;
    /**
     * 创建时间
     */
    private long gmtCreated;
    /**
     * 商品url
     */
    private String itemUrl;
    /**
     * 商品标题
     */
    private String itemBref;
    /**
     * 收益金额
     */
    private BigDecimal data;
    /**
     * 收益类型
     */
    private int type;
    /**
     * 订单id
     */
    private Long orderId;
    /**
     * 商品中文名称
     */
    private String productNameZH;
    /**
     * 商品数量
     */
    private int quantity;
    /**
     * 手续费
     */
    private BigDecimal commissionCharge;

    /**
     * 实际提现
     */
    private BigDecimal actualDraw;

    /**
     * 是否新用户
     */
    private boolean newMember;

    public EarningsVO() {
    }

    /**
     * Sets only six fields: orderId, commissionCharge and actualDraw stay null, quantity stays 0
     * and newMember stays false. gmtCreated comes first and itemId third, and both are long, so
     * swapping them at a call site compiles without error.
     */
    public EarningsVO(long gmtCreated, int type, long itemId, String itemUrl, String itemBref, BigDecimal data) {
        this.gmtCreated = gmtCreated;
        this.type = type;
        this.itemId = itemId;
        this.itemUrl = itemUrl;
        this.itemBref = itemBref;
        this.data = data;
    }

    public BigDecimal getActualDraw() {
        return actualDraw;
    }

    public void setActualDraw(BigDecimal actualDraw) {
        this.actualDraw = actualDraw;
    }

    public BigDecimal getCommissionCharge() {
        return commissionCharge;
    }

    public void setCommissionCharge(BigDecimal commissionCharge) {
        this.commissionCharge = commissionCharge;
    }

    public boolean isNewMember() {
        return newMember;
    }

    public void setNewMember(boolean newMember) {
        this.newMember = newMember;
    }

    /**
     * orderId is a boxed Long and may be null, while itemId is a primitive that defaults to 0.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getProductNameZH() {
        return productNameZH;
    }

    public void setProductNameZH(String productNameZH) {
        this.productNameZH = productNameZH;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getItemBref() {
        return itemBref;
    }

    public void setItemBref(String itemBref) {
        this.itemBref = itemBref;
    }

    public BigDecimal getData() {
        return data;
    }

    public void setData(BigDecimal data) {
        this.data = data;
    }
}
