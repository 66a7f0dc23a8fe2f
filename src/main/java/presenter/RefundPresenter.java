/*
 * Wraps two trade-service requests for one sub-order's refund and reports each to the RefundView
 * given at construction. Every RefundView method has an empty default. A screen therefore
 * overrides only the callbacks of the request it makes, and results meant for callbacks it leaves
 * alone are silently dropped.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.RefundApplyParams;
import com.renvozo.nortadex.mine.order.bean.TradeRefundDTO;

import app.request.RequestManager;

/**
 * A sub-order's refund: loads it (trade/refund/query) and applies for one (trade/refund/submit).
 */
public class RefundPresenter extends RequestManager {

    private final RefundView view;

    public RefundPresenter(RefundView view) {
        this.view = view;
    }

    public void loadRefundDetail(long subTradeId) {
        enqueue(ApiClient.getTradeService().getRefundBySubTradeId(subTradeId), new ResponseCallback<TradeRefundDTO>() {
            @Override
            public void onResult(TradeRefundDTO data, RetrofitException e) {
                // A successful call with no body is also treated as a failure, so onLoadError may
                // receive a null exception and views must allow for that.
                if (e != null || data == null) {
                    view.onLoadError(e);
                } else {
                    view.onRefundDetailLoaded(data);
                }
            }
        });
    }

    public void applyRefund(RefundApplyParams params) {
        enqueue(ApiClient.getTradeService().submitRefund(params), new ResponseCallback<Long>() {
            @Override
            public void onResult(Long data, RetrofitException e) {
                if (e != null) {
                    view.onRefundApplyFailed(e);
                } else {
                    // Unlike the detail load, a null result still counts as success here, and the
                    // returned id is handed over as it came.
                    view.onRefundApplySuccess(data);
                }
            }
        });
    }

    /** The refund screen and its apply form each override the callbacks of their own request. */
    public interface RefundView {
        default void onRefundDetailLoaded(TradeRefundDTO refundDTO) {
        }

        default void onLoadError(RetrofitException error) {
        }

        default void onRefundApplySuccess(Long applyId) {
        }

        default void onRefundApplyFailed(RetrofitException exception) {
        }
    }
}
