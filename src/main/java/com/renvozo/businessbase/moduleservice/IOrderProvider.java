/*
 * Declares the order module's screens and pickers: order lists, confirmation, detail, addresses
 * and logistics. Most methods launch a page from a Context. The address and area pickers instead
 * run inside a FragmentActivity and return their result through AddressSelectCallback or
 * AreaPickCallback. One detail overload takes an Activity with a requestCode.
 */
package com.renvozo.businessbase.moduleservice;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.renvozo.businessbase.model.BaseArea;
import com.renvozo.nortadex.core.bean.trade.address.AddressItemVO;
import com.renvozo.nortadex.core.bean.trade.logistic.LogisticStatusInfoVO;
import com.renvozo.nortadex.core.bean.trade.logistic.LogisticsConsignDescVO;
import com.renvozo.nortadex.core.bean.trade.order.ConfirmTradeOrderVOV2;
import com.renvozo.nortadex.core.bean.trade.order.UserOrderStatusCountVO;

import java.util.ArrayList;

public interface IOrderProvider extends IBaseProvider {

    String MODULE_NAME = "order";
    String MODULE_PATH = "/order/service";

    /**
     * 订单列表 路由：PageName=me_orders
     */
    void launchPageOfMyOrder(Context context, int pageType);

    /**
     * 订单列表 路由：PageName=my_sellers_order
     */
    void launchPageOfMyTraderOrder(Context context, int orderNum, UserOrderStatusCountVO orderCount);


    /**
     * 订单确认
     * @param confirmOrder 传入订单信息
     */
    void launchPageOfOrderConfirm(Context context, ConfirmTradeOrderVOV2 confirmOrder);

    /**
     * 订单详情
     * @param context
     * @param orderId 订单Id
     */
    void launchPageOfOrderDetail(Context context, long orderId);

    /**
     * 订单详情
     * @param activity
     * @param orderId 订单Id
     * @param requestCode
     */
    void launchPageOfOrderDetail(Activity activity, long orderId, int requestCode);

    /**
     * This overload of launchPageOfOrderConfirm also carries the item id and quantity, and
     * liveInfoId is a boxed Long, so its type admits null.
     */
    void launchPageOfOrderConfirm(Context context, ConfirmTradeOrderVOV2 confirmOrder, long itemId, int quantity, Long liveInfoId);

    /**
     * The caller passes the current address list, and the choice comes back through
     * AddressSelectCallback, as onAddressSelected with the picked item or as onCancel.
     */
    void showSelectAddressFragment(FragmentActivity fragmentActivity, ArrayList<AddressItemVO> currentAddress, AddressSelectCallback callback);

    /**
     * 地址选择回调
     */
    interface AddressSelectCallback {

        /**
         * 取消
         */
        void onCancel();

        /**
         * 选择某一地址
         *
         * @param selectAddressItem
         */
        void onAddressSelected(AddressItemVO selectAddressItem);

    }
    /**
     * 我的地址
     * @param context
     */
    void launchPageOfMyAddressList(Context context);

    /**
     * 添加修改收货地址
     *
     * @param fragmentActivity
     * @param prov
     * @param city
     * @param areaCallback
     */
    void showChooseAddressFragment(FragmentActivity fragmentActivity, String prov, String city, AreaPickCallback areaCallback);
    /**
     * Reports four BaseArea levels, province down to street, whereas showChooseAddressFragment is
     * seeded with only province and city as strings.
     */
    public interface AreaPickCallback {
        /**
         * 选择的地址
         *
         * @param prov
         * @param city
         * @param area
         * @param street
         */
        void onAreaPicked(BaseArea prov, BaseArea city, BaseArea area, BaseArea street);
    }

    /**
     * 物流详情
     */
    void launchPageOfLogisticsInfo(Context context, ArrayList<LogisticStatusInfoVO> logisticStatusInfoList, LogisticsConsignDescVO consignDesc);
}
