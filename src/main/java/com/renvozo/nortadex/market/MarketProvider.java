package com.renvozo.nortadex.market;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IMarketProvider;
import com.renvozo.nortadex.core.bean.item.CouponActivityInstanceVO;
import com.renvozo.nortadex.core.bean.trade.coupon.AvailablePlatformCouponVO;
import com.renvozo.nortadex.core.bean.trade.coupon.MyCouponItemVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.MyRedPacketGroupSummaryVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.RedPacketBaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The market module's pages for the other modules: my coupons (the /coupon link) and my red
 * packets (the /red-envelope link, on the status tab the link names). Nothing built calls the
 * coupon and red-packet pickers or the receive page and dialog: they do nothing, as the empty
 * provider did.
 */
@Route(path = IMarketProvider.MODULE_PATH)
public class MarketProvider implements IMarketProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchPageOfCouponList(Context context) {
        MyCouponActivity.start(context);
    }

    @Override
    public void launchPageOfCouponRecieve(Context context, List<CouponActivityInstanceVO> couponDetails) {
    }

    @Override
    public void launchPageOfCouponPick(Activity activity, List<AvailablePlatformCouponVO> availablePlatformCoupons,
                                       List<Long> chooseCouponIds, int requestCode) {
    }

    @Override
    public void launchPageOfChooseRedpacket(Activity activity, MyRedPacketGroupSummaryVO myRedPacketGroupSummary,
                                            List<RedPacketBaseVO> chooseRedPacketIds, int requestCode) {
    }

    @Override
    public void openCouponReceiveDialog(FragmentManager fragmentManager, ArrayList<CouponActivityInstanceVO> dialogShowCoupons,
                                        Runnable onDismissListener) {
    }

    @Override
    public void launchPageOfMyRedpacket(Context context) {
        MyRedPacketActivity.start(context, MyCouponItemVO.UNUSED);
    }

    @Override
    public void launchPageOfMyRedpacket(Context context, String couponStatus) {
        int status;
        try {
            status = Integer.parseInt(couponStatus);
        } catch (NumberFormatException e) {
            status = MyCouponItemVO.UNUSED;
        }
        MyRedPacketActivity.start(context, status);
    }
}
