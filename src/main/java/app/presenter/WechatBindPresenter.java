/*
 * Sends a BindParam to the bind service and reports the result to a callback set through
 * setCallback. The callback field is read only when the response arrives, so it may be set or
 * replaced after bindWechat; the enqueued call is handed to the inherited addCall.
 */
package app.presenter;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.BindParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import melmeria.callback.WechatBindCallback;
import app.request.RequestManager;
import retrofit2.Call;

public class WechatBindPresenter extends RequestManager {

    private WechatBindCallback callback;

    public void setCallback(WechatBindCallback callback) {
        this.callback = callback;
    }

    public void bindWechat(BindParam args) {
        Call<RetrofitResult<PlanRewardVO.WechatVO>> call = RetrofitServices.getPrimaryService().bindWechat(args);
        call.enqueue(new ApiCallback<PlanRewardVO.WechatVO>() {
            @Override
            public void onResult(PlanRewardVO.WechatVO wechatVO, RetrofitException e) {
                if (callback == null) return;
                // A null result also counts as failure, so onBindSucceeded always gets a non-null
                // WechatVO, while onBindFailed gets no error detail.
                if (e != null || wechatVO == null) {
                    callback.onBindFailed();
                } else {
                    callback.onBindSucceeded(wechatVO);
                }
            }
        });
        addCall(call);
    }
}
