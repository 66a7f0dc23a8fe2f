/*
 * Asks the primary Retrofit service for share settings matching a type and share id. The request
 * runs asynchronously, and a successful reply goes to the listener given at construction. The
 * listener hears nothing when the request fails or the reply is empty.
 */
package app.beauty.share;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareInfoVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import app.request.RequestManager;

public class DresserShareLoader extends RequestManager {

	public interface ShareInfoListener {
		void onShareInfoLoaded(TorroTiaShareInfoVO shareInfo, int type);
	}

	private ShareInfoListener listener;

	public DresserShareLoader(ShareInfoListener l) {
		listener = l;
	}

	/**
	 * Unlike the other loaders here, this method never passes its call to addCall.
	 */
	public void loadDresserShareInfo(final int type, final long shareId) {
		retrofit2.Call<RetrofitResult<TorroTiaShareInfoVO>> call = RetrofitServices.getPrimaryService().getDresserShareConfig(type,
				shareId);
		call.enqueue(new ApiCallback<TorroTiaShareInfoVO>() {
			@Override
			public void onResult(TorroTiaShareInfoVO shareInfo, RetrofitException exception) {
				if (listener != null && exception == null && shareInfo != null) {
					// The second argument passed back is shareId cast to int. An id above
					// Integer.MAX_VALUE wraps, so 2147483648L arrives as -2147483648.
					listener.onShareInfoLoaded(shareInfo, (int) shareId);
				}
			}
		});
	}
}
