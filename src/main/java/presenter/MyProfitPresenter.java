/*
 * Sends one of two independent item-service requests and reports each to its own pair of
 * MyProfitView callbacks. The presenter keeps no state besides the view.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.KolCommissionVO;
import com.renvozo.nortadex.mine.bean.MyProfitVo;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads the earnings overview of a KOL, or the commission counts of a company KOL.
 */
public class MyProfitPresenter extends RequestManager {

    public interface MyProfitView {
        void onProfitLoaded(MyProfitVo profit);

        void onProfitLoadError(RetrofitException e);

        void onKolCommissionLoaded(KolCommissionVO commissionVO);

        void onKolLoadError(RetrofitException e);
    }

    private final MyProfitView view;

    public MyProfitPresenter(MyProfitView view) {
        this.view = view;
    }

    /**
     * loadProfit and loadKolCommission can run together, and neither waits on the other.
     */
    public void loadProfit() {
        Call call = ApiClient.getItemService().getProfitOverview();
        enqueue(call, new ResponseCallback<MyProfitVo>() {
            @Override
            public void onResult(MyProfitVo profit, RetrofitException cause) {
                // Only the exception decides the branch, so a successful call with an empty body
                // passes a null profit to the view.
                if (cause == null) {
                    view.onProfitLoaded(profit);
                } else {
                    view.onProfitLoadError(cause);
                }
            }
        });
    }

    public void loadKolCommission() {
        // getCommissionCount is the same request MinePresenter uses for a company KOL's tag.
        Call call = ApiClient.getItemService().getCommissionCount();
        enqueue(call, new ResponseCallback<KolCommissionVO>() {
            @Override
            public void onResult(KolCommissionVO vo, RetrofitException cause) {
                // As with loadProfit, vo may be null here and is handed on unchecked.
                if (cause == null) {
                    view.onKolCommissionLoaded(vo);
                } else {
                    view.onKolLoadError(cause);
                }
            }
        });
    }
}
