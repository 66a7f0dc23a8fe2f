/*
 * Declares market-module launchers for coupon and red-packet pages, plus a coupon-receive dialog.
 * The two pick screens take an Activity and a requestCode, while the list pages need only a
 * Context. The dialog is shown on a FragmentManager the caller supplies and runs the given
 * Runnable when it is dismissed.
 */
package com.renvozo.businessbase.moduleservice;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.renvozo.nortadex.core.bean.item.CouponActivityInstanceVO;
import com.renvozo.nortadex.core.bean.trade.coupon.AvailablePlatformCouponVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.MyRedPacketGroupSummaryVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.RedPacketBaseVO;

import java.util.ArrayList;
import java.util.List;

public interface IMarketProvider extends IBaseProvider {
    String MODULE_NAME = "market";
    String MODULE_PATH = "/market/service";

    /**
     * 我的优惠券页
     *
     * @param context
     */
    void launchPageOfCouponList(Context context);

    /**
     * 领取优惠券页
     *
     * @param context       调用方
     * @param couponDetails 优惠券
     */
    void launchPageOfCouponRecieve(Context context, List<CouponActivityInstanceVO> couponDetails);

    /**
     * The current selection goes in as coupon ids, a List<Long>, unlike the red-packet picker
     * below.
     */
    void launchPageOfCouponPick(Activity activity, List<AvailablePlatformCouponVO> availablePlatformCoupons,
                                List<Long> chooseCouponIds, int requestCode);

    /**
     * The current selection here is a list of RedPacketBaseVO objects, despite the parameter name,
     * passed alongside the group summary.
     */
    void launchPageOfChooseRedpacket(Activity activity, MyRedPacketGroupSummaryVO myRedPacketGroupSummary,
                                     List<RedPacketBaseVO> chooseRedPacketIds, int requestCode);

    /**
     * 领取优惠券的dialog
     *
     * @param dialogShowCoupons 优惠券列表
     */
    void openCouponReceiveDialog(FragmentManager fragmentManager, ArrayList<CouponActivityInstanceVO> dialogShowCoupons, Runnable onDismissListener);

    /**
     * 打开我的红包页
     */
    void launchPageOfMyRedpacket(Context context);

    /**
     * 打开对应tab的我的红包页
     *
     * @param context
     * @param couponStatus
     */
    void launchPageOfMyRedpacket(Context context, String couponStatus);
}
