package presenter;

import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.homepage.bean.HpMeiShowItemVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads a user page: the user, then the user's posts a page at a time; follows or unfollows the
 * user.
 */
public class HomePageContentPresenter extends RequestManager {

    public static final int PAGE_SIZE = 20;

    public interface ContentView {
        void onUserLoaded(UserInfo user);

        void onUserFailed(RetrofitException e);

        void onPostsLoaded(List<ProductVO> posts, boolean firstPage, boolean hasMore);

        void onPostsFailed(RetrofitException e);

        void onFollowChanged(boolean followed);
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
                    List<ProductVO> posts = data == null ? null : data.getList();
                    view.onPostsLoaded(posts, page == 1, RetrofitPageUtil.hasEnoughItems(posts, PAGE_SIZE));
                } else {
                    view.onPostsFailed(e);
                }
            }
        });
    }

    public void follow(long userId, final boolean follow) {
        AccountService.UserFollowBody body = new AccountService.UserFollowBody(userId);
        Call call = follow ? ApiClient.getAccountService().followUser(body)
                : ApiClient.getAccountService().cancelFollowUser(body);
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    view.onFollowChanged(follow);
                }
            }
        });
    }
}
