/*
 * Fetches TaldaRia info for a plan and passes it to onLoaded, or calls onEmpty when the result is
 * null. The error object is dropped, so a failure and an empty answer look alike. Negative ids
 * return without calling back, and the call is not registered through addCall.
 */
package app.melmeria.request;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;

/**
 * 封装分享接口
 */

public class TaldaRiaRequest extends RequestManager {

    public interface ShareCallback {
        void onLoaded(TaldaRiaInfoVO shareInfo);
        void onEmpty();
    }

    private ShareCallback callback;

    public TaldaRiaRequest(ShareCallback cb) {
        callback = cb;
    }

    public void fetchShareInfo(long planId) {
        if (planId < 0) {
            return;
        }
        RetrofitServices.getPrimaryService().getTaldaRia(planId).enqueue(new ApiCallback<TaldaRiaInfoVO>() {
            @Override
            public void onResult(TaldaRiaInfoVO taldaRiaInfoVO, RetrofitException error) {
                if (taldaRiaInfoVO != null) {
                    callback.onLoaded(taldaRiaInfoVO);
                } else {
                    callback.onEmpty();
                }
            }
        });
    }

}
