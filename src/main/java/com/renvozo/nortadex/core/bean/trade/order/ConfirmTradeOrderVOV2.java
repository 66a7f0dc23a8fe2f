/*
 * Checkout submission model carrying the address, the orders to create with their sub-orders,
 * coupon, red packet and commission choices, and page hints. Four read-only queries walk
 * fullOrderForCreateList: hasCrossItem and hasUnexpireItem ask whether any order is cross-border
 * and live, or simply live. crossValdateType folds sub-order logistics modes into one
 * CROSS_VALIDATE_* code, and hasLogisticModeItem returns the first non-zero mode.
 * summarizeTotalPrice sums amounts over unexpired orders and then applies commissionUsed, so
 * commissionUsed must be set before it is called. Each query treats a null list as having no
 * orders and changes no state.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import calc.DecimalMath;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.FullAmountActivityInstanceVO;
import com.renvozo.nortadex.core.bean.trade.address.ReceiverInfoVO;
import com.renvozo.nortadex.core.bean.trade.coupon.AvailablePlatformCouponVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.RedPacketBaseVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提交订单信息
 */
public class ConfirmTradeOrderVOV2 implements IHttpVO {

    /**
     * 只包含 EMS
     */
    public static final int                  CROSS_VALIDATE_ONLY_EMS    = 1;

    /**
     * 包含保税和 BC
     */
    public static final int                  CROSS_VALIDATE_BONDED_BC   = 2;

    /**
     * 全包含
     */
    public static final int                  CROSS_VALIDATE_ALL         = 3;

    /**
     * Codes 1 and 2 exist only as constants; no field or method in this class reads them.
     */
    public static final int                  VIP_TYPE_NORMAL = 1;//普通用户
    public static final int                  VIP_TYPE_TRIVAL = 2;//试客

    private String                           directBuyToken;

    private String                           directBuy;

    private ReceiverInfoVO                   receiverInfoDTO;

    /**
     * The list that every query method below walks. Null means no orders, and each element pairs
     * an order header, which may be null or expired, with its sub-order list.
     */
    private List<FullOrderForCreateVO>       fullOrderForCreateList;

    private List<AvailablePlatformCouponVO>  allAvailablePlatformCoupon;

    /**
     * The chosen coupon ids, kept apart from allAvailablePlatformCoupon, which lists the choices;
     * nothing here checks that each chosen id appears among them.
     */
    private List<Long>                       couponIds;

    private String                           orderSource;

    /**
     * 是否支持使用红包
     */
    private boolean                          useRedPackets;

    /**
     * 当前可用的红包
     */
    private List<RedPacketBaseVO>            allAvailableRedPacketList;
    /**
     * 用户指定下单的红包id，为空则不使用
     */
    private List<Long>                       redPackets;

    /**
     * 使用红包的条件说明
     */
    private String                           redPacketUseConditionText;

    /**
     * 是否是新版订单生成
     */
    boolean newVersion;

    /**
     * 使用全场满减活动
     */
    private FullAmountActivityInstanceVO     fullAmountSummaryDTO;

    /**
     * 子订单使用优币
     */
    private BigDecimal                       ziyinPayAmount;

    /**
     * Set only from outside; no method here derives it from the orders.
     */
    private boolean                          hasJdOrder;

    //可提现佣金
    private BigDecimal commissionCanUse;

    //可提现余额
    private BigDecimal commissionBanlance;

    //使用的提现金额，和可提现佣金匹配
    private BigDecimal commissionUsed;

    // 商品清单路径
    private String     freeLogisticsItemsUrl;

    //提单提示
    private HelperMessageVO helperMessageVO;

    //提单页升级提示
    private OrderUpgradeVO upgradeVO;

    /**
     * 是否是秒杀提交订单
     */
    private boolean                          secondKill;

    public boolean isHasJdOrder() {
        return hasJdOrder;
    }

    public void setHasJdOrder(boolean hasJdOrder) {
        this.hasJdOrder = hasJdOrder;
    }

    public BigDecimal getZiyinPayAmount() {
        return ziyinPayAmount;
    }

    public void setZiyinPayAmount(BigDecimal ziyinPayAmount) {
        this.ziyinPayAmount = ziyinPayAmount;
    }

    public FullAmountActivityInstanceVO getFullAmountSummaryDTO() {
        return fullAmountSummaryDTO;
    }

    public void setFullAmountSummaryDTO(FullAmountActivityInstanceVO fullAmountSummaryDTO) {
        this.fullAmountSummaryDTO = fullAmountSummaryDTO;
    }

    public String getRedPacketUseConditionText() {
        return redPacketUseConditionText;
    }

    public void setRedPacketUseConditionText(String redPacketUseConditionText) {
        this.redPacketUseConditionText = redPacketUseConditionText;
    }

    public boolean isUseRedPackets() {
        return useRedPackets;
    }

    public void setUseRedPackets(boolean useRedPackets) {
        this.useRedPackets = useRedPackets;
    }

    public List<Long> getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(List<Long> redPackets) {
        this.redPackets = redPackets;
    }

    public List<RedPacketBaseVO> getAllAvailableRedPacketList() {
        return allAvailableRedPacketList;
    }

    public void setAllAvailableRedPacketList(List<RedPacketBaseVO> allAvailableRedPacketList) {
        this.allAvailableRedPacketList = allAvailableRedPacketList;
    }

    public OrderUpgradeVO getUpgradeVO() {
        return upgradeVO;
    }

    public void setUpgradeVO(OrderUpgradeVO upgradeVO) {
        this.upgradeVO = upgradeVO;
    }

    public HelperMessageVO getHelperMessageVO() {
        return helperMessageVO;
    }

    public void setHelperMessageVO(HelperMessageVO helperMessageVO) {
        this.helperMessageVO = helperMessageVO;
    }

    public BigDecimal getCommissionUsed() {
        return commissionUsed;
    }

    public void setCommissionUsed(BigDecimal commissionUsed) {
        this.commissionUsed = commissionUsed;
    }

    public BigDecimal getCommissionBanlance() {
        return commissionBanlance;
    }

    public void setCommissionBanlance(BigDecimal commissionBanlance) {
        this.commissionBanlance = commissionBanlance;
    }

    public BigDecimal getCommissionCanUse() {
        return commissionCanUse;
    }

    public void setCommissionCanUse(BigDecimal commissionCanUse) {
        this.commissionCanUse = commissionCanUse;
    }

    public String getFreeLogisticsItemsUrl() {
        return freeLogisticsItemsUrl;
    }

    public boolean isSecondKill() {
        return secondKill;
    }

    public void setSecondKill(boolean secondKill) {
        this.secondKill = secondKill;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getDirectBuyToken() {
        return directBuyToken;
    }

    public void setDirectBuyToken(String directBuyToken) {
        this.directBuyToken = directBuyToken;
    }

    public String getDirectBuy() {
        return directBuy;
    }

    public void setDirectBuy(String directBuy) {
        this.directBuy = directBuy;
    }

    public List<AvailablePlatformCouponVO> getAllAvailablePlatformCoupon() {
        return allAvailablePlatformCoupon;
    }

    public void setAllAvailablePlatformCoupon(List<AvailablePlatformCouponVO> allAvailablePlatformCoupon) {
        this.allAvailablePlatformCoupon = allAvailablePlatformCoupon;
    }

    public List<Long> getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(List<Long> couponIds) {
        this.couponIds = couponIds;
    }

    public ReceiverInfoVO getReceiverInfoDTO() {
        return receiverInfoDTO;
    }

    public void setReceiverInfoDTO(ReceiverInfoVO receiverInfoDTO) {
        this.receiverInfoDTO = receiverInfoDTO;
    }

    public List<FullOrderForCreateVO> getFullOrderForCreateList() {
        return fullOrderForCreateList;
    }

    public void setFullOrderForCreateList(List<FullOrderForCreateVO> fullOrderForCreateList) {
        this.fullOrderForCreateList = fullOrderForCreateList;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * 是否存在跨境子单
     * 全是失效子单，不支持跨境
     */
    public boolean hasCrossItem() {
        //没有子单，不支持跨境
        if (fullOrderForCreateList == null) {
            // A null list means no orders and so no cross-border item; an empty list reaches the
            // final false the same way.
            return false;
        }
        //存在跨境子单
        for (FullOrderForCreateVO orderForCreateVO : fullOrderForCreateList) {
            // hasCross is true as soon as any sub-order of this order reports isCross, whatever
            // the header says.
            if (orderForCreateVO.hasCross()) {
                //跨境子单，没有失效
                if (orderForCreateVO.getOrderForCreate() == null || !orderForCreateVO.getOrderForCreate().isExpire()) {
                    // An order with no header counts as live here, unlike hasUnexpireItem, which
                    // requires a header. So a cross-border order without a header returns true,
                    // while one whose header isExpire is skipped and the search goes on.
                    return true;
                }
            }
        }
        // Reached when there are no cross-border orders or every one of them is expired.
        return false;
    }

    /**
     * 根据子单的物流模式，得到跨境跨税商品验证类型
     *
     * @return 0 表示不验证
     */
    public int crossValdateType() {
        //没有子单，不管
        if (fullOrderForCreateList == null) {
            // 0 is the "no validation" result. It is also returned at the end when no sub-order
            // has mode 1, 2 or 3.
            return 0;
        }

        // Both flags collect over every sub-order of every order, expired orders included, because
        // isExpire is never checked in this loop.
        boolean hasBonded = false;
        boolean hasBc = false;
        for (FullOrderForCreateVO orderForCreateVO : fullOrderForCreateList) {
            // An order without a sub-order list is skipped instead of ending the loop.
            if (orderForCreateVO.getSubOrderForCreateList() == null) {
                continue;
            }
            for (SubOrderForCreateVO subOrderForCreateVO : orderForCreateVO.getSubOrderForCreateList()) {
                int logisticsMode = subOrderForCreateVO.getLogisticsMode();
                // Mode 1 sets hasBonded, and modes 2 and 3 set hasBc.
                switch (logisticsMode) {
                    case 1: {
                        hasBonded = true;
                        break;
                    }
                    case 2:
                    case 3: {
                        hasBc = true;
                        break;
                    }
                    // Any other mode, such as 0, leaves both flags unchanged.
                    default: {

                    }
                }
            }

        }
        // The combined case is checked first so that it wins. Example: sub-orders with modes 1 and
        // 3 set both flags and give CROSS_VALIDATE_ALL (3). Modes 1 and 0 give
        // CROSS_VALIDATE_ONLY_EMS (1), and a single mode 2 gives CROSS_VALIDATE_BONDED_BC (2).
        if (hasBonded && hasBc) {
            return CROSS_VALIDATE_ALL;
        }
        if (hasBonded) {
            return CROSS_VALIDATE_ONLY_EMS;
        }
        if (hasBc) {
            return CROSS_VALIDATE_BONDED_BC;
        }
        return 0;
    }

    /**
     * 是否有需要有物流信息的子单
     *
     * @return 第一个有物流模式的子单的物流模式，没有则为 0
     */
    public int hasLogisticModeItem() {
        //没有子单，不支持物流模式
        if (fullOrderForCreateList == null) {
            // A null list has no orders, so no mode.
            return 0;
        }
        //存在物流子单，返回子单物流模式
        for (FullOrderForCreateVO orderForCreateVO : fullOrderForCreateList) {
            // Orders are checked in list order, and each hasLogistic returns the first non-zero
            // mode among its own sub-orders, so the result is the first non-zero mode overall.
            // Example: orders with modes [0,0] and then [0,2,1] return 2. Expired orders are not
            // skipped.
            if (orderForCreateVO.hasLogistic() != 0) {
                return orderForCreateVO.hasLogistic();
            }
        }
        return 0;
    }

    /**
     * 是否存在有效子单
     */
    public boolean hasUnexpireItem() {
        // Unlike hasCrossItem, an entry with a missing order header does not count as live here.
        if (fullOrderForCreateList == null) {
            return false;
        }
        for (FullOrderForCreateVO orderForCreateVO : fullOrderForCreateList) {
            // Returns on the first order whose header exists and is not expired.
            if (orderForCreateVO.getOrderForCreate() != null && !orderForCreateVO.getOrderForCreate().isExpire()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Totals the unexpired orders into a new OrderAmountBreakdown for each call. With a null list
     * it returns the breakdown untouched, and commissionUsed is not applied.
     */
    public OrderAmountBreakdown summarizeTotalPrice() {
        OrderAmountBreakdown amount = new OrderAmountBreakdown();
        if (fullOrderForCreateList == null) {
            return amount;
        }
        for (FullOrderForCreateVO orderForCreate : fullOrderForCreateList) {
            OrderForCreateVO orderForCreateVO = orderForCreate.getOrderForCreate();
            // 只统计未失效的订单
            if (orderForCreateVO == null || orderForCreateVO.isExpire()) {
                // An order with no header, or one flagged expired, adds nothing to any total.
                continue;
            }
            // Each of these lines adds one order getter into one breakdown field through
            // DecimalMath.addDecimal, summed across all live orders. The field-to-getter pairing
            // is exactly as written here.
            amount.discountAmount = DecimalMath.addDecimal(amount.discountAmount ,orderForCreateVO.getDiscountAmount());
            amount.shippingFee = DecimalMath.addDecimal(amount.shippingFee ,orderForCreateVO.getActualPayAmount());
            amount.productAmount = DecimalMath.addDecimal(amount.productAmount ,orderForCreateVO.getBillAmount());
            amount.insuranceFee = DecimalMath.addDecimal(amount.insuranceFee ,orderForCreateVO.getTaxFee());
            amount.couponAmount = DecimalMath.addDecimal(amount.couponAmount ,orderForCreateVO.getRedPackPaid());
            amount.taxAmount = DecimalMath.addDecimal(amount.taxAmount ,orderForCreateVO.getLogisticsFee());
        }

        // After the loop, freightAmount is overwritten with commissionUsed rather than
        // accumulated, and the same amount is subtracted from shippingFee. Example: a summed
        // shippingFee of 100 with commissionUsed 20 ends at 80, with freightAmount 20.
        amount.freightAmount = commissionUsed;
        amount.shippingFee = DecimalMath.subtractDecimal(amount.shippingFee, commissionUsed);
        return amount;
    }
}
