package com.renvozo.nortadex.galderel.retrofit;

import aah.a_2;
import aah.f_2;
import aah.k_2;
import aah.l_2;
import aah.o_2;
import aah.q_2;
import aah.t_2;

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
 * Each method returns a Retrofit Call that has not run yet. A Call can be executed or enqueued
 * only once, so a retry needs a clone. Parameter keys come from the annotation strings, not from
 * the Java names, and several of them differ.
 */
public interface GaldeRelApi {

    /**
     * The same archive is written by saveSkinArchive, but that method's path has no leading slash.
     * Keep both forms exactly as written.
     */
    @f_2(a = "/community/skin/user/archive")
    Call<RetrofitResult<SkinArchiveVO>> getSkinArchive();

    /**
     * The Java parameter is named type, but it is sent under the key "status". Its meaning follows
     * the key.
     */
    @f_2(a = "/community/skin/plan/manage")
    Call<RetrofitResult<List<PlanDetailVO>>> getPlanManageList(@t_2(a = "status") int type);

    /**
     * This one pages by pageIndex and pageSize. Most other lists page by an item offset, so the
     * two values are not interchangeable.
     */
    @f_2(a = "/bonus/balances")
    Call<RetrofitResult<List<PlanRewardDetailVO>>> getRewardBalances(@t_2(a = "pageIndex") int page, @t_2(a = "pageSize") int pageSize);

    /**
     * pageSize comes before offset here, while getSkinReportList takes offset first. A call like
     * getStewardItems(0, 20) still compiles, but it asks for a page size of 0 at offset 20.
     */
    @f_2(a = "/community/skin/steward/item")
    Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> getStewardItems(@t_2(a = "pageSize") int pageSize, @t_2(a = "offset") long offset);

    @f_2(a = "/community/question/list")
    Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> getQuestionList(@t_2(a = "queryType") int type, @t_2(a = "offset") long offset,
                                                                              @t_2(a = "pageSize") int pageSize);

    /**
     * This path has no leading slash, like the other skin/... paths here. When resolved against a
     * base URL that has its own path segment, a relative path is appended below that segment. A
     * leading slash would replace the segment, so adding or dropping the slash changes the target.
     */
    @f_2(a = "skin/feedback/get")
    Call<RetrofitResult<List<LanvaVoFeedBackVO.FeedBackItemVO>>> getSkinFeedback(@t_2(a = "reportId") long reportId);

    /**
     * Only this method carries a Cache-Control: no-cache line. Under HTTP, that value forbids
     * reusing a stored response without revalidation, so reports added or deleted just before
     * still show in the list.
     */
    @f_2(a = "skin/report/list")
    @k_2(a = "Cache-Control: no-cache")
    Call<RetrofitResult<LanvaVoRecordVO>> getSkinReportList(@t_2(a = "offset") long offset, @t_2(a = "pageSize") int pageSize);

    /**
     * offset is an int here, while every other offset is a long. targetId and targetType together
     * name the item whose comments are listed.
     */
    @f_2(a = "/community/comment/list")
    Call<RetrofitResult<TorroTiaQASquareCommentDetailVO>> getCommentList(@t_2(a = "targetId") long targetId,
                                                                              @t_2(a = "targetType") int targetType,
                                                                              @t_2(a = "offset") int offset,
                                                                              @t_2(a = "pageSize") int pageSize);

    /**
     * This list sends no page size, so the count per page is whatever the response holds. Only
     * offset advances between calls.
     */
    @f_2(a = "/community/skin/plan/list")
    Call<RetrofitResult<PageListVO<PlanDetailVO>>> getPlanList(@t_2(a = "categoryId") long categoryId, @t_2(a = "offset") long offset);

    /**
     * quizType is a long here, while similar type selectors elsewhere are int or Integer.
     */
    @f_2(a = "/community/comment/dresser/list")
    Call<RetrofitResult<PageListVO<TorroTiaQaVO>>> getDresserQaList(@t_2(a = "quizType") long quizType,
                                                                       @t_2(a = "offset") long offset,
                                                                       @t_2(a = "pageSize") int pageSize);

    /**
     * This is the same archive resource that getSkinArchive reads, but through a relative path.
     * See the note on getSkinFeedback.
     */
    @o_2(a = "skin/user/archive")
    Call<RetrofitResult<Boolean>> saveSkinArchive(@a_2 SkinArchiveParam param);

    @o_2(a = "/community/question/add")
    Call<RetrofitResult<TorroTiaAskPrizeVO>> askDresserQuestion(@a_2 TorroTiaAskQuestionParam param);

    @o_2(a = "/community/like/add")
    Call<RetrofitResult<TorroTiaLikedVO>> addDresserLike(@a_2 TorroTiaLikedParam param);

    /**
     * This is the older comment call. addDresserCommentV1 takes the same parameter but returns a
     * result object instead of a Boolean.
     */
    @o_2(a = "/community/comment/add")
    Call<RetrofitResult<Boolean>> addDresserComment(@a_2 TorroTiaQaAnswerParam param);

    @o_2(a = "/community/dresser/cosmetic/decap")
    Call<RetrofitResult<CosmeticItemVO>> decapCosmeticItem(@a_2 CosmeticItemDecapParam param);

    @o_2(a = "/bonus/user/bind/wechat")
    Call<RetrofitResult<PlanRewardVO.WechatVO>> bindWechat(@a_2 BindParam bindParam);

    @o_2(a = "/community/skin/plan/complete")
    Call<RetrofitResult<PlanCompleteTipVO>> completePlan(@a_2 PlanCompleteParam param);

    @o_2(a = "/community/skin/plan/recommend/item")
    Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> recommendPlanItems(@a_2 PlanDetailRecommendParam param);

    @o_2(a = "/community/skin/plan/helpful")
    Call<RetrofitResult<Object>> submitPlanHelpful(@a_2 PlanHelpfulBodyParam param);

    @o_2(a = "/community/skin/plan/complete/start")
    Call<RetrofitResult<Boolean>> startPlanCompletion(@a_2 PlanStartedParam param);

    @o_2(a = "/bonus/account/withdraw")
    Call<RetrofitResult<Object>> withdrawBonus(@a_2 WithDrawParam param);

    /**
     * This path is relative, like the other skin/report paths.
     */
    @o_2(a = "skin/report/upload")
    Call<RetrofitResult<LanvaVoReportVO>> uploadSkinReport(@a_2 BeautyAnalysisParam param);

    @o_2(a = "/community/detect/report/add")
    Call<RetrofitResult<Object>> uploadInstrumentReport(@a_2 InstrumentUploadParam param);

    @o_2(a = "skin/feedback/add")
    Call<RetrofitResult<LanvaVoFeedBackResultVO>> addSkinFeedback(@a_2 LanvaVoFeedBackParam param);

    @o_2(a = "skin/report/delete")
    Call<RetrofitResult<Object>> deleteSkinReport(@a_2 ReportDeleteParam param);

    @o_2(a = "/community/skin/plan/del")
    Call<RetrofitResult<Boolean>> deletePlan(@a_2 MelmeRiaDelParam param);

    /**
     * This path differs from the one in getPlanById only by its trailing slash. Keep the slash,
     * because the two strings are distinct paths.
     */
    @o_2(a = "/community/skin/plan/")
    Call<RetrofitResult<Object>> updatePlanDetail(@a_2 MelmeRiaDetailParam param);

    /**
     * The Java parameter is named status, but it is sent under the key "type". Because it is an
     * Integer, a caller may pass null, which an int would not allow.
     */
    @f_2(a = "/community/dresser/cosmetic/list")
    Call<RetrofitResult<TorroTiaVO>> getCosmeticList(@t_2(a = "type") Integer status);

    /**
     * Both levels are boxed, so either may be null while the other is set.
     */
    @f_2(a = "/community/skin/steward/assistant/notify")
    Call<RetrofitResult<List<BeautyTipsVO.TipsDetailVO>>> getAssistantNotify(@t_2(a = "uvLevel") Integer uvLevel,
                                                                             @t_2(a = "humidityLevel") Integer humidityLevel);

    @f_2(a = "/community/dresser/share/config")
    Call<RetrofitResult<TorroTiaShareInfoVO>> getDresserShareConfig(@t_2(a = "cosmeticNumber") Integer cosmeticNumber,
                                                                         @t_2(a = "dresserValue") Long dresserValue);

    /**
     * getPlanByDay uses the same path and adds "day". Both parse into the same result type.
     */
    @f_2(a = "/community/skin/plan")
    Call<RetrofitResult<PlanDetailWrapActivityVO>> getPlanById(@t_2(a = "planId") Long id);

    /**
     * day is an Integer here, but getPlanDayList sends day as a String. The two keys are not
     * filled the same way.
     */
    @f_2(a = "/community/skin/plan")
    Call<RetrofitResult<PlanDetailWrapActivityVO>> getPlanByDay(@t_2(a = "planId") Long id, @t_2(a = "day") Integer day);

    @f_2(a = "/community/detect/record/detail")
    Call<RetrofitResult<InstrumentReportVO>> getInstrumentRecordDetail(@t_2(a = "id") Long id, @t_2(a = "itemId") Long itemId);

    /**
     * This list uses "size", not "pageSize". All three values are boxed and may be null.
     */
    @f_2(a = "/community/detect/record/list")
    Call<RetrofitResult<InstrumentRecordVO>> getInstrumentRecordList(@t_2(a = "itemId") Long itemId, @t_2(a = "offset") Long offset, @t_2(a = "size") Integer size);

    /**
     * code is a free String. The same key appears on the scheme feeds and items calls, so one
     * value can drive all three.
     */
    @f_2(a = "/community/skin/steward/scheme")
    Call<RetrofitResult<PridaZoSchemeDetailVO>> getStewardScheme(@t_2(a = "reportId") Long reportId, @t_2(a = "code") String code);

    @f_2(a = "/community/skin/plan/day/list")
    Call<RetrofitResult<List<PlanDetailVO>>> getPlanDayList(@t_2(a = "day") String day);

    @f_2(a = "/community/skin/steward/scheme/feeds")
    Call<RetrofitResult<PageListVO<FeedFlowVO>>> getSchemeFeeds(
        @t_2(a = "code") String code,
        @t_2(a = "offset") long offset,
        @t_2(a = "size") int size);

    /**
     * Every argument except code is boxed, so any of them may be null. A literal 0 would be sent
     * as a real value instead.
     */
    @f_2(a = "/community/skin/steward/scheme/item")
    Call<RetrofitResult<SchemeRecommendVO>> getSchemeItems(
        @t_2(a = "code") String code,
        @t_2(a = "reportId") Long reportId,
        @t_2(a = "categoryId") Long categoryId,
        @t_2(a = "offset") Long offset,
        @t_2(a = "pageSize") Integer pageSize
    );

    /**
     * The whole list goes under the single key "itemIds". An empty list still compiles and is
     * passed as given.
     */
    @f_2(a = "/community/dresser/detect/last/compare")
    Call<RetrofitResult<List<HardWareDetectInfoVO>>> compareHardwareDetect(@t_2(a = "itemIds") List<Long> itemIds);

    /**
     * Multipart upload with three parts. The file part takes its name and filename from the
     * MultipartBody.Part itself, so it must be built with createFormData. uuid and userId are
     * plain RequestBody values with their names given here.
     */
    @l_2
    @o_2(a = "d/c1")
    Call<RetrofitResult<LanvaVoPicUploadVO>> uploadSkinPicture(
        @q_2 MultipartBody.Part file,
        @q_2(a = "uuid") RequestBody uuidRequestBody,
        @q_2(a = "userId") RequestBody userIdRequestBody
    );

    @f_2(a = "skin/report/trend/list")
    Call<RetrofitResult<ReportTrendVO>> getSkinTrendList();

    @f_2(a = "/community/activity/config/get")
    Call<RetrofitResult<BeautyRewardResultVO>> getActivityConfig(@t_2(a = "type") int type);

    @f_2(a = "skin/report/prepare/share")
    Call<RetrofitResult<RenroZoSkinVO>> prepareSkinShare(@t_2(a = "id") long id);

    @f_2(a = "/community/skin/plan/activity/challenge/record")
    Call<RetrofitResult<PageListVO<PlanChallengeDetailVO>>> getChallengeRecords(@t_2(a = "offset") long offset, @t_2(a = "size") int size);

    @f_2(a = "/community/skin/plan/products")
    Call<RetrofitResult<PlanCommentVO>> getPlanProducts(@t_2(a = "planId") long planId, @t_2(a = "offset") long offset, @t_2(a = "size") int size);

    /**
     * This shares its parameter type with addDresserLike, so the same object can be sent to like
     * and then to cancel.
     */
    @o_2(a = "/community/like/cancel")
    Call<RetrofitResult<Boolean>> cancelDresserLike(@a_2 TorroTiaLikedParam param);

    /**
     * This is the newer variant of addDresserComment. It uses the same parameter type at a
     * different path.
     */
    @o_2(a = "/community/comment/add_v1")
    Call<RetrofitResult<TorroTiaAddCommentResultVO>> addDresserCommentV1(@a_2 TorroTiaQaAnswerParam param);

    /**
     * clearDresserUnreadAll uses the same path with no unreadType at all. Here the boxed Integer
     * may also be null.
     */
    @f_2(a = "/community/dresser/unread_clear")
    Call<RetrofitResult<Boolean>> clearDresserUnread(@t_2(a = "unreadType") Integer unreadType);

    @f_2(a = "/community/detect/record/del")
    Call<RetrofitResult<Object>> deleteInstrumentRecord(@t_2(a = "id") Long id);

    @f_2(a = "/community/detect/device/white/check")
    Call<RetrofitResult<Object>> checkWhiteDevice(@t_2(a = "gid") String gid);

    @f_2(a = "/community/skin/plan/category/list")
    Call<RetrofitResult<List<PlanCategoryItemVO>>> getPlanCategories();

    /**
     * This path has no leading slash, unlike the other community paths. See the note on
     * getSkinFeedback.
     */
    @f_2(a = "community/common/banner")
    Call<RetrofitResult<List<TorroTiaBannerResultVO>>> getCommonBanner(@t_2(a = "type") int type);

    @f_2(a = "/community/dresser/cosmetic/del")
    Call<RetrofitResult<Boolean>> deleteCosmetic(@t_2(a = "itemId") long itemId);

    @f_2(a = "/community/skin/steward/feeds")
    Call<RetrofitResult<PageListVO<FeedFlowVO>>> getStewardFeeds(@t_2(a = "offset") long offset, @t_2(a = "size") int size);

    @f_2(a = "/community/skin/plan/recommend")
    Call<RetrofitResult<PlanWrapVO>> getRecommendPlans(@t_2(a = "size") Integer size);

    @f_2(a = "skin/report")
    Call<RetrofitResult<LanvaVoReportVO>> getSkinReport(@t_2(a = "id") Long id);

    @f_2(a = "/community/app/location")
    Call<RetrofitResult<BeautyLocationVO>> getAppLocation(@t_2(a = "location") String location);

    @f_2(a = "/community/skin/plan/userInfo")
    Call<RetrofitResult<MelmeRiaUserInfoVO>> getPlanUserInfo();

    @f_2(a = "/community/game/incr")
    Call<RetrofitResult<TorroTiaSharePrizeInfoVO>> getGameIncrement(@t_2(a = "type") int type);

    /**
     * getStewardCareSummary hits this same path without "group". Both return the same type.
     */
    @f_2(a = "/community/skin/steward/care")
    Call<RetrofitResult<BeautyNurseVO>> getStewardCare(@t_2(a = "group") long group);

    @f_2(a = "/community/skin/steward/feed/products")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> getFeedProducts(@t_2(a = "offset") long offset, @t_2(a = "size") int size);

    @f_2(a = "/community/detect/record/skinReport/detail")
    Call<RetrofitResult<InstrumentReportVO>> getInstrumentSkinReportDetail(@t_2(a = "reportId") Long reportId);

    /**
     * The key is all lowercase, "provincecode", while the Java name is camel case. The key must
     * keep this spelling.
     */
    @f_2(a = "/community/skin/steward/default")
    Call<RetrofitResult<BeautyStewardNoReportVO>> getStewardDefault(@t_2(a = "provincecode") String provinceCode);

    @f_2(a = "/community/skin/steward/activity/challenge/latest")
    Call<RetrofitResult<PlanDetailVO.PlanActivityVO>> getLatestChallengeActivity();

    /**
     * type is a primitive int here, while the matching clear call takes a nullable Integer.
     */
    @f_2(a = "/community/dresser/unread")
    Call<RetrofitResult<TorroTiaPeepHasUnreadMessageVO>> getDresserUnread(@t_2(a = "unreadType") int type);

    @f_2(a = "/community/skin/plan/sleep/tips")
    Call<RetrofitResult<PlanSleepTipVO>> getSleepTips(@t_2(a = "planId") long planId);

    @f_2(a = "/community/skin/steward/feed/topics")
    Call<RetrofitResult<PageListVO<FeedTopicVO>>> getFeedTopics(@t_2(a = "offset") long offset, @t_2(a = "size") int size);

    @f_2(a = "/community/detect/refval/add")
    Call<RetrofitResult<Object>> addRefval(@t_2(a = "id") Long id);

    @f_2(a = "/community/app/district/search")
    Call<RetrofitResult<List<BeautyLocationVO>>> searchDistricts(@t_2(a = "keywords") String keywords);

    @f_2(a = "/community/skin/plan/ongoing")
    Call<RetrofitResult<PlanOngoingVO>> getOngoingPlan();

    @f_2(a = "/community/skin/plan/share")
    Call<RetrofitResult<TaldaRiaInfoVO>> getTaldaRia(@t_2(a = "planId") long planId);

    @f_2(a = "/community/skin/steward/feed/questions")
    Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> getFeedQuestions(@t_2(a = "offset") long offset, @t_2(a = "size") int size);

    /**
     * The Java parameter is named id, but it is sent under "itemId". This is the same key that
     * deleteCosmetic uses.
     */
    @f_2(a = "/community/dresser/cosmetic/seed2buy")
    Call<RetrofitResult<Boolean>> seedToBuy(@t_2(a = "itemId") Long id);

    /**
     * Same path as getStewardCare, with no "group" value sent.
     */
    @f_2(a = "/community/skin/steward/care")
    Call<RetrofitResult<BeautyNurseVO>> getStewardCareSummary();

    @f_2(a = "/community/skin/steward/scheme/tab")
    Call<RetrofitResult<List<BeautySchemeTabVO>>> getSchemeTabs(@t_2(a = "reportId") long reportId);

    @f_2(a = "/community/skin/steward/basic")
    Call<RetrofitResult<BeautyStewardVO>> getStewardBasic();

    @f_2(a = "/doraemon/match/cosmetic/collocation")
    Call<RetrofitResult<TorroTiaAnalysisRecomItemVO>> getCosmeticCollocation(@t_2(a = "categoryId") long categoryId);

    @f_2(a = "/community/steward/icon")
    Call<RetrofitResult<List<BeautyThemeVO>>> getStewardIcons();

    @f_2(a = "/community/question/detail")
    Call<RetrofitResult<TorroTiaQASquareBriefItemVO>> getQuestionDetail(@t_2(a = "id") long id);

    @f_2(a = "/community/skin/plan/day/next")
    Call<RetrofitResult<BeautyUnplanVO>> getNextUnplanDay();

    @f_2(a = "/community/detect/market/pic")
    Call<RetrofitResult<InstrumentDescVO>> getMarketPicture();

    @f_2(a = "/community/skin/skinButtonTips")
    Call<RetrofitResult<GuideTipVO>> getSkinButtonTips();

    @f_2(a = "/community/detect/qa/pic")
    Call<RetrofitResult<InstrumentQAVO>> getQaPicture();

    @f_2(a = "/bonus/account")
    Call<RetrofitResult<PlanRewardVO>> getPlanRewardAccount();

    @f_2(a = "skin/report/dynamic/query")
    Call<RetrofitResult<RenroZoDynamicInfoVO>> getDynamicShareInfo();

    @f_2(a = "/community/app/district/recommend")
    Call<RetrofitResult<List<BeautyLocationVO>>> getRecommendDistricts();

    @f_2(a = "/community/detect/ota/file")
    Call<RetrofitResult<OtaVO>> getOtaFile();

    @f_2(a = "/community/dresser/cosmetic/analyze")
    Call<RetrofitResult<MyDresserAnalysisListVO>> getCosmeticAnalysisList();

    @f_2(a = "/community/dresser/table")
    Call<RetrofitResult<UserDresserInfoVO>> getDresserTable();

    @f_2(a = "/community/skin/steward/scheme/banner")
    Call<RetrofitResult<List<NewBannerVO>>> getStewardSchemeBanners();

    @f_2(a = "/doraemon/match/cosmetic/analysis")
    Call<RetrofitResult<TorroTiaAnalysisVO>> getCosmeticAnalysis();

    @f_2(a = "/community/dresser/table/peep")
    Call<RetrofitResult<TorroTiaPeepVO>> getDresserPeep();

    @f_2(a = "/community/dresser/entrance")
    Call<RetrofitResult<TorroTiaEntranceVO>> getDresserEntrance();

    /**
     * Same path as clearDresserUnread, but it sends no unreadType.
     */
    @f_2(a = "/community/dresser/unread_clear")
    Call<RetrofitResult<Boolean>> clearDresserUnreadAll();
}
