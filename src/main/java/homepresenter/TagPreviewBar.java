/*
 * Sends a follow or unfollow request for one user through the account service. On success it first
 * posts a FollowChangedEvent on the default EventBus and then tells the FollowView. A failure
 * reaches the view only as the error's message and posts no event.
 */
package homepresenter;

import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;

import app.request.RequestManager;
import events.FollowChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Follows or unfollows a user from a list of users; other screens hear of it through a
 * FollowChangedEvent.
 */
public class TagPreviewBar extends RequestManager {

    private final FollowView view;

    public TagPreviewBar(FollowView view) {
        this.view = view;
    }

    public void follow(final long userId, final boolean follow) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(userId);
        // The same body and callback serve both requests; follow picks the call and is echoed back
        // unchanged.
        enqueue(follow ? ApiClient.getAccountService().followUser(body) : ApiClient.getAccountService().cancelFollowUser(body),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e != null) {
                            view.onFollowError(e.getMessage());
                        } else {
                            // Posted before the view is told, and only on success.
                            EventBus.getDefault().post(new FollowChangedEvent(userId, follow));
                            view.onFollowResult(userId, follow);
                        }
                    }
                });
    }

    public interface FollowView {
        void onFollowResult(Long userId, boolean follow);

        void onFollowError(String msg);
    }
}
