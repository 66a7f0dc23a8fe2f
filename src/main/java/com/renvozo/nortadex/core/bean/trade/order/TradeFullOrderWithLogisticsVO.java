/*
 * Groups one order (TradeOrderVO) with a consignment description and its packages, where each
 * package carries a logistics record and a list of sub-orders. The helper methods walk
 * tradePackageVOList and then each package's sub-order list to derive view data: logistics status
 * rows, an item count, picture paths, and flags for cross, bonded and discounted orders. Each
 * walker treats a null package list, or a null sub-order list inside a package, as empty. The list
 * elements themselves are dereferenced directly, so they must be non-null.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.trade.logistic.LogisticStatusInfoVO;
import com.renvozo.nortadex.core.bean.trade.logistic.LogisticsConsignDescVO;
import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeFullOrderWithLogisticsVO implements IHttpVO {

    private static final long serialVersionUID = 8397276112607281638L;

    private LogisticsConsignDescVO logisticsConsignDescVO;

    private TradeOrderVO tradeOrderVO;

    private List<TradePackageVO> tradePackageVOList;

    public LogisticsConsignDescVO getLogisticsConsignDescVO() {
        return logisticsConsignDescVO;
    }

    public void setLogisticsConsignDescVO(LogisticsConsignDescVO logisticsConsignDescVO) {
        this.logisticsConsignDescVO = logisticsConsignDescVO;
    }

    public TradeOrderVO getTradeOrderVO() {
        return tradeOrderVO;
    }

    public void setTradeOrderVO(TradeOrderVO tradeOrderVO) {
        this.tradeOrderVO = tradeOrderVO;
    }

    public List<TradePackageVO> getTradePackageVOList() {
        return tradePackageVOList;
    }

    public void setTradePackageVOList(List<TradePackageVO> tradePackageVOList) {
        this.tradePackageVOList = tradePackageVOList;
    }

    /**
     * 获取物流状态
     */
    public ArrayList<LogisticStatusInfoVO> getLogisticStatusList() {

        // Builds one row per package that has a logistics order and skips the rest, so three
        // packages with one still unshipped give two rows. A null package list returns an empty
        // list, not null.
        ArrayList<LogisticStatusInfoVO> voList = new ArrayList<LogisticStatusInfoVO>();
        if (getTradePackageVOList() == null) {
            return voList;
        }
        for (TradePackageVO tradePackageVO : getTradePackageVOList()) {
            if (tradePackageVO.getLogisticsOrderVO() == null) {
                continue;
            }
            LogisticStatusInfoVO vo = new LogisticStatusInfoVO();
            // The pay time comes from the order, not the package, so every row repeats the same
            // value, and tradeOrderVO must be set whenever any package has a logistics order.
            vo.setGmtPay(tradeOrderVO.getGmtPay());
            vo.setExpressCompany(tradePackageVO.getLogisticsOrderVO().getExpressCompany());
            vo.setExpressNo(tradePackageVO.getLogisticsOrderVO().getExpressNo());
            vo.setStatus(tradePackageVO.getLogisticsOrderVO().getStatus());
            vo.setDeliverRount(tradePackageVO.getLogisticsOrderVO().getLogisticsRoute());
            voList.add(vo);
        }
        return voList;
    }

    /**
     * 是否有跨境商品
     */
    public boolean hasCrossItems() {
        // Scans packages in list order and returns on the first sub-order whose inherited
        // isCross() is true.
        if (this.tradePackageVOList == null) {
            return false;
        }
        for (TradePackageVO packageVO : tradePackageVOList) {
            if (packageVO.getTradeSubOrderVOList() != null) {
                for (TradeSubOrderVO vo : packageVO.getTradeSubOrderVOList()) {
                    if (vo.isCross()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasCrossAndNormalItems() {
        if (this.tradePackageVOList == null) {
            return false;
        }
        // There is no early return because both kinds may sit in different packages. One package
        // holding a cross item and another holding a normal item gives true, an all-cross order
        // gives false, and null or empty lists leave both flags false.
        boolean hasCross = false;
        boolean hasNormal = false;
        for (TradePackageVO packageVO : tradePackageVOList) {
            if (packageVO.getTradeSubOrderVOList() != null) {
                for (TradeSubOrderVO vo : packageVO.getTradeSubOrderVOList()) {
                    if (vo.isCross()) {
                        hasCross = true;
                    } else {
                        hasNormal = true;
                    }
                }
            }
        }
        return (hasCross && hasNormal);

    }

    /**
     * 商品数量
     */
    public int getItemCount() {
        if (this.tradePackageVOList == null) {
            return 0;
        }
        // Counts sub-order entries across all packages: two packages with 2 and 3 entries give 5.
        int count = 0;
        for (TradePackageVO packageVO : tradePackageVOList) {
            if (packageVO.getTradeSubOrderVOList() != null) {
                count += packageVO.getTradeSubOrderVOList().size();
            }
        }
        return count;
    }

    /**
     * 是否有保税商品
     */
    public boolean hasCrossBondedItems() {
        if (this.tradePackageVOList == null) {
            return false;
        }
        // Uses the same first-match scan as hasCrossItems, but tests isCrossBondedItem() instead.
        for (TradePackageVO packageVO : tradePackageVOList) {
            if (packageVO.getTradeSubOrderVOList() != null) {
                for (TradeSubOrderVO tradeSubOrderVO : packageVO.getTradeSubOrderVOList()) {
                    if (tradeSubOrderVO.isCrossBondedItem()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有优惠
     */
    public boolean hasDiscountIncluded() {
        if (this.tradeOrderVO == null) {
            return false;
        }
        // Only the presence of coupon ids decides this, and no amount is consulted. An id list
        // that CollectionUtils.isEmpty reports as empty counts as no discount.
        return !CollectionUtils.isEmpty(tradeOrderVO.getCouponIds());
    }

    /**
     * 商品图
     */
    public ArrayList<String> getItemPicList() {
        // Unlike the other helpers, a null or empty package list yields null here, so callers must
        // null-check. Packages that exist but have no sub-orders yield an empty list. Otherwise
        // there is one path per sub-order in package order, and null paths are added as they are.
        if (this.tradePackageVOList == null || this.tradePackageVOList.size() == 0) {
            return null;
        }
        ArrayList<String> picList = new ArrayList<String>();
        for (TradePackageVO tradePackageVO : tradePackageVOList) {
            if (tradePackageVO.getTradeSubOrderVOList() != null) {
                for (TradeSubOrderVO tradeSubOrderVO : tradePackageVO.getTradeSubOrderVOList()) {
                    picList.add(tradeSubOrderVO.getShowPicPath());
                }
            }
        }

        return picList;
    }

}
