/*
 * Requests one page of a topic's contents through the feed API and reports the outcome to the
 * TopicLoadCallback given at construction. loadTopic enqueues the call asynchronously and hands it
 * to the inherited addCall. When the reply arrives, the callback marks page 1 as a refresh, and on
 * success it also reports whether the result held any contents.
 */
package com.renvozo.nortadex.content.topic;

import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import common.CollectionUtils;
import retrofit2.Call;

public class TopicDetailPresenter2 extends RequestManager {

    TopicLoadCallback presenter;

    public TopicDetailPresenter2(TopicLoadCallback presenter) {
        this.presenter = presenter;
    }

    public void loadTopic(final long topicId, int sortType, final int page, int pageSize) {
        Call<RetrofitResult<FeedTopicVO>> call = ApiClient.getFeedApi().getFeedTopic(topicId, sortType, page, pageSize);
        call.enqueue(new ApiCallback<FeedTopicVO>() {
            @Override
            public void onResult(FeedTopicVO result, RetrofitException retrofitException) {
                if (retrofitException == null) {
                    // Page 1 sets refresh. A page 3 reply with an empty contents list arrives as
                    // refresh=false, hasContents=false.
                    presenter.onTopicLoaded(result, page == 1, hasContents(result));
                } else {
                    presenter.onTopicError(retrofitException, page == 1);
                }
            }
        });
        addCall(call);
    }

    private boolean hasContents(FeedTopicVO topic) {
        return topic != null && !CollectionUtils.isEmpty(topic.getContents());
    }


    public interface TopicLoadCallback {
        void onTopicLoaded(FeedTopicVO topic, boolean refresh, boolean hasContents);

        void onTopicError(RetrofitException error, boolean refresh);
    }

}
