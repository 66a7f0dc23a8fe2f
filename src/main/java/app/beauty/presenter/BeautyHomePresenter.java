/*
 * Drives a beauty home screen by sending independent asynchronous requests through the primary
 * Retrofit service and routing each outcome to a matching success or failure callback on
 * BeautyHomeView. The location path is chained. locateCurrent or loadLocation picks coordinates,
 * and locateByCoordinates looks them up into a BeautyLocationVO. setLocation then stores that in
 * the location field and starts loadCityByAdcode, which asks WeatherSdk for a city code and then,
 * through showCityInfo, for city details, posting results back to the main thread. loadPlanList
 * also chains into loadUnplan when no plans come back.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import app.text.StringUtils;
import app.thread.ThreadUtils;
import api.ApiResponse;
import com.renvozo.businessbase.location.GeoLocator;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyThemeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanOngoingVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.weibo.tqt.sdk.model.CityInfo;
import common.CollectionUtils;
import report.ErrorReporter;
import retrofit2.Call;
import weather.sdk.WeatherSdk;

import java.util.List;

public class BeautyHomePresenter extends RequestManager {

    /**
     * Receives every result and failure callback; unlike StewardPresenter, nothing here checks it
     * for null before calling it.
     */
    private BeautyHomeView view;
    /**
     * Last looked-up location, written only through setLocation (which locateByCoordinates calls
     * on success) and read through getLocation; a failed lookup leaves the previous value in
     * place.
     */
    private BeautyLocationVO location;
    /**
     * Public and static, so a change applies to the next loadRecommendPlans call of every
     * instance; the value is read when the request is built, so with the default 6 each request
     * asks for 6 plans.
     */
    public static int pageSize = 6;

    public BeautyHomePresenter(BeautyHomeView view) {
        this.view = view;
    }

    public void loadRecommendPlans() {
        Call<RetrofitResult<PlanWrapVO>> reply = RetrofitServices.getPrimaryService().getRecommendPlans(pageSize);
        addCall(reply);
        reply.enqueue(new ApiCallback<PlanWrapVO>() {

            @Override
            public void onResult(PlanWrapVO planWrap,
                                 RetrofitException exception) {
                // An error always takes priority, and a successful call with a null body is still
                // passed to showPlanWrap; most loaders below follow the same rule.
                if (exception != null) {
                    view.onPlanWrapFailed(exception);
                } else {
                    view.showPlanWrap(planWrap);
                }
            }
        });
    }

    public void loadPlanList() {
        // The explicit String cast fixes the static type of the null argument sent to
        // getPlanDayList.
        Call<RetrofitResult<List<PlanDetailVO>>> reply = RetrofitServices.getPrimaryService().getPlanDayList((String)null);
        addCall(reply);
        reply.enqueue(new ApiCallback<List<PlanDetailVO>>() {

            @Override
            public void onResult(List<PlanDetailVO> planDetails,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onPlansFailed(exception);
                } else {
                    // showPlans runs before the empty check, so the view first sees the list,
                    // possibly empty, and only then does an empty result start loadUnplan as a
                    // second request whose outcome arrives through showUnplan or onUnplanFailed.
                    view.showPlans(planDetails);
                    if (CollectionUtils.isEmpty(planDetails)) {
                        loadUnplan();
                    }
                }
            }
        });
    }

    public void loadThemes() {
        Call<RetrofitResult<List<BeautyThemeVO>>> reply = RetrofitServices.getPrimaryService().getStewardIcons();
        addCall(reply);
        reply.enqueue(new ApiCallback<List<BeautyThemeVO>>() {

            @Override
            public void onResult(List<BeautyThemeVO> themes,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onThemesFailed(exception);
                } else {
                    view.showThemes(themes);
                }
            }
        });
    }

    public void loadActivity() {
        Call<RetrofitResult<PlanDetailVO.PlanActivityVO>> reply = RetrofitServices.getPrimaryService().getLatestChallengeActivity();
        addCall(reply);
        reply.enqueue(new ApiCallback<PlanDetailVO.PlanActivityVO>() {

            @Override
            public void onResult(PlanDetailVO.PlanActivityVO activity,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onActivityFailed(exception);
                } else {
                    view.showActivity(activity);
                }
            }
        });
    }

    public void loadNurse() {
        Call<RetrofitResult<BeautyNurseVO>> reply = RetrofitServices.getPrimaryService().getStewardCareSummary();
        addCall(reply);
        reply.enqueue(new ApiCallback<BeautyNurseVO>() {

            @Override
            public void onResult(BeautyNurseVO nurse,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onNurseFailed(exception);
                } else {
                    view.showNurse(nurse);
                }
            }
        });
    }

    public void loadSteward() {
        Call<RetrofitResult<BeautyStewardVO>> reply = RetrofitServices.getPrimaryService().getStewardBasic();
        addCall(reply);
        reply.enqueue(new ApiCallback<BeautyStewardVO>() {

            @Override
            public void onResult(BeautyStewardVO steward,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onStewardFailed(exception);
                } else {
                    view.showSteward(steward);
                }
            }
        });
    }

    /**
     * Public, but also called from loadPlanList when no plans come back, so showUnplan can arrive
     * either on demand or as that follow-up.
     */
    public void loadUnplan() {
        Call<RetrofitResult<BeautyUnplanVO>> reply = RetrofitServices.getPrimaryService().getNextUnplanDay();
        addCall(reply);
        reply.enqueue(new ApiCallback<BeautyUnplanVO>() {

            @Override
            public void onResult(BeautyUnplanVO unplan,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onUnplanFailed(exception);
                } else {
                    view.showUnplan(unplan);
                }
            }
        });
    }

    public void loadOngoingPlan() {
        Call<RetrofitResult<PlanOngoingVO>> reply = RetrofitServices.getPrimaryService().getOngoingPlan();
        addCall(reply);
        reply.enqueue(new ApiCallback<PlanOngoingVO>() {

            @Override
            public void onResult(PlanOngoingVO ongoing,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onOngoingFailed(exception);
                } else {
                    view.showOngoingPlan(ongoing);
                }
            }
        });
    }

    public void loadTips(Integer abtest, Integer type) {
        Call<RetrofitResult<List<BeautyTipsVO.TipsDetailVO>>> reply = RetrofitServices.getPrimaryService().getAssistantNotify(abtest, type);
        addCall(reply);
        reply.enqueue(new ApiCallback<List<BeautyTipsVO.TipsDetailVO>>() {

            @Override
            public void onResult(List<BeautyTipsVO.TipsDetailVO> tips,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onTipsFailed(exception);
                } else {
                    view.showTips(tips);
                }
            }
        });
    }

    /**
     * Uses the coordinates GeoLocator last saved rather than a fresh fix; if
     * GeoLocator.isValidCoordinate rejects them the flow ends at onLocationUnavailable without any
     * network request.
     */
    public void locateCurrent() {
        double lat = GeoLocator.getSavedLatitude();
        double lng = GeoLocator.getSavedLongitude();
        if (GeoLocator.isValidCoordinate(lat, lng)) {
            locateByCoordinates(lat, lng);
        } else {
            view.onLocationUnavailable();
        }
    }

    public void loadDresser() {
        Call<RetrofitResult<TorroTiaVO>> reply = RetrofitServices.getPrimaryService().getCosmeticList(1);
        reply.enqueue(new ApiCallback<TorroTiaVO>() {
            @Override
            public void onResult(TorroTiaVO result, RetrofitException exception) {
                // Unlike most loaders here, a null body also counts as failure, so onDresserFailed
                // can receive a null exception.
                if (exception != null || result == null) {
                    view.onDresserFailed(exception);
                } else {
                    view.showDresser(result);
                }
            }
        });
        addCall(reply);
    }

    /**
     * Explicit coordinates are used when valid; otherwise it falls back to locateCurrent and the
     * saved coordinates, which may end in onLocationUnavailable.
     */
    public void loadLocation(double lat, double lng) {
        if (!GeoLocator.isValidCoordinate(lat, lng)) {
            locateCurrent();
            return;
        }
        locateByCoordinates(lat, lng);

    }

    private void locateByCoordinates(double lat, double lng) {
        // the service expects "longitude,latitude"
        String location = String.valueOf(lng) + "," + String.valueOf(lat);
        // Example: lat 39.9 and lng 116.4 give "116.4,39.9"; the local variable shadows the
        // location field.
        Call<RetrofitResult<BeautyLocationVO>> reply = RetrofitServices.getPrimaryService().getAppLocation(location);
        addCall(reply);
        reply.enqueue(new ApiCallback<BeautyLocationVO>() {

            @Override
            public void onResult(BeautyLocationVO location,
                                 RetrofitException exception) {
                // A missing or blank adcode is handled like a failed call because the weather
                // lookup needs the adcode; in that case nothing is saved and the field keeps its
                // previous value.
                if (exception != null || location == null || StringUtils.isBlank(location.getAdcode())) {
                    view.onLocationUnavailable();
                } else {
                    // Persists the location through GaldeRelConstants first, then setLocation
                    // keeps it in memory and starts the city lookup.
                    GaldeRelConstants.saveLocationLocate(location);
                    setLocation(location);
                }
            }
        });
    }

    // resolves the weather city code off the main thread, then loads its city info
    private void loadCityByAdcode(final String adcode) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as null so that an exception from getCityCode, once reported, falls into
                // the onCityUnavailable branch below.
                ApiResponse<String> cityCode = null;
                try {
                    cityCode = WeatherSdk.getInstance().getCityCode(adcode);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                // On success showCityInfo is called directly on this worker thread, so its own SDK
                // call also stays off the main thread; only the failure branch here posts to the
                // main thread itself.
                if (cityCode != null && cityCode.error == null && !StringUtils.isBlank(cityCode.data)) {
                    showCityInfo(cityCode.data);
                } else {
                    // The view callback is posted to the main thread because this code runs on the
                    // executor thread.
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            view.onCityUnavailable();
                        }
                    });
                }
            }
        });
    }

    /**
     * Also a public entry: a caller can inject a location and get the same city lookup, and
     * passing null clears the field and skips the lookup; a blank adcode is not rejected here,
     * only in locateByCoordinates.
     */
    public void setLocation(BeautyLocationVO location) {
        this.location = location;
        if (this.location != null) {
            loadCityByAdcode(this.location.getAdcode());
        }
    }

    /**
     * Null until a location has been set.
     */
    public BeautyLocationVO getLocation() {
        return this.location;
    }

    /**
     * Runs on the caller's thread, which is the worker from loadCityByAdcode, and posts both
     * outcomes to the main thread; resp is final so the posted Runnables can read it.
     */
    private void showCityInfo(String cityCode){
        try {
            final ApiResponse<CityInfo> resp = WeatherSdk.getInstance().getCityInfo(cityCode);
            if (resp != null && resp.error == null && resp.data != null) {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        Debug.a("TQT","CityInfo--"+resp.data);
                        view.showCity(resp.data);
                    }
                });
            } else {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // resp may be null in this branch, so its error is read through a null
                        // check.
                        Debug.a("TQT","CityInfo--"+"resp.error="+(resp == null ? null : resp.error));
                        view.onCityUnavailable();
                    }
                });
            }
        }catch (Exception e){
            // An exception from getCityInfo is only reported, and no view callback follows, so the
            // view receives neither showCity nor onCityUnavailable.
            ErrorReporter.report(e);
        }
    }

    /**
     * Sends 0 to updatePlanNotify and ignores both the result and any error, so the view is never
     * told how it went.
     */
    public void updatePlanNotify() {
        Call<RetrofitResult<Boolean>> reply = RetrofitServices.getPrimaryService().updatePlanNotify(0);
        addCall(reply);
        reply.enqueue(new ApiCallback<Boolean>() {

            @Override
            public void onResult(Boolean result,
                                 RetrofitException exception) {
            }
        });
    }

    /**
     * Each network loader pairs a show method with an on...Failed method that receives the
     * RetrofitException; the location and city steps instead end in the argument-free
     * onLocationUnavailable and onCityUnavailable.
     */
    public interface BeautyHomeView {
        void showCity(CityInfo cityInfo);
        void showDresser(TorroTiaVO dresser);
        void showPlanWrap(PlanWrapVO wrap);
        void showPlans(List<PlanDetailVO> plans);
        void showTips(List<BeautyTipsVO.TipsDetailVO> tips);
        void showThemes(List<BeautyThemeVO> themes);
        void showActivity(PlanDetailVO.PlanActivityVO activity);
        void showNurse(BeautyNurseVO nurse);
        void showSteward(BeautyStewardVO steward);
        void showUnplan(BeautyUnplanVO unplan);
        void showOngoingPlan(PlanOngoingVO ongoing);
        void onPlanWrapFailed(RetrofitException exception);
        void onPlansFailed(RetrofitException exception);
        void onTipsFailed(RetrofitException exception);
        void onThemesFailed(RetrofitException exception);
        void onActivityFailed(RetrofitException exception);
        void onNurseFailed(RetrofitException exception);
        void onStewardFailed(RetrofitException exception);
        void onUnplanFailed(RetrofitException exception);
        void onOngoingFailed(RetrofitException exception);
        void onDresserFailed(RetrofitException exception);
        void onLocationUnavailable();
        void onCityUnavailable();
    }
}
