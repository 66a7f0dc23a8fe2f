/*
 * Asks the primary Retrofit service for the scheme of one report and problem code, and passes the
 * single answer to the SchemeLoadCallback given at construction: onSchemeLoadFailed when an error
 * came back, onSchemeLoaded otherwise.
 */
package schemeloader;

import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;

import app.request.RequestManager;

/**
 * A report's scheme for one problem code (/community/skin/steward/scheme).
 */
public class SchemeDetailPresenter extends RequestManager {

    public interface SchemeLoadCallback {
        void onSchemeLoaded(PridaZoSchemeDetailVO scheme);

        void onSchemeLoadFailed(RetrofitException e);
    }

    private final SchemeLoadCallback callback;

    /**
     * The callback is fixed for this presenter's lifetime; each loadScheme answer goes to it.
     */
    public SchemeDetailPresenter(SchemeLoadCallback callback) {
        this.callback = callback;
    }

    public void loadScheme(long reportId, String code) {
        enqueue(RetrofitServices.getPrimaryService().getStewardScheme(reportId, code), new ApiCallback<PridaZoSchemeDetailVO>() {
            @Override
            public void onResult(PridaZoSchemeDetailVO scheme, RetrofitException error) {
                // The error alone decides the branch; a null scheme with no error still reaches
                // onSchemeLoaded unchecked.
                if (error != null) {
                    callback.onSchemeLoadFailed(error);
                } else {
                    callback.onSchemeLoaded(scheme);
                }
            }
        });
    }

    public void release() {
        cancelAll();
    }
}
