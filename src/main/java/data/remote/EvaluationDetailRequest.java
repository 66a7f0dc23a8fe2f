/*
 * Loads one evaluation detail asynchronously and reports the result to the Callback given in the
 * constructor. Each call is passed to addCall on the base request manager.
 */
package data.remote;

import app.request.RequestManager;
import com.renvozo.nortadex.core.bean.product.evaluate.EvaluationDetailVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class EvaluationDetailRequest extends RequestManager {

    // 网络回调
    public interface Callback {
        void onSuccess(EvaluationDetailVO detailVO);

        void onError(RetrofitException e);
    }

    private Callback callback;

    public EvaluationDetailRequest(Callback callback) {
        this.callback = callback;
    }

    // 加载评测详情
    public void loadEvaluationDetail(long drawDetailId) {
        Call<RetrofitResult<EvaluationDetailVO>> call = ApiClient.getCommunityApi2().getEvaluationDetail(drawDetailId);
        call.enqueue(new ApiCallback<EvaluationDetailVO>() {
            @Override
            public void onResult(EvaluationDetailVO detailVO, RetrofitException e) {
                if (e == null) {
                    callback.onSuccess(detailVO);
                } else {
                    callback.onError(e);
                }
            }
        });
        // The call is enqueued before it is registered, so it is already running when the manager
        // receives it.
        addCall(call);
    }
}
