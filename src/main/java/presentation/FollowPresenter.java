/*
 * Sends a follow or an unfollow for one user and reports it to the FollowCallback given at
 * construction. On success the FollowChangedEvent is posted before the callback runs, so other
 * screens already hold the new state when this one updates. On failure no event is posted, and
 * only the error's message reaches the callback.
 */
package presentation;

import com.renvozo.nortadex.core.bean.user.UserFollowParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import events.FollowChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Follows or unfollows a user from a list of users; other screens hear of it through a
 * FollowChangedEvent.
 */
public class FollowPresenter extends RequestManager {

    private final FollowCallback callback;

    public FollowPresenter(FollowCallback callback) {
        this.callback = callback;
    }

    public void followUser(final long userId, final boolean follow) {
        UserFollowParam param = new UserFollowParam(userId);
        // Both endpoints take the same UserFollowParam; the follow flag only picks which one is
        // called, and it is echoed back unchanged in the event and the callback.
        enqueue(follow ? ApiClient.getCommunityApi().followUser(param) : ApiClient.getCommunityApi().cancelFollowUser(param),
                new ApiCallback<Object>() {
                    @Override
                    public void onResult(Object rsp, RetrofitException error) {
                        if (error != null) {
                            callback.onFollowError(error.getMessage());
                        } else {
                            EventBus.getDefault().post(new FollowChangedEvent(userId, follow));
                            callback.onFollowSuccess(userId, follow);
                        }
                    }
                });
    }

    public interface FollowCallback {
        void onFollowSuccess(Long userId, boolean followed);

        void onFollowError(String message);
    }
}
