/*
 * Fetches the recommended item for an id and passes it to a Listener only when the call succeeds
 * with non-null data. Errors are dropped, and there is no failure callback. The call is registered
 * with the inherited addCall before it is enqueued.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisRecomItemVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class RecomItemRequest extends RequestManager {
	public interface Listener {
		void onRecomLoaded(TorroTiaAnalysisRecomItemVO item);
	}


	private Listener listener;

	public RecomItemRequest(Listener l) {
		listener = l;
	}


	public void loadRecomItem(long id) {
		Call<RetrofitResult<TorroTiaAnalysisRecomItemVO>> call = RetrofitServices.getPrimaryService().getCosmeticCollocation(id);
		addCall(call);

		call.enqueue(new ApiCallback<TorroTiaAnalysisRecomItemVO>() {
			@Override
			public void onResult(TorroTiaAnalysisRecomItemVO data, RetrofitException exception) {
				if (exception != null) {
					return;
				}

				// Both the data and the listener may be null here, and either one being null skips
				// the callback.
				if ((data != null) && (listener != null)) {
					listener.onRecomLoaded(data);
				}
			}
		});

	}
}
