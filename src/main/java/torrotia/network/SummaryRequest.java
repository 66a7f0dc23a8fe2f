/*
 * Loads the cosmetic list with argument 1 and turns the reply into a CosmeticSummary for a
 * Listener.
 */
package torrotia.network;

import app.request.RequestManager;

import torrotia.state.CosmeticSummary;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class SummaryRequest extends RequestManager {
	public interface Listener {
		void onSummaryLoaded(CosmeticSummary summary);
	}


	private Listener listener;


	public SummaryRequest(Listener l) {
		listener = l;
	}


	public void loadSummary() {
		Call<RetrofitResult<TorroTiaVO>> call = RetrofitServices.getPrimaryService().getCosmeticList(1);
		addCall(call);

		call.enqueue(new ApiCallback<TorroTiaVO>() {
			@Override
			public void onResult(TorroTiaVO data, RetrofitException error) {
				if (listener == null) {
					return;
				}

				// The summary is built whatever the error value is. With null data,
				// CosmeticSummary falls back to zero counts, price "0" and its fixed tip, so a set
				// listener always receives a summary and there is no separate error path.
				CosmeticSummary summary = new CosmeticSummary(data);
				listener.onSummaryLoaded(summary);
			}
		});
	}
}
