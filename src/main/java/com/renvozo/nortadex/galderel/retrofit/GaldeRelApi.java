/*
 * Declares the HTTP endpoints for skin archives and reports, care plans and challenges, the
 * dresser (cosmetics, likes, comments, unread flags), community questions, bonus accounts,
 * detection-device records and location lookup. Retrofit builds an implementation of the
 * interface, and each method becomes one request. Every method returns an unsent Call wrapping a
 * RetrofitResult, so callers choose between running it synchronously and enqueueing it. The
 * interface holds no state and needs no call order, but some endpoints pair up: add and cancel
 * likes, plan fetches with and without a day, and unread clearing with and without a type. Paths
 * with a leading slash resolve from the host root, and paths without one resolve against the base
 * URL's path.
 */
package com.renvozo.nortadex.galderel.retrofit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;


import com.renvozo.nortadex.galderel.retrofit.bean.base.GuideTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.base.SkinArchiveParam;
import com.renvozo.nortadex.galderel.retrofit.bean.base.SkinArchiveVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautycalendar.MelmeRiaUserInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAddCommentResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisRecomItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskPrizeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskQuestionParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaBannerResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaEntranceVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaLikedParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaLikedVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepHasUnreadMessageVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareCommentDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareQuestionResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaAnswerParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemDecapParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.HardWareDetectInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.MyDresserAnalysisListVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.UserDresserInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.LanvaVoPicUploadVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardNoReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyThemeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.BindParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCategoryItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanChallengeDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCommentVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailRecommendParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanHelpfulBodyParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanOngoingVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanSleepTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStartedParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.WithDrawParam;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaSharePrizeInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.BeautyRewardResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoDynamicInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSkinVO;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentDescVO;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentQAVO;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentRecordVO;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.OtaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackParam;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoRecordVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.NewBannerVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportDeleteParam;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.melmeria.MelmeRiaDelParam;
import com.renvozo.nortadex.core.bean.melmeria.MelmeRiaDetailParam;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.http.RetrofitResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Nothing reaches the network until execute() or enqueue() runs on the returned Call. A Call can
 * run only once, so a retry needs clone(). The converter configured on the Retrofit instance turns
 * each response body into the RetrofitResult generic type named in the signature.
 */
public interface GaldeRelApi {

    /**
     * Takes no parameters, so this is a bare GET. The matching write in saveSkinArchive uses a
     * path without a leading slash, so the two resolve differently against the base URL.
     */
    @GET("/community/skin/user/archive")
    Call<RetrofitResult<SkinArchiveVO>> getSkinArchive();

    /**
     * Because status is a primitive int it is always sent; passing 0 yields ?status=0, never an
     * omitted parameter.
     */
    @GET("/community/skin/plan/manage")
    Call<RetrofitResult<List<PlanDetailVO>>> getPlanManageList(@Query("status") int type);

    /**
     * Pages by index rather than by offset: getRewardBalances(2, 20) sends
     * ?pageIndex=2&pageSize=20. Unlike most list calls here, the result is a plain List with no
     * PageListVO wrapper.
     */
    @GET("/bonus/balances")
    Call<RetrofitResult<List<PlanRewardDetailVO>>> getRewardBalances(@Query("pageIndex") int page, @Query("pageSize") int pageSize);

    /**
     * Query order follows parameter order, so (10, 40L) produces ?pageSize=10&offset=40. The
     * offset is a long and is always sent, including 0 for the first page.
     */
    @GET("/community/skin/steward/item")
    Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> getStewardItems(@Query("pageSize") int pageSize, @Query("offset") long offset);

    /**
     * Uses the same result type as getFeedQuestions, so one parser serves both question lists;
     * queryType selects the list variant sent to the server.
     */
    @GET("/community/question/list")
    Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> getQuestionList(@Query("queryType") int type, @Query("offset") long offset,
                                                                              @Query("pageSize") int pageSize);

    /**
     * Has no leading slash, so Retrofit appends the path to the base URL's own path. With a base
     * path of api/ this becomes api/skin/feedback/get, while /community/... paths drop api/ and
     * start at the host root.
     */
    @GET("skin/feedback/get")
    Call<RetrofitResult<List<LanvaVoFeedBackVO.FeedBackItemVO>>> getSkinFeedback(@Query("reportId") long reportId);

    /**
     * The no-cache request header makes an installed OkHttp cache revalidate with the server
     * instead of answering from a stored copy of this list.
     */
    @GET("skin/report/list")
    @Headers("Cache-Control: no-cache")
    Call<RetrofitResult<LanvaVoRecordVO>> getSkinReportList(@Query("offset") long offset, @Query("pageSize") int pageSize);

    /**
     * This is the only paged call here whose offset is an int; callers that hold a long offset
     * must narrow it before calling.
     */
    @GET("/community/comment/list")
    Call<RetrofitResult<TorroTiaQASquareCommentDetailVO>> getCommentList(@Query("targetId") long targetId,
                                                                              @Query("targetType") int targetType,
                                                                              @Query("offset") int offset,
                                                                              @Query("pageSize") int pageSize);

    /**
     * Sends no page size, so the length of each page is left to the server; paging advances by the
     * offset alone.
     */
    @GET("/community/skin/plan/list")
    Call<RetrofitResult<PageListVO<PlanDetailVO>>> getPlanList(@Query("categoryId") long categoryId, @Query("offset") long offset);

    /**
     * quizType is a long query value; all three parameters are primitives and so are always
     * present in the URL.
     */
    @GET("/community/comment/dresser/list")
    Call<RetrofitResult<PageListVO<TorroTiaQaVO>>> getDresserQaList(@Query("quizType") long quizType,
                                                                       @Query("offset") long offset,
                                                                       @Query("pageSize") int pageSize);

    /**
     * Body calls serialize the parameter object through the Retrofit converter, and Retrofit
     * rejects a null body argument with an IllegalArgumentException when the request is built. The
     * path is relative, like the other skin/ endpoints.
     */
    @POST("skin/user/archive")
    Call<RetrofitResult<Boolean>> saveSkinArchive(@Body SkinArchiveParam param);

    /**
     * Posting a question returns a prize object instead of a boolean, so the caller gets reward
     * data from the same round trip.
     */
    @POST("/community/question/add")
    Call<RetrofitResult<TorroTiaAskPrizeVO>> askDresserQuestion(@Body TorroTiaAskQuestionParam param);

    /**
     * Shares TorroTiaLikedParam with cancelDresserLike, so the same parameter instance can later
     * undo the like.
     */
    @POST("/community/like/add")
    Call<RetrofitResult<TorroTiaLikedVO>> addDresserLike(@Body TorroTiaLikedParam param);

    /**
     * Posts the same TorroTiaQaAnswerParam as addDresserCommentV1 to a different path; this
     * variant types its payload as Boolean only.
     */
    @POST("/community/comment/add")
    Call<RetrofitResult<Boolean>> addDresserComment(@Body TorroTiaQaAnswerParam param);

    /**
     * Sends a CosmeticItemDecapParam and receives the updated CosmeticItemVO in the reply, so the
     * caller needs no second fetch.
     */
    @POST("/community/dresser/cosmetic/decap")
    Call<RetrofitResult<CosmeticItemVO>> decapCosmeticItem(@Body CosmeticItemDecapParam param);

    /**
     * The reply is typed as the nested PlanRewardVO.WechatVO, not the whole account object that
     * getPlanRewardAccount returns.
     */
    @POST("/bonus/user/bind/wechat")
    Call<RetrofitResult<PlanRewardVO.WechatVO>> bindWechat(@Body BindParam bindParam);

    @POST("/community/skin/plan/complete")
    Call<RetrofitResult<PlanCompleteTipVO>> completePlan(@Body PlanCompleteParam param);

    /**
     * Paging for this list travels inside the POST body, not in query parameters, unlike
     * getStewardItems, which returns the same item type.
     */
    @POST("/community/skin/plan/recommend/item")
    Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> recommendPlanItems(@Body PlanDetailRecommendParam param);

    /**
     * Object as the payload type leaves its shape to the converter's generic mapping, so callers
     * can rely only on the RetrofitResult wrapper.
     */
    @POST("/community/skin/plan/helpful")
    Call<RetrofitResult<Object>> submitPlanHelpful(@Body PlanHelpfulBodyParam param);

    @POST("/community/skin/plan/complete/start")
    Call<RetrofitResult<Boolean>> startPlanCompletion(@Body PlanStartedParam param);

    /**
     * Like submitPlanHelpful, the payload is untyped; treat the wrapper as the outcome of the
     * withdrawal.
     */
    @POST("/bonus/account/withdraw")
    Call<RetrofitResult<Object>> withdrawBonus(@Body WithDrawParam param);

    /**
     * A relative path that returns the stored LanvaVoReportVO, so the uploaded report can be shown
     * without calling getSkinReport.
     */
    @POST("skin/report/upload")
    Call<RetrofitResult<LanvaVoReportVO>> uploadSkinReport(@Body BeautyAnalysisParam param);

    /**
     * Uses a root-relative /community/detect path, unlike uploadSkinReport, so the two uploads can
     * reach different base paths.
     */
    @POST("/community/detect/report/add")
    Call<RetrofitResult<Object>> uploadInstrumentReport(@Body InstrumentUploadParam param);

    @POST("skin/feedback/add")
    Call<RetrofitResult<LanvaVoFeedBackResultVO>> addSkinFeedback(@Body LanvaVoFeedBackParam param);

    @POST("skin/report/delete")
    Call<RetrofitResult<Object>> deleteSkinReport(@Body ReportDeleteParam param);

    /**
     * Deletes through a POST body; skin reports and detection records instead use
     * deleteSkinReport's body and deleteInstrumentRecord's GET query.
     */
    @POST("/community/skin/plan/del")
    Call<RetrofitResult<Boolean>> deletePlan(@Body MelmeRiaDelParam param);

    /**
     * The trailing slash is part of the path as written; Retrofit sends the path exactly as given.
     */
    @POST("/community/skin/plan/")
    Call<RetrofitResult<Object>> updatePlanDetail(@Body MelmeRiaDetailParam param);

    /**
     * Retrofit omits a query parameter whose value is null, so getCosmeticList(null) sends the GET
     * with no type parameter at all.
     */
    @GET("/community/dresser/cosmetic/list")
    Call<RetrofitResult<TorroTiaVO>> getCosmeticList(@Query("type") Integer status);

    /**
     * Each level is dropped on its own when null: (2, null) sends only ?uvLevel=2.
     */
    @GET("/community/skin/steward/assistant/notify")
    Call<RetrofitResult<List<BeautyTipsVO.TipsDetailVO>>> getAssistantNotify(@Query("uvLevel") Integer uvLevel,
                                                                             @Query("humidityLevel") Integer humidityLevel);

    /**
     * Both values are boxed types, so either can be null and is then left out of the query.
     */
    @GET("/community/dresser/share/config")
    Call<RetrofitResult<TorroTiaShareInfoVO>> getDresserShareConfig(@Query("cosmeticNumber") Integer cosmeticNumber,
                                                                         @Query("dresserValue") Long dresserValue);

    /**
     * Shares the path of getPlanByDay; getPlanByDay(id, null) produces exactly the same request as
     * this method.
     */
    @GET("/community/skin/plan")
    Call<RetrofitResult<PlanDetailWrapActivityVO>> getPlanById(@Query("planId") Long id);

    @GET("/community/skin/plan")
    Call<RetrofitResult<PlanDetailWrapActivityVO>> getPlanByDay(@Query("planId") Long id, @Query("day") Integer day);

    /**
     * Both ids are boxed, so a null one is omitted rather than sent as a literal value.
     */
    @GET("/community/detect/record/detail")
    Call<RetrofitResult<InstrumentReportVO>> getInstrumentRecordDetail(@Query("id") Long id, @Query("itemId") Long itemId);

    /**
     * This endpoint names its page length size, not pageSize. A null offset or size is dropped
     * from the URL.
     */
    @GET("/community/detect/record/list")
    Call<RetrofitResult<InstrumentRecordVO>> getInstrumentRecordList(@Query("itemId") Long itemId, @Query("offset") Long offset, @Query("size") Integer size);

    /**
     * Retrofit URL-encodes string query values, so code can contain reserved characters without
     * escaping by the caller.
     */
    @GET("/community/skin/steward/scheme")
    Call<RetrofitResult<PridaZoSchemeDetailVO>> getStewardScheme(@Query("reportId") Long reportId, @Query("code") String code);

    /**
     * The day is passed as a String and sent exactly as given; any date format is set by the
     * caller.
     */
    @GET("/community/skin/plan/day/list")
    Call<RetrofitResult<List<PlanDetailVO>>> getPlanDayList(@Query("day") String day);

    /**
     * Code-scoped feed paging: offset and size are primitives, so both are always sent.
     */
    @GET("/community/skin/steward/scheme/feeds")
    Call<RetrofitResult<PageListVO<FeedFlowVO>>> getSchemeFeeds(
        @Query("code") String code,
        @Query("offset") long offset,
        @Query("size") int size);

    /**
     * All five values are nullable: a call with only code and reportId set sends just those two
     * parameters.
     */
    @GET("/community/skin/steward/scheme/item")
    Call<RetrofitResult<SchemeRecommendVO>> getSchemeItems(
        @Query("code") String code,
        @Query("reportId") Long reportId,
        @Query("categoryId") Long categoryId,
        @Query("offset") Long offset,
        @Query("pageSize") Integer pageSize
    );

    /**
     * Retrofit expands a List query into repeated keys, so [3, 5] becomes ?itemIds=3&itemIds=5. An
     * empty list adds no parameter, and null elements are skipped.
     */
    @GET("/community/dresser/detect/last/compare")
    Call<RetrofitResult<List<HardWareDetectInfoVO>>> compareHardwareDetect(@Query("itemIds") List<Long> itemIds);

    /**
     * Sends a multipart form to a relative path. The unnamed file Part must carry its own
     * Content-Disposition, for example from MultipartBody.Part.createFormData. The uuid and userId
     * parts take their form names from the annotations.
     */
    @Multipart
    @POST("d/c1")
    Call<RetrofitResult<LanvaVoPicUploadVO>> uploadSkinPicture(
        @Part MultipartBody.Part file,
        @Part("uuid") RequestBody uuidRequestBody,
        @Part("userId") RequestBody userIdRequestBody
    );

    /**
     * Takes no arguments and uses a relative path, so it resolves under the base URL's path like
     * the other skin/report calls.
     */
    @GET("skin/report/trend/list")
    Call<RetrofitResult<ReportTrendVO>> getSkinTrendList();

    /**
     * type is a primitive int, so it is always sent; getGameIncrement and getCommonBanner follow
     * the same pattern.
     */
    @GET("/community/activity/config/get")
    Call<RetrofitResult<BeautyRewardResultVO>> getActivityConfig(@Query("type") int type);

    /**
     * A relative path returning the share data for one report id.
     */
    @GET("skin/report/prepare/share")
    Call<RetrofitResult<RenroZoSkinVO>> prepareSkinShare(@Query("id") long id);

    /**
     * Offset-and-size paging wrapped in PageListVO, matching the feed calls below.
     */
    @GET("/community/skin/plan/activity/challenge/record")
    Call<RetrofitResult<PageListVO<PlanChallengeDetailVO>>> getChallengeRecords(@Query("offset") long offset, @Query("size") int size);

    /**
     * Paged with offset and size, but the result is PlanCommentVO, not a PageListVO.
     */
    @GET("/community/skin/plan/products")
    Call<RetrofitResult<PlanCommentVO>> getPlanProducts(@Query("planId") long planId, @Query("offset") long offset, @Query("size") int size);

    /**
     * Mirrors addDresserLike on the cancel path, but the reply here is only a Boolean.
     */
    @POST("/community/like/cancel")
    Call<RetrofitResult<Boolean>> cancelDresserLike(@Body TorroTiaLikedParam param);

    /**
     * The same body as addDresserComment, but the reply is a TorroTiaAddCommentResultVO instead of
     * a Boolean.
     */
    @POST("/community/comment/add_v1")
    Call<RetrofitResult<TorroTiaAddCommentResultVO>> addDresserCommentV1(@Body TorroTiaQaAnswerParam param);

    /**
     * Shares its path with clearDresserUnreadAll; passing null drops unreadType, which makes the
     * two requests identical.
     */
    @GET("/community/dresser/unread_clear")
    Call<RetrofitResult<Boolean>> clearDresserUnread(@Query("unreadType") Integer unreadType);

    /**
     * Deletes through a GET whose only input is the id query parameter; a null id is omitted from
     * the URL.
     */
    @GET("/community/detect/record/del")
    Call<RetrofitResult<Object>> deleteInstrumentRecord(@Query("id") Long id);

    /**
     * gid is URL-encoded as a string query value; the result is untyped, so only the wrapper can
     * be inspected.
     */
    @GET("/community/detect/device/white/check")
    Call<RetrofitResult<Object>> checkWhiteDevice(@Query("gid") String gid);

    @GET("/community/skin/plan/category/list")
    Call<RetrofitResult<List<PlanCategoryItemVO>>> getPlanCategories();

    /**
     * No leading slash, so the path is resolved against the base URL's path, unlike the other
     * /community banner paths.
     */
    @GET("community/common/banner")
    Call<RetrofitResult<List<TorroTiaBannerResultVO>>> getCommonBanner(@Query("type") int type);

    /**
     * Removal mirrors addCosmetic: a GET keyed by itemId, with the primitive long always sent.
     */
    @GET("/community/dresser/cosmetic/del")
    Call<RetrofitResult<Boolean>> deleteCosmetic(@Query("itemId") long itemId);

    /**
     * Page through by passing the offset for the next page with a constant size; both are always
     * present.
     */
    @GET("/community/skin/steward/feeds")
    Call<RetrofitResult<PageListVO<FeedFlowVO>>> getStewardFeeds(@Query("offset") long offset, @Query("size") int size);

    /**
     * A null size omits the parameter, leaving the count to the server.
     */
    @GET("/community/skin/plan/recommend")
    Call<RetrofitResult<PlanWrapVO>> getRecommendPlans(@Query("size") Integer size);

    /**
     * A relative path; the boxed id is dropped when null.
     */
    @GET("skin/report")
    Call<RetrofitResult<LanvaVoReportVO>> getSkinReport(@Query("id") Long id);

    /**
     * The location string is URL-encoded by Retrofit before it is sent.
     */
    @GET("/community/app/location")
    Call<RetrofitResult<BeautyLocationVO>> getAppLocation(@Query("location") String location);

    @GET("/community/skin/plan/userInfo")
    Call<RetrofitResult<MelmeRiaUserInfoVO>> getPlanUserInfo();

    @GET("/community/game/incr")
    Call<RetrofitResult<TorroTiaSharePrizeInfoVO>> getGameIncrement(@Query("type") int type);

    /**
     * Shares its path with getStewardCareSummary; this variant always adds the group query
     * parameter.
     */
    @GET("/community/skin/steward/care")
    Call<RetrofitResult<BeautyNurseVO>> getStewardCare(@Query("group") long group);

    @GET("/community/skin/steward/feed/products")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> getFeedProducts(@Query("offset") long offset, @Query("size") int size);

    /**
     * Looks up a device record by skin report id rather than by record id and item id as
     * getInstrumentRecordDetail does.
     */
    @GET("/community/detect/record/skinReport/detail")
    Call<RetrofitResult<InstrumentReportVO>> getInstrumentSkinReportDetail(@Query("reportId") Long reportId);

    /**
     * The wire key is all lower case (provincecode); renaming the Java parameter does not change
     * what is sent.
     */
    @GET("/community/skin/steward/default")
    Call<RetrofitResult<BeautyStewardNoReportVO>> getStewardDefault(@Query("provincecode") String provinceCode);

    @GET("/community/skin/steward/activity/challenge/latest")
    Call<RetrofitResult<PlanDetailVO.PlanActivityVO>> getLatestChallengeActivity();

    /**
     * Takes a primitive type, unlike clearDresserUnread, so a type value is always present.
     */
    @GET("/community/dresser/unread")
    Call<RetrofitResult<TorroTiaPeepHasUnreadMessageVO>> getDresserUnread(@Query("unreadType") int type);

    @GET("/community/skin/plan/sleep/tips")
    Call<RetrofitResult<PlanSleepTipVO>> getSleepTips(@Query("planId") long planId);

    /**
     * Same offset and size paging shape as getFeedProducts and getStewardFeeds.
     */
    @GET("/community/skin/steward/feed/topics")
    Call<RetrofitResult<PageListVO<FeedTopicVO>>> getFeedTopics(@Query("offset") long offset, @Query("size") int size);

    /**
     * Sends only the id query parameter; the reply is untyped.
     */
    @GET("/community/detect/refval/add")
    Call<RetrofitResult<Object>> addRefval(@Query("id") Long id);

    /**
     * keywords is URL-encoded, so raw user input with spaces or non-ASCII text can be passed as
     * is.
     */
    @GET("/community/app/district/search")
    Call<RetrofitResult<List<BeautyLocationVO>>> searchDistricts(@Query("keywords") String keywords);

    @GET("/community/skin/plan/ongoing")
    Call<RetrofitResult<PlanOngoingVO>> getOngoingPlan();

    @GET("/community/skin/plan/share")
    Call<RetrofitResult<TaldaRiaInfoVO>> getTaldaRia(@Query("planId") long planId);

    /**
     * Uses the same result type as getQuestionList, but pages with offset and size rather than a
     * queryType.
     */
    @GET("/community/skin/steward/feed/questions")
    Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> getFeedQuestions(@Query("offset") long offset, @Query("size") int size);

    /**
     * The boxed id is omitted from the query when null.
     */
    @GET("/community/dresser/cosmetic/seed2buy")
    Call<RetrofitResult<Boolean>> seedToBuy(@Query("itemId") Long id);

    /**
     * The same path as getStewardCare, sent with no group parameter.
     */
    @GET("/community/skin/steward/care")
    Call<RetrofitResult<BeautyNurseVO>> getStewardCareSummary();

    /**
     * The report id is a primitive long, so it is always sent.
     */
    @GET("/community/skin/steward/scheme/tab")
    Call<RetrofitResult<List<BeautySchemeTabVO>>> getSchemeTabs(@Query("reportId") long reportId);

    @GET("/community/skin/steward/basic")
    Call<RetrofitResult<BeautyStewardVO>> getStewardBasic();

    /**
     * Sits under a different top-level path prefix than the /community calls, yet resolves from
     * the same host root.
     */
    @GET("/doraemon/match/cosmetic/collocation")
    Call<RetrofitResult<TorroTiaAnalysisRecomItemVO>> getCosmeticCollocation(@Query("categoryId") long categoryId);

    @GET("/community/steward/icon")
    Call<RetrofitResult<List<BeautyThemeVO>>> getStewardIcons();

    /**
     * Returns a single question item by id, the same brief type the list calls use for their
     * entries.
     */
    @GET("/community/question/detail")
    Call<RetrofitResult<TorroTiaQASquareBriefItemVO>> getQuestionDetail(@Query("id") long id);

    @GET("/community/skin/plan/day/next")
    Call<RetrofitResult<BeautyUnplanVO>> getNextUnplanDay();

    @GET("/community/detect/market/pic")
    Call<RetrofitResult<InstrumentDescVO>> getMarketPicture();

    @GET("/community/skin/skinButtonTips")
    Call<RetrofitResult<GuideTipVO>> getSkinButtonTips();

    @GET("/community/detect/qa/pic")
    Call<RetrofitResult<InstrumentQAVO>> getQaPicture();

    @GET("/bonus/account")
    Call<RetrofitResult<PlanRewardVO>> getPlanRewardAccount();

    @GET("skin/report/dynamic/query")
    Call<RetrofitResult<RenroZoDynamicInfoVO>> getDynamicShareInfo();

    @GET("/community/app/district/recommend")
    Call<RetrofitResult<List<BeautyLocationVO>>> getRecommendDistricts();

    /**
     * Takes no arguments and returns one OtaVO describing the file to fetch for the detection
     * device.
     */
    @GET("/community/detect/ota/file")
    Call<RetrofitResult<OtaVO>> getOtaFile();

    @GET("/community/dresser/cosmetic/analyze")
    Call<RetrofitResult<MyDresserAnalysisListVO>> getCosmeticAnalysisList();

    @GET("/community/dresser/table")
    Call<RetrofitResult<UserDresserInfoVO>> getDresserTable();

    @GET("/community/skin/steward/scheme/banner")
    Call<RetrofitResult<List<NewBannerVO>>> getStewardSchemeBanners();

    /**
     * Shares the top-level prefix of getCosmeticCollocation and takes no arguments.
     */
    @GET("/doraemon/match/cosmetic/analysis")
    Call<RetrofitResult<TorroTiaAnalysisVO>> getCosmeticAnalysis();

    @GET("/community/dresser/table/peep")
    Call<RetrofitResult<TorroTiaPeepVO>> getDresserPeep();

    @GET("/community/dresser/entrance")
    Call<RetrofitResult<TorroTiaEntranceVO>> getDresserEntrance();

    /**
     * The argument-free variant of clearDresserUnread on the same path.
     */
    @GET("/community/dresser/unread_clear")
    Call<RetrofitResult<Boolean>> clearDresserUnreadAll();

    /**
     * 添加美妆到梳妆台
     */
    @GET("/community/dresser/cosmetic/add")
    Call<RetrofitResult<Boolean>> addCosmetic(@Query("itemId") long itemId);

    /**
     * 梳妆台偷看是否有新动态
     */
    @GET("/community/dresser/table/peep/flag")
    Call<RetrofitResult<Boolean>> getPeepFlag();

    /**
     * 更新计划提醒状态
     */
    @GET("/community/skin/plan/notify/update")
    Call<RetrofitResult<Boolean>> updatePlanNotify(@Query("status") int status);

    /**
     * 计划详情（按计划 id）
     */
    @GET("/community/skin/plan/detail/list")
    Call<RetrofitResult<List<PlanDetailVO>>> getPlanDetails(@Query("planId") String planId);
}
