/*
 * Sends two trade-service requests for returning goods and reports them to RefundReturnView: the
 * carrier list for the picker, and the consignment submit. The two failures reach the view in
 * different forms: the list passes the whole RetrofitException, while the submit passes only its
 * message.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.ExpressCompanyVO;
import com.renvozo.nortadex.mine.order.bean.RefundReturnParams;

import java.util.List;

import app.request.RequestManager;

/**
 * Sending goods back for a refund: the carriers to choose from (trade/refund/express/list) and
 * the parcel's details (trade/refund/consign).
 */
public class RefundReturnPresenter extends RequestManager {

    private final RefundReturnView view;

    public RefundReturnPresenter(RefundReturnView view) {
        this.view = view;
    }

    public void loadExpressCompanies() {
        enqueue(ApiClient.getTradeService().getExpressCompanies(), new ResponseCallback<List<ExpressCompanyVO>>() {
            @Override
            public void onResult(List<ExpressCompanyVO> data, RetrofitException e) {
                // Only the exception decides failure, so a null list still goes to
                // onExpressCompaniesLoaded and the view must handle it.
                if (e != null) {
                    view.onLoadFailed(e);
                } else {
                    view.onExpressCompaniesLoaded(data);
                }
            }
        });
    }

    public void submitRefund(RefundReturnParams params) {
        enqueue(ApiClient.getTradeService().consignRefund(params), new ResponseCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException e) {
                if (e != null) {
                    // Only the message text reaches the view, so the submit form cannot see the
                    // error's other details.
                    view.onSubmitFailed(e.getMessage());
                } else {
                    view.onSubmitSucceeded(data);
                }
            }
        });
    }

    public interface RefundReturnView {
        void onSubmitSucceeded(Boolean result);

        void onSubmitFailed(String message);

        void onExpressCompaniesLoaded(List<ExpressCompanyVO> companies);

        void onLoadFailed(RetrofitException exception);
    }
}
