/*
 * Each action on the item screen maps to one request, and its outcome goes to the ItemDetailView
 * held from construction. Collect and uncollect share one result handler. Buying at once and
 * adding to the cart share one pair of view callbacks, told apart by a flag. Most requests go
 * through the data-layer ApiClient with ResponseCallback, but the cart request uses the core
 * ApiClient with ApiCallback and its own RetrofitException type. loadItemExtraInfo makes no
 * request of its own and reports nothing to the view.
 */
package presenter;

import com.renvozo.nortadex.core.bean.trade.shopcart.AddShopcartParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.CommonCollectBody;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;

import app.request.RequestManager;
import app.user.ServerTimeSync;

/**
 * The item screen's requests: the item, the server time its activity countdown reads, collecting
 * it, adding it to the KOL's shop, and the chosen SKU put in the cart or bought at once.
 */
public class ItemDetailPresenter extends RequestManager {

    private final ItemDetailView view;

    public ItemDetailPresenter(ItemDetailView view) {
        this.view = view;
    }

    public void loadItemDetail(long itemId) {
        enqueue(ApiClient.getItemService().getItemDetail(itemId), new ResponseCallback<ItemDetailVO>() {
            @Override
            public void onResult(ItemDetailVO data, RetrofitException e) {
                if (e != null) {
                    // Only the message reaches the view, not the exception.
                    view.onItemDetailFailed(e.getMessage());
                } else {
                    view.onItemDetailLoaded(data);
                }
            }
        });
    }

    /**
     * The activity states of the item are timed against the server's clock (asking for it starts a sync when none was made).
     */
    public void loadItemExtraInfo(long itemId) {
        // Only the shared ServerTimeSync instance is touched. The returned time is discarded and
        // the view is not called.
        ServerTimeSync.getInstance().getServerTime();
    }

    public void collect(final Long itemId, final boolean collect) {
        // The same body serves both adding and cancelling the collect.
        CommonCollectBody body = CommonCollectBody.newItemColelct(itemId);
        if (collect) {
            enqueue(ApiClient.getHomeService().addCollect(body), new ResponseCallback<Long>() {
                @Override
                public void onResult(Long data, RetrofitException e) {
                    // The Long and Boolean answers of the two endpoints are discarded; only
                    // success or failure matters.
                    onCollectResult(true, e);
                }
            });
        } else {
            enqueue(ApiClient.getHomeService().cancelCollect(body), new ResponseCallback<Boolean>() {
                @Override
                public void onResult(Boolean data, RetrofitException e) {
                    onCollectResult(false, e);
                }
            });
        }
    }

    /**
     * Reports the state that was requested, so on success the view shows the item as collected
     * exactly when collect was true.
     */
    private void onCollectResult(boolean collected, RetrofitException e) {
        if (e != null) {
            view.onCollectFailed(e);
        } else {
            view.onCollectChanged(collected);
        }
    }

    /**
     * Adds the item to the KOL's own shop.
     */
    public void addToStock(long itemId) {
        enqueue(ApiClient.getItemService().addKolItems(new ItemIdListBody(itemId)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    view.onAddStockFailed(e.getMessage());
                } else {
                    view.onAddStockSuccess();
                }
            }
        });
    }

    /**
     * Buying at once answers the order to confirm; otherwise the SKU goes into the cart. The
     * flag handed back tells which of the two was asked.
     */
    public void submitSku(long itemId, long skuId, int quantity, final boolean buyNow, Long kolId) {
        // The param carries the item, the SKU and the quantity only.
        AddShopcartParam param = new AddShopcartParam(itemId, skuId, quantity);
        if (buyNow) {
            enqueue(ApiClient.getTradeService().buyGoods(param), new ResponseCallback<ConfirmTradeOrderVO>() {
                @Override
                public void onResult(ConfirmTradeOrderVO data, RetrofitException e) {
                    if (e != null) {
                        view.onSubmitSkuFailed(true, e.getMessage());
                    } else {
                        // On success the view receives the order to confirm.
                        view.onSubmitSkuSuccess(true, data);
                    }
                }
            });
        } else {
            // The cart goes through the core API stack, whose callback type and exception class
            // differ from the data-layer ones, hence the fully qualified names.
            enqueue(com.renvozo.nortadex.core.http.ApiClient.getNortadexMainApi().addShopcartGoods(param), new ApiCallback<Object>() {
                @Override
                public void onResult(Object rsp, com.renvozo.nortadex.core.http.error.RetrofitException error) {
                    if (error != null) {
                        view.onSubmitSkuFailed(false, error.getMessage());
                    } else {
                        // Adding to the cart answers no order, so the view gets null here and must
                        // check the flag before using the order.
                        view.onSubmitSkuSuccess(false, null);
                    }
                }
            });
        }
    }

    public interface ItemDetailView {
        void onItemDetailLoaded(ItemDetailVO detail);

        void onItemDetailFailed(String throwable);

        void onCollectChanged(boolean isCollect);

        void onCollectFailed(RetrofitException retrofitException);

        void onAddStockSuccess();

        void onAddStockFailed(String message);

        /**
         * The first argument is the buyNow flag, not a success marker: true for a buy at once,
         * false for the cart.
         */
        void onSubmitSkuSuccess(boolean success, ConfirmTradeOrderVO confirmTradeOrderVO);

        void onSubmitSkuFailed(boolean success, String message);
    }
}
