/*
 * Requests a withdrawal of the given amount, which is put unchanged as a string into a new
 * WithDrawParam, and reports the outcome to the callback set through setCallback. That callback is
 * read only when the response arrives, and the enqueued call is handed to the inherited addCall.
 */
package app.presenter;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.WithDrawParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import melmeria.callback.WithdrawCallback;
import app.request.RequestManager;
import retrofit2.Call;

public class WithdrawPresenter extends RequestManager {

    private WithdrawCallback callback;

    public void setCallback(WithdrawCallback callback) {
        this.callback = callback;
    }

    public void withdraw(String amount) {
        WithDrawParam args = new WithDrawParam();
        args.setAmount(amount);
        Call<RetrofitResult<Object>> call = RetrofitServices.getPrimaryService().withdrawBonus(args);
        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (callback == null) return;
                // Only a Boolean result counts as an answer; anything else is reported as an error
                if (e != null || !(result instanceof Boolean)) {
                    // e is null here when no exception was reported but the result is null or not
                    // a Boolean, so onError can receive null.
                    callback.onError(e);
                } else {
                    callback.onWithdrawResult((Boolean) result);
                }
            }
        });
        addCall(call);
    }
}
