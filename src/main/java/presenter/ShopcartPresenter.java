/*
 * Asks the trade service for the current cart on each requestShopcart call and reports either the
 * cart or an error to ShopcartView.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartVO;

import app.request.RequestManager;

/**
 * Loads the signed-in user's cart for the cart screen.
 */
public class ShopcartPresenter extends RequestManager {

    public interface ShopcartView {
        void onShopcartLoaded(ShopcartVO vo);

        void onShopcartError(RetrofitException e);
    }

    private final ShopcartView view;

    public ShopcartPresenter(ShopcartView view) {
        this.view = view;
    }

    public void requestShopcart() {
        enqueue(ApiClient.getTradeService().getShopcart(), new ResponseCallback<ShopcartVO>() {
            @Override
            public void onResult(ShopcartVO vo, RetrofitException e) {
                // An empty body counts as failure, so onShopcartError can be called with a null
                // exception.
                if (e == null && vo != null) {
                    view.onShopcartLoaded(vo);
                } else {
                    view.onShopcartError(e);
                }
            }
        });
    }
}
