/*
 * loadLogisticInfo sends the id through the trade service via the inherited enqueue. The callback
 * forwards the answer to the LogisticInfoView from the constructor, and nothing is kept between
 * calls.
 */
package gb;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.LogisticInfoItem;

import app.request.RequestManager;

/**
 * One parcel's logistics record by its id (logistics/query/v2/logisticsId).
 */
public class LogisticInfoPresenter extends RequestManager {

    private final LogisticInfoView view;

    public LogisticInfoPresenter(LogisticInfoView view) {
        this.view = view;
    }

    public void loadLogisticInfo(long logisticId) {
        enqueue(ApiClient.getTradeService().getLogisticInfo(logisticId), new ResponseCallback<LogisticInfoItem>() {
            @Override
            public void onResult(LogisticInfoItem data, RetrofitException e) {
                // A non-null exception wins; otherwise the item, as returned, goes to
                // onLogisticInfoLoaded.
                if (e != null) {
                    view.onLogisticInfoFailed(e);
                } else {
                    view.onLogisticInfoLoaded(data);
                }
            }
        });
    }

    public interface LogisticInfoView {
        void onLogisticInfoLoaded(LogisticInfoItem logisticsItem);

        void onLogisticInfoFailed(RetrofitException e);
    }
}
