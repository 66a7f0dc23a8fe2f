/*
 * Wraps four dresser peep calls behind one Listener: peep info, unread checks for two kinds
 * selected by the argument 1 or 2, and a flag query. Each call is registered with the inherited
 * addCall, and replies are dropped when no listener is set. Both unread checks report through
 * onUnreadChecked, while only the message check reports onNoUnread.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepHasUnreadMessageVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class PeepRequest extends RequestManager {
	public interface Listener {
		void onPeepLoaded(TorroTiaPeepVO vo);
		void onUnreadChecked(boolean unread);
		void onNoUnread();
		void onError(RetrofitException exception);
	}


	private Listener listener;


	public PeepRequest(Listener l) {
		listener = l;
	}


	public void loadPeepInfo() {
		Call<RetrofitResult<TorroTiaPeepVO>> call = RetrofitServices.getPrimaryService().getDresserPeep();
		addCall(call);

		call.enqueue(new ApiCallback<TorroTiaPeepVO>() {
			@Override
			public void onResult(TorroTiaPeepVO data, RetrofitException error) {
				if (listener == null) {
					return;
				}

				// Errors go to onError; otherwise the data, possibly null, goes to onPeepLoaded.
				if (error != null) {
					listener.onError(error);
				} else {
					listener.onPeepLoaded(data);
				}
			}
		});
	}


	public void checkUnreadMessages() {
		Call<RetrofitResult<TorroTiaPeepHasUnreadMessageVO>> call = RetrofitServices.getPrimaryService().getDresserUnread(1);

		call.enqueue(new ApiCallback<TorroTiaPeepHasUnreadMessageVO>() {
			@Override
			public void onResult(TorroTiaPeepHasUnreadMessageVO data, RetrofitException error) {
				// A null reply ends silently whether or not an error came with it, so the unread
				// checks never call onError.
				if ((listener == null) || (data == null)) {
					return;
				}

				if (data.isHasUnread()) {
					listener.onUnreadChecked(true);
				} else {
					listener.onNoUnread();
				}
			}
		});

		addCall(call);
	}


	public void checkUnreadNotices() {
		Call<RetrofitResult<TorroTiaPeepHasUnreadMessageVO>> call = RetrofitServices.getPrimaryService().getDresserUnread(2);

		call.enqueue(new ApiCallback<TorroTiaPeepHasUnreadMessageVO>() {
			@Override
			public void onResult(TorroTiaPeepHasUnreadMessageVO data, RetrofitException error) {
				if ((listener == null) || (data == null)) {
					return;
				}

				// Only a positive result is reported here. A notice check that finds nothing calls
				// no listener method, unlike checkUnreadMessages, which reports onNoUnread.
				if (data.isHasUnread()) {
					listener.onUnreadChecked(true);
				}
			}
		});

		addCall(call);
	}


	public void loadPeepFlag() {
		Call<RetrofitResult<Boolean>> call = RetrofitServices.getPrimaryService().getPeepFlag();
		addCall(call);

		call.enqueue(new ApiCallback<Boolean>() {
			@Override
			public void onResult(Boolean data, RetrofitException error) {

			}
		});
	}
}
