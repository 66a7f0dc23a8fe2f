/*
 * Pages through one user's follow list or fan list, chosen by the type set in init, and follows or
 * unfollows listed users. The three load entry points share load(), which sends the same
 * account-service request and uses a mode constant to pick the view callbacks. init must run
 * before any load, since type and userId are otherwise 0. Follow changes go to the view first and
 * then out on the default EventBus.
 */
package presenter;

import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.bean.UserBriefVO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.request.RequestManager;
import events.FollowChangedEvent;
import retrofit2.Call;

/**
 * Pages through a user's follows or fans (the list type) and follows or unfollows a listed user.
 * A page shorter than the page size is the last one.
 */
public class FollowListPresenter extends RequestManager {

    public interface FollowListView {
        void onFirstPageLoaded(List<UserBriefVO> list, boolean hasMore);

        void onFirstPageFailed(RetrofitException e);

        void onLoadMoreSuccess(List<UserBriefVO> list, boolean hasMore);

        void onLoadMoreFailed(RetrofitException e);

        void onRefreshSuccess(List<UserBriefVO> list, boolean hasMore);

        void onRefreshFailed(RetrofitException e);

        void onFollowSuccess(Long userId, boolean targetStatus);

        void onFollowFailed(String errorMsg);
    }

    /**
     * Load modes for load(); any value other than FIRST and MORE is handled as REFRESH.
     */
    private static final int FIRST = 0;
    private static final int MORE = 1;
    private static final int REFRESH = 2;

    private final FollowListView view;
    /**
     * Both are set only by init and read on every load.
     */
    private int type;
    private long userId;

    public FollowListPresenter(FollowListView view) {
        this.view = view;
    }

    public void init(int type, long userId) {
        this.type = type;
        this.userId = userId;
    }

    public void loadFirstPage(int pageIndex, int pageSize) {
        load(FIRST, pageIndex, pageSize);
    }

    public void loadMore(int pageIndex, int pageSize) {
        load(MORE, pageIndex, pageSize);
    }

    /**
     * A refresh always asks for page 1, whatever page the list had reached.
     */
    public void refresh(int pageSize) {
        load(REFRESH, 1, pageSize);
    }

    private void load(final int mode, int pageIndex, final int pageSize) {
        Call call = ApiClient.getAccountService().getUserFollows(pageIndex, pageSize, type, userId);
        enqueue(call, new ResponseCallback<List<UserBriefVO>>() {
            @Override
            public void onResult(List<UserBriefVO> list, RetrofitException cause) {
                // hasMore is worked out before the error check; the failure callbacks do not take
                // it.
                boolean hasMore = RetrofitPageUtil.hasEnoughItems(list, pageSize);
                if (mode == FIRST) {
                    if (cause == null) {
                        view.onFirstPageLoaded(list, hasMore);
                    } else {
                        view.onFirstPageFailed(cause);
                    }
                } else if (mode == MORE) {
                    if (cause == null) {
                        view.onLoadMoreSuccess(list, hasMore);
                    } else {
                        view.onLoadMoreFailed(cause);
                    }
                } else if (cause == null) {
                    view.onRefreshSuccess(list, hasMore);
                } else {
                    view.onRefreshFailed(cause);
                }
            }
        });
    }

    /** Follows the user when follow is true, else unfollows; the change is posted on success. */
    public void follow(final long followUserId, final boolean follow) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(followUserId);
        // One body type serves both follow and unfollow; the follow flag picks which request is
        // sent.
        Call call = follow ? ApiClient.getAccountService().followUser(body)
                : ApiClient.getAccountService().cancelFollowUser(body);
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException cause) {
                if (cause == null) {
                    // The view is told first; the FollowChangedEvent then carries the user and the
                    // new state to other subscribers. Nothing is posted on failure.
                    view.onFollowSuccess(followUserId, follow);
                    EventBus.getDefault().post(new FollowChangedEvent(followUserId, follow));
                } else {
                    view.onFollowFailed(cause.getMessage());
                }
            }
        });
    }
}
