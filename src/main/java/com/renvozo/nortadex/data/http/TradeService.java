package com.renvozo.nortadex.data.http;

import com.renvozo.nortadex.core.bean.trade.address.DeleteAddressParam;
import com.renvozo.nortadex.core.bean.trade.order.CancelOrderParam;
import com.renvozo.nortadex.core.bean.trade.pay.TradePayParam;
import com.renvozo.nortadex.core.bean.trade.shopcart.AddShopcartParam;
import com.renvozo.nortadex.data.http.param.trade.ShopCartActionBodyParam;
import com.renvozo.nortadex.data.http.param.trade.ShopCartSubmitBodyParam;
import com.renvozo.nortadex.mine.order.bean.AddressItem;
import com.renvozo.nortadex.mine.order.bean.AlipaySignOrderInfo;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.EditAddressBean;
import com.renvozo.nortadex.mine.order.bean.ExpressCompanyVO;
import com.renvozo.nortadex.mine.order.bean.LogisticInfoItem;
import com.renvozo.nortadex.mine.order.bean.ReceiptInfo;
import com.renvozo.nortadex.mine.order.bean.RefundApplyParams;
import com.renvozo.nortadex.mine.order.bean.RefundReturnParams;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.UserOrderStatus;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderCreateParams;
import com.renvozo.nortadex.mine.order.bean.TradeRefundDTO;
import com.renvozo.nortadex.mine.order.bean.ValidateAlipayParams;
import com.renvozo.nortadex.mine.order.bean.ValidateAlipayResponse;
import com.renvozo.nortadex.mine.order.bean.WechatPayOrderInfo;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * The cart's requests in the data/http family (results for ResponseCallback), beside the core
 * NortadexMainApi, which names the same paths with the core beans.
 */
public interface TradeService {

    @GET("trade/shopcart")
    Call<RetrofitResult<ShopcartVO>> getShopcart();

    /** Quantity changes (UPDATE) and removals (DELETE) of cart rows. */
    @POST("trade/shopcart/goods/delete")
    Call<RetrofitResult<Object>> editShopcart(@Body ShopCartActionBodyParam param);

    /** The chosen cart rows, answered with the order to confirm. */
    @POST("trade/shopcart/submit")
    Call<RetrofitResult<ConfirmTradeOrderVO>> submitShopcart(@Body ShopCartSubmitBodyParam param);

    @GET("community/user_address_page")
    Call<RetrofitResult<List<AddressItem>>> getAddressList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** Answers the new address's id. */
    @POST("community/user_address/add")
    Call<RetrofitResult<Long>> addAddress(@Body AddressItem address);

    @POST("community/user_address")
    Call<RetrofitResult<Object>> editAddress(@Body EditAddressBean address);

    @POST("community/user_address/delete")
    Call<RetrofitResult<Object>> deleteAddress(@Body DeleteAddressParam param);

    /** The signed order string for paying the orders with the Alipay app. */
    @POST("trade/pay/alipay")
    Call<RetrofitResult<AlipaySignOrderInfo>> payByAlipay(@Body TradePayParam param);

    /** Sends the Alipay app's result to be checked; a valid one marks the orders paid. */
    @POST("trade/pay/alipay/validate")
    Call<RetrofitResult<ValidateAlipayResponse>> validateAlipayPay(@Body ValidateAlipayParams params);

    @POST("trade/pay/wechat")
    Call<RetrofitResult<WechatPayOrderInfo>> payByWechat(@Body TradePayParam param);

    /** A SKU bought at once, answered with the order to confirm. */
    @POST("trade/goods/buy")
    Call<RetrofitResult<ConfirmTradeOrderVO>> buyGoods(@Body AddShopcartParam param);

    /** Creates the confirmed orders, unpaid. */
    @POST("trade/order/confirm")
    Call<RetrofitResult<List<TradeFullOrderVO>>> createOrders(@Body TradeOrderCreateParams params);

    @GET("trade/order/all")
    Call<RetrofitResult<List<TradeFullOrderWithLogisticsVO>>> getAllOrders(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** The orders in the same tab as status: waiting for payment, to be shipped, shipped or done. */
    @GET("trade/order/query")
    Call<RetrofitResult<List<TradeFullOrderWithLogisticsVO>>> queryOrdersByStatus(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("status") int status);

    @GET("trade/order/status/count")
    Call<RetrofitResult<List<UserOrderStatus>>> getOrderStatusList();

    @GET("trade/order/detail")
    Call<RetrofitResult<TradeFullOrderWithLogisticsVO>> getOrderDetail(@Query("orderId") long orderId);

    @GET("trade/order/receipt")
    Call<RetrofitResult<ReceiptInfo>> getOrderReceipt(@Query("tradeId") long tradeId);

    @POST("trade/order/cancel")
    Call<RetrofitResult<Object>> cancelOrder(@Body CancelOrderParam param);

    /** The user whose home page is the shop's. */
    @GET("trade/shop/home")
    Call<RetrofitResult<Long>> getShopHomePage(@Query("shopId") long shopId);

    /** The refund of a sub-order (the after-sale screen). */
    @GET("trade/refund/query")
    Call<RetrofitResult<TradeRefundDTO>> getRefundBySubTradeId(@Query("subTradeId") long subTradeId);

    /** Applies for a refund; answers the refund's id. */
    @POST("trade/refund/submit")
    Call<RetrofitResult<Long>> submitRefund(@Body RefundApplyParams params);

    /** The parcel of goods sent back for a refund. */
    @POST("trade/refund/consign")
    Call<RetrofitResult<Boolean>> consignRefund(@Body RefundReturnParams params);

    @GET("trade/refund/express/list")
    Call<RetrofitResult<List<ExpressCompanyVO>>> getExpressCompanies();

    /** One parcel's logistics record. */
    @GET("logistics/query/v2/logisticsId")
    Call<RetrofitResult<LogisticInfoItem>> getLogisticInfo(@Query("logisticsId") long logisticsId);
}
