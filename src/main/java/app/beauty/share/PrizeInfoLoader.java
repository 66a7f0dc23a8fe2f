/*
 * Fetches prize info through getGameIncrement with a fixed argument of 1 and passes a successful
 * reply to the Listener given at construction. clearCalls starts the asynchronous request and
 * registers it with the inherited addCall.
 */
package app.beauty.share;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaSharePrizeInfoVO;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.ApiCallback;
import app.request.RequestManager;

public class PrizeInfoLoader extends RequestManager {

	public interface Listener {
		void onPrizeLoaded(int shareId, TorroTiaSharePrizeInfoVO prizeInfo);
	}

	private Listener listener;

	public PrizeInfoLoader(Listener l) {
		listener = l;
	}

	/**
	 * Every call requests the same id, 1, so repeated calls fetch the same data again.
	 */
	public void clearCalls() {
		retrofit2.Call<RetrofitResult<TorroTiaSharePrizeInfoVO>> call = RetrofitServices.getPrimaryService().getGameIncrement(1);
		call.enqueue(new ApiCallback<TorroTiaSharePrizeInfoVO>() {
			@Override
			public void onResult(TorroTiaSharePrizeInfoVO prizeInfo, RetrofitException exception) {
				if (exception == null && prizeInfo != null && listener != null) {
					// The shareId reported is the same constant 1 sent in the request, not a value
					// read from the response.
					listener.onPrizeLoaded(1, prizeInfo);
				}
			}
		});
		addCall(call);
	}

}
