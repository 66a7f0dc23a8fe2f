/*
 * Declares Retrofit endpoints for the community backend: user profiles and follows, collected
 * subjects, items and videos, the Kol invitation, adjustment and deletion calls, bank card and
 * commission withdrawal calls, and identity validation. Each method returns an unexecuted Call of
 * RetrofitResult, so nothing is sent until a caller executes or enqueues it. Paged lists use two
 * schemes. Calls that take pageIndex and pageSize return a plain List, while calls that take
 * offset and pageSize return a PageListVO. The interface enforces no order between
 * getWithdrawStatus, sendVerifyCode and applyCommissionCash; any such sequence is up to the
 * caller.
 */
package com.renvozo.nortadex.core.http;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import com.google.gson.JsonObject;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.product.subject.NewSubjectListItem;
import com.renvozo.nortadex.core.bean.product.subject.SubjectListItem;
import com.renvozo.nortadex.core.bean.recommend.MineRecomendDataVO;
import com.renvozo.nortadex.core.bean.trytry.ExtraConfigVO;
import com.renvozo.nortadex.core.bean.user.AccountInitInfoVO;
import com.renvozo.nortadex.core.bean.user.AdjustUserKolParam;
import com.renvozo.nortadex.core.bean.user.BindCardInfoVO;
import com.renvozo.nortadex.core.bean.user.BrandUserBriefVO;
import com.renvozo.nortadex.core.bean.user.CardBankInfoVO;
import com.renvozo.nortadex.core.bean.user.CrossIdValidateParam;
import com.renvozo.nortadex.core.bean.user.CrossIdValidateResultVO;
import com.renvozo.nortadex.core.bean.user.DeleteUserKolParam;
import com.renvozo.nortadex.core.bean.user.FollowCntInfoVO;
import com.renvozo.nortadex.core.bean.user.IdValidateParam;
import com.renvozo.nortadex.core.bean.user.IdValidateVO;
import com.renvozo.nortadex.core.bean.user.InvitationProcessParam;
import com.renvozo.nortadex.core.bean.user.KolInvitationItemVO;
import com.renvozo.nortadex.core.bean.user.KolUserVO;
import com.renvozo.nortadex.core.bean.user.ProfitDetailItemVO;
import com.renvozo.nortadex.core.bean.user.ProtocolParam;
import com.renvozo.nortadex.core.bean.user.UserCollectParam;
import com.renvozo.nortadex.core.bean.user.UserFollowParam;
import com.renvozo.nortadex.core.bean.user.UserIndexInfoVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.bean.user.UserIsRecommendVO;
import com.renvozo.nortadex.core.bean.user.UserRightsInfoVO;
import com.renvozo.nortadex.core.bean.user.WithDrawStatusVO;
import com.renvozo.nortadex.core.bean.user.WithdrawItemVO;
import com.renvozo.nortadex.core.bean.evraro.VideoItemVO;

import java.util.List;
import java.util.Map;
import retrofit2.Call;

public interface CommunityApi
{

    /**
     * users list
     *
     * @param pageIndex 偏移
     * @param pageSize  个数
     * @return 认证用户列表
     */
    @GET(value = "community/user_kol")
    Call<RetrofitResult<List<KolUserVO>>> listKolUsers(@Query(value = "pageIndex") int pageIndex,
                                                       @Query(value = "pageSize") int pageSize);

    /**
     * 查询talent邀请列表
     */
    @GET(value = "community/kols/apply")
    Call<RetrofitResult<List<KolInvitationItemVO>>> listKolInvitations(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize, @Query
            (value = "type") int type);

    /**
     * 调整user kol
     */
    @POST(value = "community/user_kol/adjust")
    Call<RetrofitResult<Object>> adjustUserKol(@Body AdjustUserKolParam param);

    /**
     * 用户首页
     */
    @GET(value = "community/user/home")
    @Headers(value = "Cache-Control: no-cache")
    Call<RetrofitResult<UserInfoVO>> getUserHome(@Query(value = "userId") long userId);


    /**
     * 查询详情
     *
     * @param userId user id
     */
    @GET(value = "community/user")
    @Headers(value = "Cache-Control: no-cache")
    Call<RetrofitResult<UserInfoVO>> getUser(@Query(value = "userId") long userId);

    /**
     * 修改用户信息.
     */
    @POST(value = "community/user")
    Call<RetrofitResult<Object>> updateUser(@Body JsonObject user);

    /**
     * 保存收藏商品
     */
    @POST(value = "/community/user/collect/items")
    Call<RetrofitResult<Object>> saveCollectItems(@Body UserCollectParam itemIds);

    /**
     * 查询用户收藏的专题
     */
    @GET(value = "community/user/collect/subjects")
    Call<RetrofitResult<PageListVO<SubjectListItem>>> listCollectedSubjects(@Query("offset") long offset, @Query("pageSize") int size);

    /**
     * 查询用户收藏的新的专题
     */
    @GET(value = "community/user/collect/newsubjects")
    Call<RetrofitResult<PageListVO<NewSubjectListItem>>> listNewCollectedSubjects(@Query("offset") long offset, @Query("pageSize") int size);

    /**
     * 查询用户收藏的商品
     */
    @GET(value = "/community/user/collect/items")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> listCollectedItems(@Query("offset") long offset, @Query("pageSize") int size);

    /**
     * 查询用户收藏的视频购
     */
    @GET(value = "community/user/collect/videos")
    Call<RetrofitResult<PageListVO<VideoItemVO>>> listCollectedVideos(@Query("offset") long offset, @Query("pageSize") int size);


    /**
     * 取消关注
     */
    @POST(value = "community/user/follow/cancel")
    Call<RetrofitResult<Object>> cancelFollowUser(@Body UserFollowParam param);

    /**
     * 关注
     */
    @POST(value = "community/user/follow")
    Call<RetrofitResult<Object>> followUser(@Body UserFollowParam param);

    /**
     * 查询用户关注以及被关注的人数
     */
    @GET(value = "community/user/follow/info")
    Call<RetrofitResult<FollowCntInfoVO>> getFollowInfo(@Query(value = "userId") Long userId);


    /**
     * 查询是否已关注
     */
    @GET(value = "community/user/isfollow")
    Call<RetrofitResult<Boolean>> isFollowing();

    /**
     * 检测用户是否可以使用推荐商品功能
     */
    @GET(value = "community/user/isrecommend")
    Call<RetrofitResult<UserIsRecommendVO>> checkRecommended();

    /**
     * 检测用户是否可以发布商品
     */
    @GET(value = "/community/user/publish/product")
    Call<RetrofitResult<Boolean>> checkPublishProduct();


    /**
     * 查询关注列表
     */

    @GET(value = "community/user/follows")
    Call<RetrofitResult<List<UserInfoVO>>> listUserFollows(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize, @Query(value = "type") int
            type, @Query(value = "userId") Long userId);

    /**
     * 查询品牌账号信息
     */
    @GET(value = "community/user/brand/account")
    Call<RetrofitResult<BrandUserBriefVO>> getBrandAccount(@Query(value = "userId") long userId);

    /**
     * 用户收藏
     */
    @GET(value = "community/user_collection")
    Call<RetrofitResult<List<FeedProductVO>>> listUserCollections(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize);


    /**
     * 查询用户首页信息
     * */
    @GET(value = "community/user/index/info/new")
    Call<RetrofitResult<UserIndexInfoVO>> getUserIndexInfo();

    /**
     * 查询用户权益信息
     * */
    @POST(value = "brokerage/inviolable/rights")
    Call<RetrofitResult<List<UserRightsInfoVO>>> listUserRights();

    /**
     * 上报银行卡信息
     * */
    @POST(value = "finance/kol/cash/bank/update")
    Call<RetrofitResult<Boolean>> updateBankCard(@Body BindCardInfoVO bindCardInfoVO);

    /**
     * 查询银行卡信息
     * */
    @GET(value = "finance/kol/cash/bank")
    Call<RetrofitResult<BindCardInfoVO>> getBankCard();

    /**
     * 查询银行列表
     * */
    @GET(value = "finance/kol/cash/bank/list")
    Call<RetrofitResult<List<CardBankInfoVO>>> listBankCards();


    /**
     * 用户提现状态信息
     * */
    @GET(value = "finance/kol/cash/validate")
    Call<RetrofitResult<WithDrawStatusVO>> getWithdrawStatus();

    /**
     * 发送验证码通知
     * */
    @POST(value = "finance/kol/cash/verify_code")
    Call<RetrofitResult<Boolean>> sendVerifyCode();

    /**
     * 发起佣金提现申请
     * */
    @POST(value = "finance/kol/commission/cash")
    Call<RetrofitResult<Boolean>> applyCommissionCash(@Body Map<String, String> paramMap);

    /**
     * 查询佣金明细
     * */
    @GET(value = "finance/kol/commission/list")
    Call<RetrofitResult<PageListVO<ProfitDetailItemVO>>> listCommissionDetails(@Query("offset") long offset, @Query("pageSize") int size);

    /**
     * 查询提现记录
     * */
    @GET(value = "finance/kol/cash/apply/list")
    Call<RetrofitResult<PageListVO<WithdrawItemVO>>> listWithdrawApplies(@Query("offset") long offset, @Query("pageSize") int size);

    /**
     * 查询推荐品类
     * */
    @GET(value = "/doraemon/recommend/category")
    Call<RetrofitResult<MineRecomendDataVO>> getRecommendCategory(@Query("offset") long offset, @Query("pageSize") int pageSize);


    /**
     * 查询红包汇总
     * */
    @GET(value = "mammon/queryMyRedPacketSummary")
    Call<RetrofitResult<String>> getRedPacketSummary();

    /**
     * 同意接受邀请
     */
    @POST(value = "community/kols/apply/agree")
    Call<RetrofitResult<Object>> agreeKolInvitation(@Body InvitationProcessParam processParam);

    /**
     * 拒绝接受邀请
     */
    @POST(value = "community/kols/apply/reject")
    Call<RetrofitResult<Object>> rejectKolInvitation(@Body InvitationProcessParam processParam);

    /**
     * 开通kol店铺
     */
    @POST(value = "community/kol/shop/open")
    Call<RetrofitResult<Boolean>> openKolShop();

    /**
     * 根据shopId查询userId
     */
    @GET(value = "community/userId/shopId")
    Call<RetrofitResult<Long>> getUserShopId(@Query(value = "shopId") Long userId);

    /**
     * 查询实名认证信息
     * @param name 姓名
     */
    @GET(value = "community/customs/validate")
    Call<RetrofitResult<CrossIdValidateResultVO>> queryCustomsValidation(@Query(value = "name") String name);

    /**
     * 上报实名认证信息.
     */
    @POST(value = "community/customs/validate")
    Call<RetrofitResult<IdValidateVO>> validateCustoms(@Body CrossIdValidateParam param);

    /**
     * Posts an IdValidateParam and reads an IdValidateVO, the same result type that
     * validateCustoms returns, so callers can handle both validation calls the same way. Like
     * validateCustoms, it uses the relative community/ form, so it resolves under the base URL's
     * path.
     */
    @POST(value = "community/id/validate")
    Call<RetrofitResult<IdValidateVO>> validateId(@Body IdValidateParam param);

    /**
     * The path starts with a slash, so it resolves from the host root. The body is a
     * ProtocolParam, and the reply is read as an untyped Object, which leaves any checking to the
     * caller.
     */
    @POST(value = "/community/user/protocol/record")
    Call<RetrofitResult<Object>> recordProtocol(@Body ProtocolParam param);

    /**
     * Posts a DeleteUserKolParam under the same community/user_kol prefix as listKolUsers and
     * adjustUserKol. The payload is typed Object, so this method returns no typed success value.
     */
    @POST(value = "community/user_kol/delete")
    Call<RetrofitResult<Object>> deleteUserKol(@Body DeleteUserKolParam deleteUserKolParam);

    /**
     * 初始化账号信息
     */
    @GET(value = "community/account/init")
    Call<RetrofitResult<AccountInitInfoVO>> initAccount();

    /**
     * 查询额外配置
     *
     * @param extrainfoUrl extrainfo url
     */
    @GET
    Call<RetrofitResult<ExtraConfigVO>> getExtraConfig(@Url String extrainfoUrl);

    /**
     * Takes no parameters, so the request carries only what the Retrofit client and its
     * interceptors add. The root-relative path resolves from the host root, and the result is
     * typed Object.
     */
    @POST(value = "/community/user/skin/report/bound")
    Call<RetrofitResult<Object>> reportSkinBound();
}
