package presenter;

import com.renvozo.nortadex.core.bean.trade.shopcart.AddShopcartParam;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ItemService;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;

import java.util.List;

import app.request.RequestManager;

/**
 * Requests of an item in a timed activity: the reminder before it starts, and buying it while it
 * runs. No backend interface declares a queue for the rush buy, so a buy is answered with the
 * order to confirm (trade/goods/buy). A failed buy is handed to {@link RushBuyView#onRushBuyWaiting}
 * with no wait, whose dialog offers the retry (the item screen declares no other failure callback).
 */
public class RushBuyPresenter extends RequestManager {

    private final RushBuyView view;

    public RushBuyPresenter(RushBuyView view) {
        this.view = view;
    }

    public void subscribe(String userTel, Long itemId, Long activityInstanceId, Long userId, String userName) {
        ItemService.SubscribeActivityBody body = new ItemService.SubscribeActivityBody();
        body.setUserTel(userTel);
        body.setItemId(itemId);
        body.setActivityInstanceId(activityInstanceId);
        body.setUserId(userId);
        body.setUserName(userName);
        enqueue(ApiClient.getItemService().subscribeActivity(body), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    view.onSubscribeError(e.getMessage());
                } else {
                    view.onSubscribeSuccess();
                }
            }
        });
    }

    /**
     * The activity instances and the KOL are not part of the buy request's body; the backend
     * applies the item's running activity itself.
     */
    public void rushBuy(long itemId, long skuId, int quantity, Long kolId, List<Long> activityInstanceIds) {
        enqueue(ApiClient.getTradeService().buyGoods(new AddShopcartParam(itemId, skuId, quantity)),
                new ResponseCallback<ConfirmTradeOrderVO>() {
                    @Override
                    public void onResult(ConfirmTradeOrderVO data, RetrofitException e) {
                        if (e != null) {
                            view.onRushBuyWaiting(0);
                        } else {
                            view.onRushBuySuccess(data);
                        }
                    }
                });
    }

    public interface RushBuyView {
        void onRushBuySuccess(ConfirmTradeOrderVO confirmTradeOrderVO);

        void onRushBuyWaiting(int waitTime);

        void onSubscribeSuccess();

        void onSubscribeError(String msg);
    }
}
