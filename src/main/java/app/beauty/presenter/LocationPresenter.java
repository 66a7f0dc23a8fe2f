/*
 * Drives the location screen through three requests: recommended districts, resolving a coordinate
 * pair to a location, and a keyword search for districts. Each result is reported to the
 * LocationView set in the constructor. The city and search callbacks check the view for null
 * before using it. Each call is passed to addCall before being enqueued. A successful locate also
 * hands the location to GaldeRelConstants.saveLocationLocate before the view is notified.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

import java.util.List;

public class LocationPresenter extends RequestManager {

    private LocationPresenter.LocationView view;

    public LocationPresenter(LocationPresenter.LocationView view) {
        this.view = view;
    }

    public void loadCities() {
        Call<RetrofitResult<List<BeautyLocationVO>>> call = RetrofitServices.getPrimaryService().getRecommendDistricts();
        addCall(call);
        call.enqueue(new ApiCallback<List<BeautyLocationVO>>() {

            @Override
            public void onResult(List<BeautyLocationVO> beautyLocationVOS, RetrofitException exception) {
                // A null or empty list is treated the same as a network error. The view therefore
                // gets onCitiesFailed rather than onCitiesLoaded with nothing to show.
                if (exception != null || CollectionUtils.isEmpty(beautyLocationVOS)) {
                    if (LocationPresenter.this.view != null) {
                        LocationPresenter.this.view.onCitiesFailed();
                    }
                } else {
                    if (LocationPresenter.this.view != null) {
                        LocationPresenter.this.view.onCitiesLoaded(beautyLocationVOS);
                    }
                }
            }
        });
    }

    public void locate(double lat, double lon) {
        // the service expects "longitude,latitude"
        String param = String.valueOf(lon) + "," + String.valueOf(lat);
        Call<RetrofitResult<BeautyLocationVO>> call = RetrofitServices.getPrimaryService().getAppLocation(param);
        addCall(call);
        call.enqueue(new ApiCallback<BeautyLocationVO>() {
            @Override
            public void onResult(BeautyLocationVO beautyLocationVO, RetrofitException exception) {
                // A null body counts as a failure even when no exception was raised.
                if (exception != null || beautyLocationVO == null) {
                    LocationPresenter.this.view.onLocateFailed();
                } else {
                    // saveLocationLocate is called before onLocated, so the location is handed to
                    // the store before the view hears of it.
                    GaldeRelConstants.saveLocationLocate(beautyLocationVO);
                    LocationPresenter.this.view.onLocated(beautyLocationVO);
                }
            }
        });
    }

    public void searchLocations(String keyword) {
        Call<RetrofitResult<List<BeautyLocationVO>>> call = RetrofitServices.getPrimaryService().searchDistricts(keyword);
        addCall(call);
        call.enqueue(new ApiCallback<List<BeautyLocationVO>>() {
            @Override
            public void onResult(List<BeautyLocationVO> beautyLocationVOS, RetrofitException exception) {
                // A keyword with no matching districts is reported through onSearchFailed, not as
                // an empty result list.
                if (exception != null || CollectionUtils.isEmpty(beautyLocationVOS)) {
                    if (LocationPresenter.this.view != null) {
                        LocationPresenter.this.view.onSearchFailed();
                    }
                } else {
                    if (LocationPresenter.this.view != null) {
                        LocationPresenter.this.view.onSearchResults(beautyLocationVOS);
                    }
                }

            }
        });
    }

    public interface LocationView {
        void onCitiesFailed();

        void onLocateFailed();

        void onSearchFailed();

        void onLocated(BeautyLocationVO beautyLocation);

        void onCitiesLoaded(List<BeautyLocationVO> cities);

        void onSearchResults(List<BeautyLocationVO> cities);
    }
}
