/*
 * Declares Retrofit endpoints for app-level data: server time, upgrade info, config, promotions,
 * coupons, theme, skin and camera tips, and reporting. Each method returns an unexecuted Call that
 * wraps a RetrofitResult, so nothing is sent until a caller executes or enqueues it. The base URL
 * comes from whichever Retrofit instance builds the proxy. Paths that begin with a slash resolve
 * from the host root, while paths without one, such as bigdata/report, resolve under the base
 * URL's own path.
 */
package com.renvozo.nortadex.core.http;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Body;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.core.bean.app.AppThemeVO;
import com.renvozo.nortadex.core.bean.app.AppUpgradeInfoVO;
import com.renvozo.nortadex.core.bean.app.CameraAtmosphereVO;
import com.renvozo.nortadex.core.bean.app.CouponPromotionVO;
import com.renvozo.nortadex.core.bean.app.CouponReceiveVO;
import com.renvozo.nortadex.core.bean.app.GpmReportRequestParam;
import com.renvozo.nortadex.core.bean.app.PromotionVO;
import com.renvozo.nortadex.core.bean.app.ShareParam;
import com.renvozo.nortadex.core.bean.app.SkinDetectTipVO;

import java.util.List;
import retrofit2.Call;

/**
 * Two methods post a ShareParam to the same /community/data/share path: reportShare reads the
 * reply as Object and reportShareResult reads it as Boolean. getOngoingPromotion and
 * getNewUserCoupon send their fromCache flag as a from-cache request header whose value is the
 * text true or false.
 */
public interface AppApi
{
    /**
     * 获取当前系统时间
     */
    @GET(value = "/promotion/getAppSystemCurrentTime")
    @Headers(value = "Cache-Control: no-cache")
    Call<RetrofitResult<Long>> getServerTime();

    /**
     * 检查升级
     */
    @GET(value = "/community/app/versions")
    Call<RetrofitResult<AppUpgradeInfoVO>> getAppUpgradeInfo(@Query(value = "versionType") int versionType);

    /**
     * 上报大数据埋点
     *
     * @param param 请求参数
     */
    @POST(value = "bigdata/report")
    Call<RetrofitResult<Object>> reportBigData(@Body GpmReportRequestParam param, @Header(value = "longitude") double  longitude, @Header(value = "latitude") double latitude);

    /**
     * 上传分享数据
     *
     * @param param 请求参数
     */
    @POST(value = "/community/data/share")
    Call<RetrofitResult<Object>> reportShare(@Body ShareParam param);

    /**
     * app config
     *
     * @param codes 配置名称
     */
    @GET(value = "/community/app/config")
    Call<RetrofitResult<Object>> getAppConfig(@Query(value = "codes") String codes);

    /**
     * 获取正在进行的促销
     */
    @GET(value = "promotion/onGoingPromotionFrame")
    Call<RetrofitResult<PromotionVO>> getOngoingPromotion(@Header(value = "from-cache") boolean fromCache);


    /**
     * 获取关于页面的url
     */


    @GET(value = "/community/about/urls")
    Call<RetrofitResult<List<AboutNortadexTypeVO>>> listAboutUrls();

    /**
     * 上传分享数据
     *
     * @param param 请求参数
     */
    @POST(value = "/community/data/share")
    Call<RetrofitResult<Boolean>> reportShareResult(@Body ShareParam param);


    /**
     * 获取促销优惠劵信息
     */
    @GET(value = "promotion/couponPack/queryNewUser")
    Call<RetrofitResult<CouponPromotionVO>> getNewUserCoupon(@Header(value = "from-cache") boolean fromCache);

    /**
     * 申请新用户免费领取券
     */
    @POST(value = "promotion/couponPack/newUser")
    Call<RetrofitResult<CouponReceiveVO>> receiveNewUserCoupon();

    @GET(value = "/community/app/icon")
    Call<RetrofitResult<AppThemeVO>> getAppTheme();

    /**
     * The result is typed Object, so the caller must check the shape of whatever was deserialized.
     */
    @GET(value = "/community/config/android/update/switch")
    Call<RetrofitResult<Object>> getUpdateSwitch();

    /**
     * The path has no leading slash, so it resolves under the base URL's path, unlike the
     * /community/skin/photoAtmosphere endpoint below.
     */
    @GET(value = "community/skin/skinButtonTips")
    Call<RetrofitResult<SkinDetectTipVO>> getSkinDetectTip();

    @GET(value = "/community/skin/photoAtmosphere")
    Call<RetrofitResult<CameraAtmosphereVO>> getCameraAtmosphere();

    /**
     * The reply is read as a raw String, and no parsing happens in this interface.
     */
    @GET(value = "/alg/choice")
    Call<RetrofitResult<String>> getAlgChoice();
}
