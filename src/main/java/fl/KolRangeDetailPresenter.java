/*
 * Loads one ranking's detail through RequestManager.enqueue and hands either the data or the error
 * to the view. A follow or unfollow goes to the account service. Only when it succeeds is the view
 * told and a FollowChangedEvent posted, so other screens showing that KOL update as well. A failed
 * follow request changes nothing and shows nothing.
 */
package fl;

import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.kol.bean.KolRangeDetail;

import app.request.RequestManager;
import events.FollowChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Loads one KOL ranking and follows or unfollows a KOL of it.
 */
public class KolRangeDetailPresenter extends RequestManager {

    private final KolRangeDetailView view;

    public KolRangeDetailPresenter(KolRangeDetailView view) {
        this.view = view;
    }

    public void requestDetail(long rangeId) {
        enqueue(ApiClient.getHomeService().getKolRangeDetail(rangeId), new ResponseCallback<KolRangeDetail>() {
            @Override
            public void onResult(KolRangeDetail data, RetrofitException e) {
                // The error is checked first; data is passed to the view only when there is no
                // error.
                if (e != null) {
                    view.showLoadError(e);
                } else {
                    view.showDetail(data);
                }
            }
        });
    }

    /**
     * follow is the state asked for.
     */
    public void requestFollow(final long kolUserId, final boolean follow) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(kolUserId);
        // The same body, carrying only the KOL's user id, goes to followUser when follow is true
        // and to cancelFollowUser otherwise.
        enqueue(follow ? ApiClient.getAccountService().followUser(body) : ApiClient.getAccountService().cancelFollowUser(body),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e == null) {
                            view.onFollowChanged(follow, kolUserId);
                            // Posted after the view has been told, with the state that was asked
                            // for.
                            EventBus.getDefault().post(new FollowChangedEvent(kolUserId, follow));
                        }
                    }
                });
    }

    public interface KolRangeDetailView {
        void showDetail(KolRangeDetail detail);

        void showLoadError(RetrofitException e);

        void onFollowChanged(boolean followed, long kolUserId);
    }
}
