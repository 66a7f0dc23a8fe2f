/*
 * Declares item, coupon, comment, inventory, brand and creator-earnings endpoints as a Retrofit
 * interface. Each method only builds a Call; the request goes out when the caller executes or
 * enqueues it, and the reply is read into a RetrofitResult wrapper. GET arguments become query
 * parameters, and POST methods send their parameter object as the body through the Retrofit
 * instance's converter. In queryItemInventory, the boxed businessId and townCode are left out of
 * the URL when null, while primitive ids are always sent, 0 included. Paths starting with a slash
 * resolve against the host root rather than the base URL path. Two methods add a domain-cdn: true
 * header, and others send Cache-Control: no-cache.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.CommentPageListVO;
import com.renvozo.nortadex.core.bean.item.CouponActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.DynamicItemDetailVO;
import com.renvozo.nortadex.core.bean.item.ExchangeCouponParam;
import com.renvozo.nortadex.core.bean.item.ExchangeCouponVO;
import com.renvozo.nortadex.core.bean.item.ItemBrandShopVO;
import com.renvozo.nortadex.core.bean.item.ItemBrandVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemCategoryVO;
import com.renvozo.nortadex.core.bean.item.ItemCommentVO;
import com.renvozo.nortadex.core.bean.item.ItemDetailVO;
import com.renvozo.nortadex.core.bean.item.ItemIdListParam;
import com.renvozo.nortadex.core.bean.item.ItemInventoryVO;
import com.renvozo.nortadex.core.bean.item.ItemListParam;
import com.renvozo.nortadex.core.bean.item.ItemListVO;
import com.renvozo.nortadex.core.bean.item.ItemMatchScoreVO;
import com.renvozo.nortadex.core.bean.item.ItemMaterialVO;
import com.renvozo.nortadex.core.bean.item.ItemRecommendParam;
import com.renvozo.nortadex.core.bean.item.ItemShareReportParam;
import com.renvozo.nortadex.core.bean.item.ItemVipIncomeVO;
import com.renvozo.nortadex.core.bean.item.RedPacketShareVO;
import com.renvozo.nortadex.core.bean.item.SubscribeActivityParam;
import com.renvozo.nortadex.core.bean.trade.coupon.CouponReceiveParam;
import com.renvozo.nortadex.core.bean.trade.coupon.MyCouponItemVO;
import com.renvozo.nortadex.core.bean.trade.coupon.PackCouponActivityInstanceVO;
import com.renvozo.nortadex.core.bean.trade.coupon.RedPacketVO;
import com.renvozo.nortadex.core.bean.user.KolCommissionVO;
import com.renvozo.nortadex.core.bean.user.MyProfitVO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商品相关接口
 */
public interface ItemApi {


    /**
     * 获取商品品牌列表
     */
    @GET(value = "item/brand/list")
    Call<RetrofitResult<List<ItemBrandVO>>> getBrandList();

    /**
     * 我的优惠券
     */
    @GET(value = "promotion/queryMyCoupon")
    Call<RetrofitResult<PageListVO<MyCouponItemVO>>> queryMyCoupons(@Query(value = "myCouponDisplayStatus") int myCouponDisplayStatus,
                                                                    @Query(value = "pageNo") int pageNo,
                                                                    @Query(value = "limit") int limit);

    /**
     * 获取商品详情
     * 商品明细页静态信息报文
     */
    @GET(value = "item/detail/static")
    @Headers(value = "domain-cdn: true")
    Call<RetrofitResult<ItemDetailVO>> getItemDetailStatic(@Query(value = "id") long itemId);

    /**
     * 获取商品成分（含对比结果）
     * @param includeList 是否返回成分列表
     */
    @GET(value = "item/param/option/ingredients")
    Call<RetrofitResult<ItemMaterialVO>> getItemIngredients(@Query(value = "itemId") long itemId,
                                                            @Query(value = "includeList") int includeList);

    /**
     * 商品详情页获取评测列表
     */
    @GET(value = "community/item/evalution/list")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> getEvaluationList(@Query(value = "itemId") long itemId,
                                                         @Query(value = "type") int type,
                                                         @Query(value = "pageSize") int pageSize,
                                                         @Query(value = "offset") long offset);
    /**
     * 用户体验列表查询
     */
    @GET(value = "community/item/comment/list")
    Call<RetrofitResult<CommentPageListVO<ItemCommentVO>>> getCommentList(@Query(value = "itemId") long itemId,
                                                           @Query(value = "pageSize") int pageSize,
                                                           @Query(value = "offset") long offset);

    /**
     * 拉取品牌商品信息
     */
    @GET(value = "item/detail/branditems")
    @Headers(value = "domain-cdn: true")
    Call<RetrofitResult<ItemBrandShopVO>> getBrandItems(@Query(value = "itemId") long itemId,
                                                        @Query(value = "shopId") long shopId,
                                                        @Query(value = "brandId") long brandId,
                                                        @Query(value = "businessId") long businessId);

    /**
     * 商品库存查询 v2
     */
    @GET(value = "inventory/item/query/v2")
    Call<RetrofitResult<ItemInventoryVO>> queryItemInventory(@Query(value = "itemId") long itemId,
                                                             @Query(value = "businessId") Long businessId,
                                                             @Query(value = "townCode") String townCode);

    /**
     * 优惠券兑换优惠券
     */
    @POST(value = "promotion/coupon/exchange")
    Call<RetrofitResult<ExchangeCouponVO>> exchangeCoupon(@Body ExchangeCouponParam param);

    /**
     * 达人商品批量删除
     */
    @POST(value = "item/kol/batchdeleteitem")
    Call<RetrofitResult<Object>> batchDeleteKolItems(@Body ItemIdListParam param);

    /**
     * 商品列表信息
     */
    @POST(value = "item/list")
    Call<RetrofitResult<ItemListVO>> listItems(@Body ItemListParam param);

    /**
     * 获取推荐商品信息
     */
    @POST(value = "item/recommend")
    Call<RetrofitResult<List<ItemBriefVO>>> recommendItems(@Body ItemRecommendParam param);

    /**
     * 分享保存曝光、点击数
     */
    @POST(value = "clickRecord/save")
    Call<RetrofitResult<Boolean>> saveItemShareRecord(@Body ItemShareReportParam param);

    /**
     * 活动订阅接口
     */
    @POST(value = "promotion/subscribeActivity")
    Call<RetrofitResult<Object>> subscribeActivity(@Body SubscribeActivityParam param);

    /**
     * 领取现金券
     */
    @POST(value = "promotion/receiveCoupon/new")
    Call<RetrofitResult<Boolean>> receiveCoupon(@Body CouponReceiveParam couponReceiveParam);

    /**
     * 获取优惠券pack
     */
    @GET(value = "promotion/couponPack/queryCouponPack")
    Call<RetrofitResult<PackCouponActivityInstanceVO>> queryCouponPack(@Query(value = "uniqueCode") String uniqueCode);

    /**
     * 达人收入查询
     */
    @GET(value = "finance/kol/commission/overview")
    Call<RetrofitResult<MyProfitVO>> getKolCommissionOverview();

    /**
     * 获取商品详情(动态数据)
     */
    @GET(value = "item/detail/dynamic")
    Call<RetrofitResult<DynamicItemDetailVO>> getDynamicItemDetail(@Query(value = "id") long itemId);

    /**
     * 商品明细页大家也喜欢
     */
    @GET(value = "doraemon/recommend/item")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> getRecommendItems(@Query(value = "itemId") long itemId,
                                                                    @Query(value = "pageSize") int pageSize,
                                                                    @Query(value = "offset") long offset);

    /**
     * 达人添加商品
     */
    @POST(value = "item/kol/additem")
    Call<RetrofitResult<Object>> addKolItems(@Body ItemIdListParam param);

    /**
     * 领取优惠券pack
     */
    @POST(value = "promotion/couponPack/receiveCouponPack")
    Call<RetrofitResult<Object>> receiveCouponPack(@Body CouponReceiveParam couponReceiveParam);

    /**
     * 达人收入统计
     */
    @GET(value = "finance/kol/commission/count")
    Call<RetrofitResult<KolCommissionVO>> getKolCommissionCount();

    /**
     * 商品库存查询
     */
    @GET(value = "inventory/item/query")
    Call<RetrofitResult<ItemInventoryVO>> getItemInventory(@Query(value = "itemId") long itemId);

    /**
     * 根据itemId批量查询商品信息
     */
    @POST(value = "item/listbyidsss")
    Call<RetrofitResult<List<ItemBriefVO>>> listItemsByIds(@Body ItemIdListParam param);

    /**
     * 我的优惠券tabs信息
     */
    @GET(value = "promotion/queryMyCouponTabNum")
    Call<RetrofitResult<Map<String, Integer>>> queryMyCouponTabNum();

    /**
     * 根据子订单id获取评论详情
     */
    @GET(value = "/community/item/comment/detail/suborderid/get")
    Call<RetrofitResult<ItemCommentVO>> getCommentBySubOrderId(@Query(value = "subOrderId") long subOrderId);

    /**
     * V4版本批量获取商品信息
     */
    @POST(value = "item/v4/listbyids")
    Call<RetrofitResult<List<ItemBriefVO>>> listItemsByIdsV4(@Body ItemIdListParam param);

    /**
     * 分享红包详情
     */
    @GET(value = "mammon/member/detailPageDesc")
    Call<RetrofitResult<RedPacketShareVO> > getRedPacketShareDetail();

    /**
     * 获取评论详情
     */
    @GET(value = "community/item/comment/detail/id/get")
    Call<RetrofitResult<ItemCommentVO>> getCommentById(@Query(value = "id") long id);

    /**
     * 购物车优惠券查询
     */
    @POST(value = "promotion/shopcart/couponQuery")
    Call<RetrofitResult<List<CouponActivityInstanceVO>>> queryShopCartCoupons(@Body ItemIdListParam param);

    /**
     * 商品详情评分接口
     */
    @GET(value = "community/item/algs/score")
    Call<RetrofitResult<ItemMatchScoreVO>> getItemMatchScore(@Query(value = "itemId") long itemId);
    /**
     * 根据商品id列表，获取商品对应的未领取优惠券数量
     */
    @POST(value = "promotion/shopcart/query/noReceiveNum")
    Call<RetrofitResult<Integer>> getNoReceiveCartNum(@Body ItemIdListParam param);

    /**
     * 根据品牌id获取品牌信息
     */
    @GET(value = "item/brand")
    @Headers("Cache-Control: no-cache")
    Call<RetrofitResult<ItemBrandVO>> getBrand(@Query(value = "id") long brandId);

    /**
     * 获取商品分类
     */
    @GET(value = "item/category/list")
    Call<RetrofitResult<ItemCategoryVO>> getItemCategories(@Query(value = "id") long brandId);

    /**
     * 获取产品绑定商品关系接口
     */
    @GET(value = "community/product/item/relation")
    Call<RetrofitResult<List<ItemBriefVO>>> getProductItemRelations(@Query(value = "productId") long productId);
    /**
     * Takes a trade id and reads the reply as a RedPacketVO, the same model orderShareCallback
     * returns. Unlike the callback it carries no cache header, so an OkHttp cache on the client
     * may answer it from a stored response that is still fresh.
     */
    @GET(value = "promotion/event/getOrderDetailShareUrl")
    Call<RetrofitResult<RedPacketVO>> getOrderShareUrl(@Query(value = "tradeId") long tradeId);
    /**
     * Cache-Control: no-cache on the request makes OkHttp skip any fresh cached copy and
     * revalidate with the server, so each call reaches the network. The trade id travels as a
     * query parameter, and the reply shares the RedPacketVO model with getOrderShareUrl.
     */
    @GET(value = "promotion/event/orderDetailShareCallback")
    @Headers(value = "Cache-Control: no-cache")
    Call<RetrofitResult<RedPacketVO>> orderShareCallback(@Query(value = "tradeId") long tradeId);

    /**
     * 达人预期收益查询
     */
    @GET(value = "member/expectGain")
    Call<RetrofitResult<ItemVipIncomeVO>> getExpectGain(@Query(value = "itemId")long itemId);


}
