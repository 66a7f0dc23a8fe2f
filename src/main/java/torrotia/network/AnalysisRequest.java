/*
 * Fetches the cosmetic analysis on each loadAnalysis call and hands the outcome to a Listener. A
 * non-null exception goes to onAnalysisFailed; otherwise the data, possibly null, goes to
 * onAnalysisLoaded. The call is registered with the inherited addCall before it is enqueued.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class AnalysisRequest extends RequestManager {
	public interface Listener {
		void onAnalysisLoaded(TorroTiaAnalysisVO analysis);
		void onAnalysisFailed(RetrofitException exception);
	}


	private Listener listener;


	public AnalysisRequest(Listener l) {
		listener = l;
	}


	public void loadAnalysis() {
		Call<RetrofitResult<TorroTiaAnalysisVO>> call = RetrofitServices.getPrimaryService().getCosmeticAnalysis();
		addCall(call);

		call.enqueue(new ApiCallback<TorroTiaAnalysisVO>() {
			@Override
			public void onResult(TorroTiaAnalysisVO data, RetrofitException exception) {

				// The listener is used without a null check, so the Listener given to the
				// constructor must be non-null.
				if (exception != null) {
					listener.onAnalysisFailed(exception);
				} else {
					listener.onAnalysisLoaded(data);
				}
			}
		});
	}
}
