/*
 * Requests dynamic share info from the primary Retrofit service and forwards a successful reply to
 * the Listener given at construction. Despite its name, clearCalls starts this request. It
 * enqueues the call and then registers it through the inherited addCall.
 */
package app.beauty.share;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoDynamicInfoVO;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.ApiCallback;
import app.request.RequestManager;

public class DynamicShareLoader extends RequestManager {

	public interface Listener {
		void onDynamicInfoLoaded(RenroZoDynamicInfoVO dynamicInfo);
	}

	private Listener listener;

	public DynamicShareLoader(Listener l) {
		listener = l;
	}

	/**
	 * Each call issues a fresh request.
	 */
	public void clearCalls() {
		retrofit2.Call<RetrofitResult<RenroZoDynamicInfoVO>> call = RetrofitServices.getPrimaryService().getDynamicShareInfo();
		call.enqueue(new ApiCallback<RenroZoDynamicInfoVO>() {
			@Override
			public void onResult(RenroZoDynamicInfoVO renroZoDynamicInfoVO, RetrofitException exception) {
				// The result is dropped silently on an exception, a null payload or a missing
				// listener.
				if (exception == null && renroZoDynamicInfoVO != null && listener != null) {
					listener.onDynamicInfoLoaded(renroZoDynamicInfoVO);
				}
			}
		});
		// The call is already in flight when it is handed to addCall, because enqueue runs first.
		addCall(call);
	}

}
