/*
 * Loads topic pages from getFeedTopics and passes them to a FeedTopicListener. loadTopics starts
 * at cursor 0 and loadMoreTopics continues from a caller-supplied lastId, each requesting 20
 * topics. Requests are handed to the inherited addCall and then enqueued. The callback chooses
 * between the loaded and failed methods based on whether an exception is present. The presenter
 * holds only the final listener reference and no paging position.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class FeedTopicPresenter extends RequestManager {

    private final FeedTopicListener listener;

    public FeedTopicPresenter(FeedTopicListener listener) {
        this.listener = listener;
    }

    public void loadTopics() {
        Call<RetrofitResult<PageListVO<FeedTopicVO>>> call = RetrofitServices.getPrimaryService().getFeedTopics(0L, 20);
        addCall(call);
        call.enqueue(new ApiCallback<PageListVO<FeedTopicVO>>() {
            @Override
            public void onResult(PageListVO<FeedTopicVO> topics, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadFailed(exception);
                } else {
                    // canLoadMore needs both a non-null page and a non-empty list. A first page of
                    // 0 topics reports false even though the request succeeded.
                    listener.onTopicsLoaded(topics, topics != null && !CollectionUtils.isEmpty(topics.getList()));
                }
            }
        });
    }

    // sample topic data, not used by the presenter
    private FeedTopicVO createPlaceholderTopic(String title) {
        FeedTopicVO topicVO = new FeedTopicVO();
        topicVO.setContentCount(30);
        topicVO.setUserCount(1130);
        topicVO.setName("天上的范围分为");
        topicVO.setCoverDescription("天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为天上的范围分为");
        List<UserInfoVO> users = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            UserInfoVO userInfoVO = new UserInfoVO();
            userInfoVO.setHeadPic("");
            users.add(userInfoVO);
        }
        topicVO.setUserBriefs(users);
        return topicVO;
    }

    /**
     * lastId is sent as given. Passing 0 here would request the first page again.
     */
    public void loadMoreTopics(long lastId) {
        Call<RetrofitResult<PageListVO<FeedTopicVO>>> call = RetrofitServices.getPrimaryService().getFeedTopics(lastId, 20);
        addCall(call);
        call.enqueue(new ApiCallback<PageListVO<FeedTopicVO>>() {
            @Override
            public void onResult(PageListVO<FeedTopicVO> topics, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadMoreFailed(exception);
                } else {
                    // The same emptiness test ends paging once the server returns no more topics.
                    listener.onMoreTopicsLoaded(topics, topics != null && !CollectionUtils.isEmpty(topics.getList()));
                }
            }
        });
    }

    public interface FeedTopicListener {

        void onTopicsLoaded(PageListVO<FeedTopicVO> topics, boolean canLoadMore);

        void onMoreTopicsLoaded(PageListVO<FeedTopicVO> topics, boolean canLoadMore);

        void onLoadFailed(RetrofitException exception);

        void onLoadMoreFailed(RetrofitException exception);
    }
}
