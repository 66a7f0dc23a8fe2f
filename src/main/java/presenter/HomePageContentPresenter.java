/*
 * Each load or follow call starts one request through the inherited enqueue and routes its outcome
 * to one ContentView method, on the view held from construction. Posts come a page at a time,
 * PAGE_SIZE per page, and the caller chooses the page number, so the presenter keeps no paging
 * state. User and post failures reach the view. Failures of follow info, frequent brands and
 * follow changes are dropped silently, so the view keeps what it showed before.
 */
package presenter;

import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;
import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.homepage.bean.HpMeiShowItemVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads a user page: the user, then the user's posts a page at a time with their total count, the
 * user's follows and fans and frequent brands; follows or unfollows the user.
 */
public class HomePageContentPresenter extends RequestManager {

    /**
     * Sent as the page size and also handed to RetrofitPageUtil.hasEnoughItems as the threshold
     * for the hasMore flag.
     */
    public static final int PAGE_SIZE = 20;

    public interface ContentView {
        void onUserLoaded(UserInfo user);

        void onUserFailed(RetrofitException e);

        /**
         * count comes from the response's own total, not from the length of the page in posts.
         */
        void onPostsLoaded(List<ProductVO> posts, int count, boolean firstPage, boolean hasMore);

        void onPostsFailed(RetrofitException e);

        void onFollowChanged(boolean followed);

        void onFollowInfoLoaded(FollowInfoVO info);

        void onFrequentBrandsLoaded(List<FrequentBrandsVO> brands);
    }

    private final ContentView view;

    public HomePageContentPresenter(ContentView view) {
        this.view = view;
    }

    public void loadUser(long userId) {
        enqueue(ApiClient.getAccountService().getUserInfo(userId), new ResponseCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo user, RetrofitException e) {
                if (e == null) {
                    view.onUserLoaded(user);
                } else {
                    view.onUserFailed(e);
                }
            }
        });
    }

    public void loadPosts(long userId, final int page) {
        enqueue(ApiClient.getHomeService().getUserProducts(userId, page, PAGE_SIZE), new ResponseCallback<HpMeiShowItemVO>() {
            @Override
            public void onResult(HpMeiShowItemVO data, RetrofitException e) {
                if (e == null) {
                    // A successful response with no body gives null posts and a count of 0, so
                    // onPostsLoaded must accept a null list.
                    List<ProductVO> posts = data == null ? null : data.getList();
                    // Pages count from 1: firstPage is true only for page 1. For example,
                    // loadPosts(id, 1) marks a reload and loadPosts(id, 3) marks an append.
                    view.onPostsLoaded(posts, data == null ? 0 : data.getCount(), page == 1, RetrofitPageUtil.hasEnoughItems(posts, PAGE_SIZE));
                } else {
                    view.onPostsFailed(e);
                }
            }
        });
    }

    public void loadFollowInfo(long userId) {
        enqueue(ApiClient.getHomeService().getFollowInfo(userId), new ResponseCallback<FollowInfoVO>() {
            @Override
            public void onResult(FollowInfoVO info, RetrofitException e) {
                if (e == null) {
                    view.onFollowInfoLoaded(info);
                }
            }
        });
    }

    public void loadFrequentBrands(long userId) {
        enqueue(ApiClient.getHomeService().getCommonBrands(userId), new ResponseCallback<List<FrequentBrandsVO>>() {
            @Override
            public void onResult(List<FrequentBrandsVO> brands, RetrofitException e) {
                if (e == null) {
                    view.onFrequentBrandsLoaded(brands);
                }
            }
        });
    }

    public void follow(long userId, final boolean follow) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(userId);
        // The same body goes to either endpoint; only the call differs. The callback reads no
        // data, so it takes Object.
        Call call = follow ? ApiClient.getAccountService().followUser(body)
                : ApiClient.getAccountService().cancelFollowUser(body);
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    // Reports the state that was requested, not one read back from the server; a
                    // failure leaves the view unaware.
                    view.onFollowChanged(follow);
                }
            }
        });
    }
}
