/*
 * Requests search suggestions for a keyword and passes them to SuggestCallback together with that
 * keyword. A failed request produces no callback at all.
 */
package torrotia.presenter;

import com.renvozo.nortadex.core.bean.search.SuggestVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

public class SuggestPresenter extends RequestManager {
    private final SuggestCallback listener;

    public SuggestPresenter(SuggestCallback listener) {
        this.listener = listener;
    }

    public void requestSuggest(final String keyword) {
        // The keyword is sent as given, without the 20-character trim that SearchResultPresenter
        // applies.
        final Call<RetrofitResult<List<SuggestVO>>> call = ApiClient.getSearchService().suggestSearch(keyword);
        addCall(call);

        call.enqueue(new ApiCallback<List<SuggestVO>>() {
            @Override
            public void onResult(List<SuggestVO> data, RetrofitException exception) {
                if (exception == null) {
                    // The keyword is passed back with the data, so the caller can match each set
                    // of suggestions to the keyword that produced it.
                    listener.onSuggestsLoaded(data, keyword);
                }
            }
        });
    }

    public interface SuggestCallback {
        void onSuggestsLoaded(List<SuggestVO> suggest, String keyword);
    }
}
