/*
 * Loads the banner list for a caller-given type and passes it to a Listener only when the list has
 * entries. There is no failure callback: a null or empty list ends without notifying anyone, and
 * the exception argument is never inspected.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaBannerResultVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import common.CollectionUtils;

import java.util.List;

import retrofit2.Call;

public class BannerRequest extends RequestManager {
	public interface Listener {
		void onBannersLoaded(List<TorroTiaBannerResultVO> list);
	}


	private Listener listener;


	public BannerRequest(Listener l) {
		listener = l;
	}


	public void loadBanners(int type) {
		Call<RetrofitResult<List<TorroTiaBannerResultVO>>> call = RetrofitServices.getPrimaryService().getCommonBanner(type);
		addCall(call);

		call.enqueue(new ApiCallback<List<TorroTiaBannerResultVO>>() {
			@Override
			public void onResult(List<TorroTiaBannerResultVO> data, RetrofitException exception) {
				// Only a non-empty list continues past this point.
				if (CollectionUtils.isEmpty(data)) {
					return;
				}

				if (listener != null) {
					listener.onBannersLoaded(data);
				}
			}
		});
	}
}
