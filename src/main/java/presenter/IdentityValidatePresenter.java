/*
 * Sends the given IdValidateBody in one request per validate call. The view gets either the
 * server's verdict or an error message, and each call gets exactly one answer.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.IdValidateBody;
import com.renvozo.nortadex.mine.bean.IdValidateResult;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Sends the real-name certification (name, ID number and ID photos) and reports the verdict.
 */
public class IdentityValidatePresenter extends RequestManager {

    public interface IdentityValidateView {
        void onValidateResult(IdValidateResult result);

        void onError(String message);
    }

    private final IdentityValidateView view;

    public IdentityValidatePresenter(IdentityValidateView view) {
        this.view = view;
    }

    public void validate(IdValidateBody body) {
        Call call = ApiClient.getAccountService().validateId(body);
        enqueue(call, new ResponseCallback<IdValidateResult>() {
            @Override
            public void onResult(IdValidateResult result, RetrofitException cause) {
                // A successful request with no body is treated as a failure, not as a verdict.
                if (cause == null && result != null) {
                    view.onValidateResult(result);
                } else {
                    // In that case there is no exception, so onError receives null and the view
                    // must supply its own text.
                    view.onError(cause == null ? null : cause.getMessage());
                }
            }
        });
    }
}
