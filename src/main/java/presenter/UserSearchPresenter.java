/*
 * Drives user search. search, loadMore and refresh send the same user search from searchCall and
 * report to different UserSearchView pairs, so the view can replace, extend or reload its rows.
 * Each success carries a has-next flag judged against PAGE_SIZE. loadRecommendUsers fetches a
 * separate home-service list of RecommendUserVO. followUser never talks to the view: a successful
 * follow or unfollow is posted on the default EventBus as a FollowChangedEvent, and subscribers
 * update from that.
 */
package presenter;

import com.renvozo.nortadex.attention.bean.RecommendUserVO;
import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.data.http.SearchService;
import com.renvozo.nortadex.mine.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.request.RequestManager;
import events.FollowChangedEvent;
import retrofit2.Call;

/**
 * Searches users by keyword, a page at a time, loads the recommended users shown when nothing
 * matched, and follows or unfollows a user (told to every row through FollowChangedEvent).
 */
public class UserSearchPresenter extends RequestManager {

    /**
     * The page size sent with every search, and also the measure for the has-next flag.
     */
    static final int PAGE_SIZE = 20;

    public interface UserSearchView {
        void showUsers(List<UserInfo> users, boolean hasNext);

        void onLoadFailed(RetrofitException e);

        void appendUsers(List<UserInfo> users, boolean hasNext);

        void onLoadMoreFailed(RetrofitException e);

        void refreshUsers(List<UserInfo> users, boolean hasNext);

        void onRefreshFailed(RetrofitException e);

        void showRecommendedUsers(List<RecommendUserVO> users);

        void onRecommendFailed(RetrofitException e);
    }

    private final UserSearchView view;

    public UserSearchPresenter(UserSearchView view) {
        this.view = view;
    }

    /**
     * Builds a new User search body on each call; page and keyword are sent as given.
     */
    private static Call searchCall(int page, String keyword) {
        SearchService.SearchBody.User body = new SearchService.SearchBody.User();
        body.setKey(keyword);
        body.setPageIndex(page);
        body.setPageSize(PAGE_SIZE);
        return ApiClient.getSearchService().searchUsers(body);
    }

    public void search(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<UserInfo>>() {
            @Override
            public void onResult(List<UserInfo> users, RetrofitException e) {
                if (e == null) {
                    view.showUsers(users, RetrofitPageUtil.hasEnoughItems(users, PAGE_SIZE));
                } else {
                    view.onLoadFailed(e);
                }
            }
        });
    }

    public void loadMore(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<UserInfo>>() {
            @Override
            public void onResult(List<UserInfo> users, RetrofitException e) {
                if (e == null) {
                    view.appendUsers(users, RetrofitPageUtil.hasEnoughItems(users, PAGE_SIZE));
                } else {
                    view.onLoadMoreFailed(e);
                }
            }
        });
    }

    public void refresh(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<UserInfo>>() {
            @Override
            public void onResult(List<UserInfo> users, RetrofitException e) {
                if (e == null) {
                    view.refreshUsers(users, RetrofitPageUtil.hasEnoughItems(users, PAGE_SIZE));
                } else {
                    view.onRefreshFailed(e);
                }
            }
        });
    }

    public void loadRecommendUsers() {
        enqueue(ApiClient.getHomeService().getRecommendUsers(), new ResponseCallback<List<RecommendUserVO>>() {
            @Override
            public void onResult(List<RecommendUserVO> users, RetrofitException e) {
                if (e == null) {
                    view.showRecommendedUsers(users);
                } else {
                    view.onRecommendFailed(e);
                }
            }
        });
    }

    /**
     * userId and follow are final so the callback can still post them after the response arrives.
     */
    public void followUser(final long userId, final boolean follow) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(userId);
        // One body serves both directions. follow picks the endpoint: true calls followUser, false
        // calls cancelFollowUser.
        Call call = follow ? ApiClient.getAccountService().followUser(body)
                : ApiClient.getAccountService().cancelFollowUser(body);
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                // The event is posted only after the server accepts the change. A failure posts
                // nothing, so rows keep their previous follow state.
                if (e == null) {
                    EventBus.getDefault().post(new FollowChangedEvent(userId, follow));
                }
            }
        });
    }
}
