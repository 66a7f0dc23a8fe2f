/*
 * Loads the steward default content for the user's province, plus a count for the no-report state.
 * clearCalls checks the saved GeoLocator coordinates with isValidLocation and looks them up
 * through getAppLocation to get a province code. It then calls loadStewardNoReport with that code
 * or null, so the default content is requested whether or not the lookup succeeds.
 * loadNoReportCount runs separately through ApiClient's recommend API, and each view callback is
 * guarded by a null check on view.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import app.text.StringUtils;
import com.renvozo.businessbase.location.GeoLocator;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardNoReportVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import retrofit2.Call;

public class StewardPresenter extends RequestManager {
    private StewardView view;

    public StewardPresenter(StewardView view) {
        this.view = view;
    }

    public void clearCalls() {
        double lat = GeoLocator.getSavedLatitude();
        double lng = GeoLocator.getSavedLongitude();
        // This uses isValidLocation below rather than GeoLocator.isValidCoordinate; an invalid
        // location skips the lookup and requests defaults with a null code.
        if (!isValidLocation(lat, lng)) {
            loadStewardNoReport((String)null);
            return;
        }
        // the service expects "longitude,latitude"
        String location = String.valueOf(lng) + "," + String.valueOf(lat);
        // Example: lat 31.2 and lng 121.5 are sent as "121.5,31.2".
        Call<RetrofitResult<BeautyLocationVO>> reply = RetrofitServices.getPrimaryService().getAppLocation(location);
        addCall(reply);
        reply.enqueue(new ApiCallback<BeautyLocationVO>() {

            @Override
            public void onResult(BeautyLocationVO location, RetrofitException exception) {
                // This path needs the province code, not the adcode; a blank code falls back to
                // null just like a failed call.
                if (exception != null || location == null || StringUtils.isBlank(location.getProvincecode())) {
                    loadStewardNoReport((String)null);
                } else {
                    loadStewardNoReport(location.getProvincecode());
                }
            }
        });
    }

    public void loadNoReportCount() {
        Call<RetrofitResult<Integer>> reply = ApiClient.getRecommendApi().getMeasuredNum();
        addCall(reply);
        reply.enqueue(new ApiCallback<Integer>() {
            @Override
            public void onResult(Integer count, RetrofitException exception) {
                // A count of zero or below counts as failure, so showNoReportCount only ever
                // receives a positive number.
                if (exception != null || count == null || count <= 0) {
                    if (view != null) {
                        view.onNoReportCountFailed();
                    }
                } else if (view != null) {
                    view.showNoReportCount(count.intValue());
                }
            }
        });
    }

    /**
     * Receives the province code from clearCalls, or null, and forwards it unchanged to
     * getStewardDefault.
     */
    private void loadStewardNoReport(final String adcode) {
        Call<RetrofitResult<BeautyStewardNoReportVO>> reply = RetrofitServices.getPrimaryService().getStewardDefault(adcode);
        addCall(reply);
        reply.enqueue(new ApiCallback<BeautyStewardNoReportVO>() {

            @Override
            public void onResult(BeautyStewardNoReportVO noReport,
                                 RetrofitException exception) {
                if (exception != null || noReport == null) {
                    if (view != null) {
                        view.onNoReportMissing();
                    }
                } else if (view != null) {
                    view.showNoReport(noReport);
                }
            }
        });
    }

    // (1,1), (0,0) and Double.MIN_VALUE mark a missing saved location
    private boolean isValidLocation(double lat, double lng) {
        // && binds tighter than ||, so each pair must match exactly: (0.0, 0.0) and (1.0, 1.0)
        // return false, while (0.0, 1.0) passes.
        if (lat == 1.0 && lng == 1.0 || lat == 0.0 && lng == 0.0) {
            return false;
        }
        if (lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
            return false;
        }
        return true;
    }

    public interface StewardView {
        void showNoReport(BeautyStewardNoReportVO noReport);
        void showNoReportCount(int noReportCount);
        void onNoReportCountFailed();
        void onNoReportMissing();
    }
}
