/*
 * Fetches the list of about pages and turns it into a SparseArray keyed by each entry's type,
 * which it hands to the AboutUrlView.
 */
package presenter;

import android.util.SparseArray;

import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads the configured text-link pages (about, protocols, help) and hands them on keyed by type.
 */
public class AboutUrlPresenter extends RequestManager {

    public interface AboutUrlView {
        void onAboutTypesLoaded(SparseArray<AboutNortadexTypeVO> types);

        void onAboutTypesLoadFailed();
    }

    private final AboutUrlView view;

    public AboutUrlPresenter(AboutUrlView view) {
        this.view = view;
    }

    public void loadAboutTypes() {
        Call call = ApiClient.getAppApi().listAboutUrls();
        enqueue(call, new ApiCallback<List<AboutNortadexTypeVO>>() {
            @Override
            public void onResult(List<AboutNortadexTypeVO> list, RetrofitException error) {
                // A null list counts as a failure, the same as an error; an empty list still
                // succeeds with an empty array.
                if (error != null || list == null) {
                    view.onAboutTypesLoadFailed();
                    return;
                }
                SparseArray<AboutNortadexTypeVO> types = new SparseArray<>();
                for (AboutNortadexTypeVO vo : list) {
                    // Entries with the same type overwrite each other: two entries of type 3 leave
                    // only the later one in the array.
                    types.put(vo.getType(), vo);
                }
                view.onAboutTypesLoaded(types);
            }
        });
    }
}
