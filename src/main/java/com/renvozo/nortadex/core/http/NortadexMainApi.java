/*
 * Declares the client side of the main server's HTTP API for cart, orders, payment, refunds,
 * addresses, logistics, membership and brokerage earnings, as a Retrofit interface whose
 * implementation is built from the annotations. Each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it. Each response is parsed into a RetrofitResult
 * around the named payload type. Paths with a leading slash resolve from the host root, while the
 * others are appended to the base URL's path. Several body and result types are shared, so an
 * order object returned by one call can be posted to the next.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemServiceDescVO;
import com.renvozo.nortadex.core.bean.recommend.BannerVO;
import com.renvozo.nortadex.core.bean.trade.address.AddressItemVO;
import com.renvozo.nortadex.core.bean.trade.address.DeleteAddressParam;
import com.renvozo.nortadex.core.bean.trade.address.EditAddressParam;
import com.renvozo.nortadex.core.bean.trade.address.ReceiverInfoVO;
import com.renvozo.nortadex.core.bean.trade.earnings.EarningsDescMapVO;
import com.renvozo.nortadex.core.bean.trade.earnings.EarningsVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberBasicInfoVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberPayResultVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberProductVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberRelationVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberShareInfoVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberStageDetailVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MemberValidateVO;
import com.renvozo.nortadex.core.bean.trade.earnings.MyEarningsVO;
import com.renvozo.nortadex.core.bean.trade.earnings.WithdrawConfVO;
import com.renvozo.nortadex.core.bean.trade.logistic.LogisticsInfoVO;
import com.renvozo.nortadex.core.bean.trade.order.CancelOrderParam;
import com.renvozo.nortadex.core.bean.trade.order.CommentGameVO;
import com.renvozo.nortadex.core.bean.trade.order.ConfirmCountChangeParam;
import com.renvozo.nortadex.core.bean.trade.order.ConfirmTradeOrderVO;
import com.renvozo.nortadex.core.bean.trade.order.ConfirmTradeOrderVOV2;
import com.renvozo.nortadex.core.bean.trade.order.ExpressCompanyVO;
import com.renvozo.nortadex.core.bean.trade.order.FullAmountPayCompleteVO;
import com.renvozo.nortadex.core.bean.trade.order.OrderCombineCheckParam;
import com.renvozo.nortadex.core.bean.trade.order.OrderCombineCheckVO;
import com.renvozo.nortadex.core.bean.trade.order.ReceiptInfoVO;
import com.renvozo.nortadex.core.bean.trade.order.TradeFullOrderVO;
import com.renvozo.nortadex.core.bean.trade.order.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.core.bean.trade.order.TradeSubOrderVO;
import com.renvozo.nortadex.core.bean.trade.order.UserOrderStatusCountVO;
import com.renvozo.nortadex.core.bean.trade.order.UserOrderStatusVO;
import com.renvozo.nortadex.core.bean.trade.pay.AlipaySignOrderInfoVO;
import com.renvozo.nortadex.core.bean.trade.pay.ChallengePayParam;
import com.renvozo.nortadex.core.bean.trade.pay.CommonPayInfoVO;
import com.renvozo.nortadex.core.bean.trade.pay.PayResultParam;
import com.renvozo.nortadex.core.bean.trade.pay.SuperVipPayParam;
import com.renvozo.nortadex.core.bean.trade.pay.TradePayParam;
import com.renvozo.nortadex.core.bean.trade.pay.TrialMemberPayParam;
import com.renvozo.nortadex.core.bean.trade.pay.ValidateAlipayParam;
import com.renvozo.nortadex.core.bean.trade.pay.ValidateAlipayResponseVO;
import com.renvozo.nortadex.core.bean.trade.pay.ValidateMemberPayParam;
import com.renvozo.nortadex.core.bean.trade.pay.ValidateWeChatParam;
import com.renvozo.nortadex.core.bean.trade.pay.WechatPayOrderInfoVO;
import com.renvozo.nortadex.core.bean.trade.pay.WithdrawParam;
import com.renvozo.nortadex.core.bean.trade.redpacket.MyRedPacketGroupVO;
import com.renvozo.nortadex.core.bean.trade.refund.RefundApplyParam;
import com.renvozo.nortadex.core.bean.trade.refund.RefundCancelParam;
import com.renvozo.nortadex.core.bean.trade.refund.RefundReturnParam;
import com.renvozo.nortadex.core.bean.trade.refund.TradeRefundApplyVO;
import com.renvozo.nortadex.core.bean.trade.refund.TradeRefundDTOVO;
import com.renvozo.nortadex.core.bean.trade.shopcart.AddShopcartParam;
import com.renvozo.nortadex.core.bean.trade.shopcart.ShopCartActionParam;
import com.renvozo.nortadex.core.bean.trade.shopcart.ShopCartRefreshParam;
import com.renvozo.nortadex.core.bean.trade.shopcart.ShopCartSubmitParam;
import com.renvozo.nortadex.core.bean.trade.shopcart.ShopcartRefreshVO;
import com.renvozo.nortadex.core.bean.trade.shopcart.ShopcartVO;
import com.renvozo.nortadex.core.bean.user.ExclusiveRightsInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主站HTTP接口
 */
public interface NortadexMainApi {

    /*************************************交易相关接口START***********************************/
    @GET(value = "trade/shopcart/count")
    Call<RetrofitResult<Integer>> getShopcartCount();

    /**
     * Same doc/app/mapping endpoint as getServiceDescs and getStringDocList. The three differ only
     * in how the payload is parsed, here as a single string, so the caller must pick the method
     * whose type matches what the server returns for that type code.
     */
    @GET(value = "doc/app/mapping")
    Call<RetrofitResult<String>> getServiceDescString(@Query(value = "type") int type);

    /**
     * Parses the doc/app/mapping payload for the given type code as a list of service description
     * entries.
     */
    @GET(value = "doc/app/mapping")
    Call<RetrofitResult<ArrayList<ItemServiceDescVO>>> getServiceDescs(@Query(value = "type") int type);

    /**
     * Pages by index and size as query values. The items have the same type that addAddress posts
     * as its body.
     */
    @GET(value = "community/user_address_page")
    Call<RetrofitResult<List<AddressItemVO>>> getUserAddressPage(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize);


    /**
     * Lists orders one page at a time with no status filter, while queryOrdersByStatus adds a
     * status code to the same paging.
     */
    @GET(value = "trade/order/all")
    Call<RetrofitResult<List<TradeFullOrderWithLogisticsVO>>> getAllOrders(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize);

    /**
     * The status is a primitive int, so it is always sent, and this method cannot leave the filter
     * out.
     */
    @GET(value = "trade/order/query")
    Call<RetrofitResult<List<TradeFullOrderWithLogisticsVO>>> queryOrdersByStatus(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize, @Query(value = "status") int status);

    /**
     * The tradeId is a primitive long and is always sent, including a value of 0.
     */
    @GET(value = "trade/order/receipt")
    Call<RetrofitResult<ReceiptInfoVO>> getOrderReceipt(@Query(value = "tradeId") long tradeId);

    /**
     * Pages by a numeric offset instead of a page index, unlike the other listings here.
     */
    @GET(value = "/doraemon/recommend/shoppingcart")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> getShopcartRecommend(@Query(value = "offset") long offset, @Query(value = "pageSize") int pageSize);


    /**
     * Returns a Long payload, while delete and edit return an untyped Object.
     */
    @POST(value = "community/user_address/add")
    Call<RetrofitResult<Long>> addAddress(@Body AddressItemVO addressItemVO);

    @POST(value = "community/user_address/delete")
    Call<RetrofitResult<Object>> deleteAddress(@Body DeleteAddressParam deleteAddressParam);

    /**
     * Edits post to the bare user_address path, while add and delete use sub-paths of it.
     */
    @POST(value = "community/user_address")
    Call<RetrofitResult<Object>> editAddress(@Body EditAddressParam editAddressParam);

    @POST(value = "trade/order/cancel")
    Call<RetrofitResult<Object>> cancelOrder(@Body CancelOrderParam cancelOrderParam);

    /**
     * The ConfirmTradeOrderVOV2 result is the same type that calculateLogisticsFee,
     * applyOrderCoupon and confirmTradeOrder take as a body, so a rendered order can be posted
     * back to them.
     */
    @POST(value = "trade/order/buy/render")
    Call<RetrofitResult<ConfirmTradeOrderVOV2>> renderBuyOrder(@Body ConfirmCountChangeParam param);

    /**
     * Posts the whole ConfirmTradeOrderVOV2 and returns a list of full orders instead of a single
     * one.
     */
    @POST(value = "trade/order/confirm")
    Call<RetrofitResult<List<TradeFullOrderVO>>> confirmTradeOrder(@Body ConfirmTradeOrderVOV2 confirmTradeOrderVO);

    /**
     * Takes the same OrderCombineCheckParam body as getExpectIncome, so one parameter object can
     * serve both calls.
     */
    @POST(value = "trade/order/combine/check")
    Call<RetrofitResult<OrderCombineCheckVO>> checkOrderCombine(@Body OrderCombineCheckParam param);


    /**
     * Returns the same CommonPayInfoVO that paySuperVip returns.
     */
    @POST(value = "/community/active/sign/pay")
    Call<RetrofitResult<CommonPayInfoVO>> payActiveSign(@Body ChallengePayParam challengePayParam);

    /**
     * Split-payment variant of validateAlipayPay. It has the same response type but takes a
     * PayResultParam body instead of a ValidateAlipayParam.
     */
    @POST(value = "trade/pay/alipay/split/validate")
    Call<RetrofitResult<ValidateAlipayResponseVO>> validateSplitAlipayPay(@Body PayResultParam param);

    @POST(value = "member/buy/pay")
    Call<RetrofitResult<CommonPayInfoVO>> paySuperVip(@Body SuperVipPayParam superVipPayParam);


    /**
     * Posts the same TradePayParam to the same trade/pay/alipay endpoint as payByAlipayMap. Only
     * the parsing differs: typed sign info here, and a string map there.
     */
    @POST(value = "trade/pay/alipay")
    Call<RetrofitResult<AlipaySignOrderInfoVO>> payByAlipay(@Body TradePayParam tradePayParam);

    /**
     * Returns the same MemberPayResultVO type as queryMemberPayResult.
     */
    @POST(value = "/member/buy/free")
    Call<RetrofitResult<MemberPayResultVO>> buyFreeMember(@Body TrialMemberPayParam trialMemberPayParam);

    @POST(value = "trade/pay/alipay/validate")
    Call<RetrofitResult<ValidateAlipayResponseVO>> validateAlipayPay(@Body ValidateAlipayParam validateAlipayParam);

    /**
     * Shares ValidateMemberPayParam with validateCommunityActivePay, which posts to the community
     * activity result path and returns only a Boolean.
     */
    @POST(value = "/member/buy/pay/result")
    Call<RetrofitResult<MemberPayResultVO>> queryMemberPayResult(@Body ValidateMemberPayParam param);

    /**
     * The WeChat status comes back as a plain string, not a structured object.
     */
    @POST(value = "trade/pay/wechat/status")
    Call<RetrofitResult<String>> queryWechatPayStatus(@Body ValidateWeChatParam param);

    @POST(value = "/member/withdraw")
    Call<RetrofitResult<String>> withdrawMember(@Body WithdrawParam param);


    /**
     * Returns a Long payload, while cancelRefund and consignRefund return a Boolean.
     */
    @POST(value = "trade/refund/submit")
    Call<RetrofitResult<Long>> submitRefund(@Body RefundApplyParam refundApplyParam);


    @POST(value = "trade/refund/cancel")
    Call<RetrofitResult<Boolean>> cancelRefund(@Body RefundCancelParam refundCancelParam);

    /**
     * Unlike the other refund paths this one has a leading slash, so it resolves from the host
     * root even when the base URL has a path prefix.
     */
    @POST(value = "/trade/refund/consign")
    Call<RetrofitResult<Boolean>> consignRefund(@Body RefundReturnParam param);


    /**
     * AddShopcartParam is also the body of buyGoods and buyGoodsNew, so the same item selection
     * can go to the cart or straight to purchase.
     */
    @POST(value = "trade/shopcart/goods/add")
    Call<RetrofitResult<Object>> addShopcartGoods(@Body AddShopcartParam addShopcartParam);

    /**
     * Same path and body type as removeShopcartGoods, so either method sends an identical request.
     */
    @POST(value = "trade/shopcart/goods/delete")
    Call<RetrofitResult<Object>> deleteShopcartGoods(@Body ShopCartActionParam shopCartActionParam);

    @POST(value = "trade/shopcart/refresh")
    Call<RetrofitResult<ShopcartRefreshVO>> refreshShopcart(@Body ShopCartRefreshParam param);

    /**
     * Returns a ConfirmTradeOrderVOV2, the same type that renderBuyOrder and buyGoodsNew return,
     * ready for the fee, coupon and confirm calls.
     */
    @POST(value = "trade/shopcart/new/submit")
    Call<RetrofitResult<ConfirmTradeOrderVOV2>> submitNewShopcart(@Body ShopCartSubmitParam shopCartSubmitParam);


    @GET(value = "trade/shopcart")
    Call<RetrofitResult<ShopcartVO>> getShopcart();

    /**
     * The tradeId is a boxed Long. Retrofit leaves a null query value out of the URL, so passing
     * null sends the request without tradeId.
     */
    @GET(value = "logistics/query/v2/tradeId")
    Call<RetrofitResult<LogisticsInfoVO>> getLogisticsByTradeId(@Query(value = "tradeId") Long tradeId);

    /**
     * A null code is likewise left out of the query.
     */
    @GET(value = "/member/product/list")
    Call<RetrofitResult<List<MemberProductVO>>> getMemberProducts(@Query(value = "code") String code);

    /**
     * Posts the whole order object and gets the same type back, so the result can take the place
     * of the caller's copy before confirmTradeOrder.
     */
    @POST(value = "/trade/order/logistics/fee/calculate")
    Call<RetrofitResult<ConfirmTradeOrderVOV2>> calculateLogisticsFee(@Body ConfirmTradeOrderVOV2 order);

    /**
     * The expected income arrives as a String and must be parsed before any arithmetic.
     */
    @POST(value = "brokerage/expectIncome")
    Call<RetrofitResult<String>> getExpectIncome(@Body OrderCombineCheckParam param);


    /*************************************
     * 交易相关接口END
     ***********************************/

    /*************************************佣金相关接口START***********************************/

    @GET(value = "/brokerageRecord/detail")
    Call<RetrofitResult<List<EarningsVO>>> getBrokerageDetail(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize, @Query(value = "type") int type);

    /**
     * Unlike the other paged calls, the page size comes before the page index, and the index is a
     * long, so arguments must be passed in this order.
     */
    @GET(value = "/member/relation")
    Call<RetrofitResult<List<MemberRelationVO>>> getMemberRelations(@Query(value = "kind") int kind, @Query(value = "pageSize") int pageSize, @Query(value = "pageIndex") long pageIndex);

    /*************************************
     * 佣金相关接口END
     ***********************************/

    /*************************************订单红包相关接口START***********************************/
    @GET(value = "mammon/queryMyRedPacket")
    Call<RetrofitResult<MyRedPacketGroupVO>> queryRedPackets(@Query(value = "myRedPacketDisplayStatus") int myRedPacketDisplayStatus, @Query(value = "limit") int pageSize, @Query(value = "pageNo") long pageIndex);


    /*************************************
     * 订单红包相关接口END
     ***********************************/

    /*************************************物流相关接口START***********************************/

    @GET(value = "logistics/query/v2/logisticsId")
    Call<RetrofitResult<LogisticsInfoVO>> getLogisticsById(@Query(value = "logisticsId") long logisticsId);

    /*************************************
     * 物流相关接口END
     ***********************************/

    /**************** 邀请码相关接口 START*******************/
    @GET(value = "/member/inviteCode/validate")
    Call<RetrofitResult<MemberValidateVO>> validateInviteCode(@Query(value = "code") String code);

    /*********************** 邀请码相关接口END *****************/


    @POST(value = "trade/pay/alipay")
    Call<RetrofitResult<Map<String, String>>> payByAlipayMap(@Body TradePayParam tradePayParam);

    /**
     * Returns a Boolean instead of the MemberPayResultVO that queryMemberPayResult gives for the
     * same body type.
     */
    @POST(value = "/community/active/sign/pay/result")
    Call<RetrofitResult<Boolean>> validateCommunityActivePay(@Body ValidateMemberPayParam memberPayParam);

    /**
     * Returns ConfirmTradeOrderVO, not the V2 type that the fee, coupon and confirm calls accept.
     * buyGoodsNew posts the same body and returns the V2 type.
     */
    @POST(value = "trade/goods/buy")
    Call<RetrofitResult<ConfirmTradeOrderVO>> buyGoods(@Body AddShopcartParam addShopcartParam);


    /**
     * Sends the identical request that deleteShopcartGoods sends.
     */
    @POST(value = "trade/shopcart/goods/delete")
    Call<RetrofitResult<Object>> removeShopcartGoods(@Body ShopCartActionParam shopCartActionParam);

    /**
     * The Java parameter is named refundId but goes out as the subTradeId query value. A null
     * value leaves it out.
     */
    @GET(value = "trade/refund/query")
    Call<RetrofitResult<TradeRefundDTOVO>> getRefundBySubTradeId(@Query(value = "subTradeId") Long refundId);

    /**
     * Returns per-status entries as a list from status/count, while getOrderStatusCountV2 returns
     * one count object from status/v2/count.
     */
    @GET(value = "trade/order/status/count")
    Call<RetrofitResult<List<UserOrderStatusVO>>> getOrderStatusList();

    /**
     * A third parsing of doc/app/mapping, here as a list of strings.
     */
    @GET(value = "doc/app/mapping")
    Call<RetrofitResult<ArrayList<String>>> getStringDocList(@Query(value = "type") int type);

    /**
     * The last argument is named type in Java but is sent as commentStatus.
     */
    @GET(value = "trade/comment/suborders")
    Call<RetrofitResult<List<TradeSubOrderVO>>> getCommentSubOrders(@Query(value = "pageIndex") int pageIndex,
                                                                    @Query(value = "pageSize") int pageSize, @Query(value = "commentStatus") int type);

    /**
     * Like calculateLogisticsFee, it posts and receives the whole ConfirmTradeOrderVOV2.
     */
    @POST(value = "trade/order/coupon")
    Call<RetrofitResult<ConfirmTradeOrderVOV2>> applyOrderCoupon(@Body ConfirmTradeOrderVOV2 order);

    /**
     * WeChat counterpart of payByAlipay with the same TradePayParam body. The payment status can
     * be read through queryWechatPayStatus.
     */
    @POST(value = "trade/pay/wechat")
    Call<RetrofitResult<WechatPayOrderInfoVO>> payByWechat(@Body TradePayParam tradePayParam);

    @POST(value = "trade/goods/new/buy")
    Call<RetrofitResult<ConfirmTradeOrderVOV2>> buyGoodsNew(@Body AddShopcartParam addShopcartParam);

    /**
     * The orderId is boxed, so null drops it from the query. getOrderDetailLight takes the same
     * argument at the detail/light path and returns the same type.
     */
    @GET(value = "trade/order/detail")
    Call<RetrofitResult<TradeFullOrderWithLogisticsVO>> getOrderDetail(@Query(value ="orderId") Long orderId);


    @GET(value = "trade/order/status/v2/count")
    Call<RetrofitResult<UserOrderStatusCountVO>> getOrderStatusCountV2();

    @GET(value = "trade/order/detail/light")
    Call<RetrofitResult<TradeFullOrderWithLogisticsVO>> getOrderDetailLight(@Query(value ="orderId") Long orderId);

    @GET(value = "trade/refund/express/list")
    Call<RetrofitResult<List<ExpressCompanyVO>>> getExpressCompanies();

    /**
     * Uses the same subTradeId key as getRefundBySubTradeId but returns the refund application
     * type instead of the refund record.
     */
    @GET(value = "trade/refund/apply/query")
    Call<RetrofitResult<TradeRefundApplyVO>> getRefundApplyStatus(@Query(value ="subTradeId") Long subTradeId);

    //获取年均收益
    @GET(value = "/brokerage/averageAnnumIncome")
    Call<RetrofitResult<String>> getAverageAnnualIncome();

    /**
     * The argument is named orderId in Java but is sent as payId.
     */
    @GET(value = "/promotion/event/fullAmountPayComplete")
    Call<RetrofitResult<FullAmountPayCompleteVO>> getFullAmountPayComplete(@Query(value = "payId") Long orderId);

    /**
     * A POST with no arguments, so no body or query values are serialized.
     */
    @POST(value = "/brokerage/queryIncome")
    Call<RetrofitResult<MyEarningsVO>> getMyEarnings();

    @GET(value = "/brokerage/exclusive/rights")
    Call<RetrofitResult<ExclusiveRightsInfoVO>> getExclusiveRights();

    @GET(value = "/member/withdrawConf")
    Call<RetrofitResult<WithdrawConfVO>> getWithdrawConfig();

    @GET(value = "/member/stage/detail")
    Call<RetrofitResult<MemberStageDetailVO>> getMemberStageDetail();

    /**
     * The payload is untyped Object, so none of its fields are mapped.
     */
    @GET(value = "/member/giftCertificate")
    Call<RetrofitResult<Object>> getGiftCertificate();

    @GET(value = "/community/item/comment/banner")
    Call<RetrofitResult<List<BannerVO>>> getCommentBanners();

    @GET(value = "/community/item/comment/game")
    Call<RetrofitResult<CommentGameVO>> getCommentGame();

    /**
     * Returns a single ReceiverInfoVO, not the AddressItemVO list that getUserAddressPage pages
     * through.
     */
    @GET(value = "community/user/default_address")
    Call<RetrofitResult<ReceiverInfoVO>> getDefaultAddress();


    /***************************************** 佣金详情汇总 START ***************************/
    @GET(value = "brokerage/incomeRule")
    Call<RetrofitResult<EarningsDescMapVO>> getIncomeRule();

    @GET(value = "brokerage/incomeIllustration")
    Call<RetrofitResult<ArrayList<ItemServiceDescVO>>> getIncomeIllustration();

    /**
     * Variant of getIncomeIllustration with the same ArrayList<ItemServiceDescVO> payload.
     */
    @GET(value = "brokerage/newMember/incomeIllustration")
    Call<RetrofitResult<ArrayList<ItemServiceDescVO>>> getNewMemberIncomeIllustration();
    /***************************************** 佣金详情汇总 END ***************************/


    @GET(value = "/member/basicInfo")
    Call<RetrofitResult<MemberBasicInfoVO>> getMemberBasicInfo();

    /**
     * Parsed into the same service description list type as getServiceDescs and the income
     * illustrations.
     */
    @GET(value = "/member/lockedExplain")
    Call<RetrofitResult<ArrayList<ItemServiceDescVO>>> getLockedExplain();

    /************************************ 分享相关接口 START***************************/
    @GET(value = "/share/member/activity/info")
    Call<RetrofitResult<MemberShareInfoVO>> getMemberShareInfo();
    /************************************ 分享相关接口 END***************************/
}
