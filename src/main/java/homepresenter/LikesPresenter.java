/*
 * Asks the home service for one page of a post's likers. It hands the page or the error to the
 * LikesView, together with the offset that was requested.
 */
package homepresenter;

import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.UserBriefVO;

import app.request.RequestManager;

/**
 * Pages through the users who liked a post, 20 at a time from an offset.
 */
public class LikesPresenter extends RequestManager {

    static final int PAGE_SIZE = 20;

    private final LikesView view;

    public LikesPresenter(LikesView view) {
        this.view = view;
    }

    /**
     * offset is final so the callback can report it back, and the view learns which page each
     * answer belongs to. Working out the next offset is left to the caller, e.g. 0, then 20, then
     * 40.
     */
    public void loadLikes(long productId, final long offset) {
        enqueue(ApiClient.getHomeService().getProductLikes(productId, offset, PAGE_SIZE), new ResponseCallback<PageData<UserBriefVO>>() {
            @Override
            public void onResult(PageData<UserBriefVO> data, RetrofitException e) {
                if (e != null) {
                    view.onLikesError(offset, e);
                } else {
                    view.onLikesLoaded(offset, data);
                }
            }
        });
    }

    public interface LikesView {
        void onLikesLoaded(long offset, PageData<UserBriefVO> result);

        void onLikesError(long offset, RetrofitException exception);
    }
}
