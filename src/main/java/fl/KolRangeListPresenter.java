/*
 * Pages through the KOL rankings and follows or unfollows KOLs in the same way as the detail
 * presenter. requestList and requestMore send the same request, and the caller supplies the page
 * number. The first page replaces the view's list and passes a failure on as a RetrofitException.
 * Later pages are appended and pass on only the failure's message. In both cases hasNext comes
 * from RetrofitPageUtil.hasEnoughItems, applied to the returned list and the page size.
 */
package fl;

import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.kol.bean.KolRangeItem;

import java.util.List;

import app.request.RequestManager;
import events.FollowChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Pages through the KOL rankings and follows or unfollows a KOL from one of them.
 */
public class KolRangeListPresenter extends RequestManager {

    private final KolRangeListView view;

    public KolRangeListPresenter(KolRangeListView view) {
        this.view = view;
    }

    /**
     * pageSize is final because the callback reads it to work out hasNext once the response
     * arrives.
     */
    public void requestList(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getKolRanges(page, pageSize), new ResponseCallback<List<KolRangeItem>>() {
            @Override
            public void onResult(List<KolRangeItem> data, RetrofitException e) {
                if (e != null) {
                    view.showLoadError(e);
                } else {
                    view.showList(data, RetrofitPageUtil.hasEnoughItems(data, pageSize));
                }
            }
        });
    }

    public void requestMore(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getKolRanges(page, pageSize), new ResponseCallback<List<KolRangeItem>>() {
            @Override
            public void onResult(List<KolRangeItem> data, RetrofitException e) {
                if (e != null) {
                    // Only the message reaches the view, so a failed next page can be reported
                    // without replacing the list already shown.
                    view.showLoadMoreFail(e.getMessage());
                } else {
                    view.appendList(data, RetrofitPageUtil.hasEnoughItems(data, pageSize));
                }
            }
        });
    }

    /**
     * follow is the state asked for; rangeId names the ranking the KOL was followed from.
     */
    public void requestFollow(final boolean follow, final long kolUserId, final long rangeId) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(kolUserId);
        // The request carries only kolUserId; rangeId is not sent to the server.
        enqueue(follow ? ApiClient.getAccountService().followUser(body) : ApiClient.getAccountService().cancelFollowUser(body),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e == null) {
                            // rangeId is handed back so the view can find the row the follow came
                            // from. The view is updated only on success.
                            view.onFollowChanged(follow, kolUserId, rangeId);
                            // Other screens learn of the change through the event bus, keyed by
                            // user id alone.
                            EventBus.getDefault().post(new FollowChangedEvent(kolUserId, follow));
                        }
                    }
                });
    }

    public interface KolRangeListView {
        void showList(List<KolRangeItem> list, boolean hasNext);

        void showLoadError(RetrofitException e);

        void appendList(List<KolRangeItem> list, boolean hasNext);

        void showLoadMoreFail(String msg);

        /**
         * id is the rangeId given to requestFollow.
         */
        void onFollowChanged(boolean followed, long kolUserId, long id);
    }
}
