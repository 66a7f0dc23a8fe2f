/*
 * Requests one page of the users who liked a post. It hands the answer, or the error, to the
 * PageCallback together with the same PageCursor that asked for it.
 */
package presentation;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import app.request.RequestManager;

/**
 * Pages through the users who liked a post, from the cursor's offset.
 */
public class ProductLikesPresenter extends RequestManager {

    private final PageCallback<UserInfoVO> callback;

    public ProductLikesPresenter(PageCallback<UserInfoVO> callback) {
        this.callback = callback;
    }

    public void loadLikes(final PageCursor cursor, long productId) {
        // The cursor's offset and page size are read when the request is sent, and the cursor is
        // not changed here; handing it back lets the callback tell which page answered.
        enqueue(ApiClient.getCommunityApi2().getProductLikes(productId, cursor.getCursor(), cursor.getPageSize()),
                new ApiCallback<PageListVO<UserInfoVO>>() {
                    @Override
                    public void onResult(PageListVO<UserInfoVO> rsp, RetrofitException error) {
                        if (error != null) {
                            callback.onError(cursor, error);
                        } else {
                            callback.onSuccess(cursor, rsp);
                        }
                    }
                });
    }
}
