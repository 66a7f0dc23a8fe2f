/*
 * Fetches one page of hot topics from the search service and hands the view either the list or the
 * failure message. The view given at construction receives every result, and the presenter keeps
 * no other state.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.publish.bean.HotTopicBean;

import app.request.RequestManager;

import java.util.List;

/**
 * The hot topics offered on the goods publish screen.
 */
public class GoodsPublishPresenter extends RequestManager {

    public interface PublishView {
        void onHotTopicsLoaded(List<HotTopicBean> topics);

        void onHotTopicsFailed(String msg);
    }

    /**
     * Sent as the page size in every request. loadHotTopics always asks for page 1, so one call
     * asks for the first 10 topics.
     */
    static final int HOT_TOPIC_COUNT = 10;

    private final PublishView view;

    public GoodsPublishPresenter(PublishView view) {
        this.view = view;
    }

    public void loadHotTopics() {
        enqueue(ApiClient.getSearchService().getHotTopics(1, HOT_TOPIC_COUNT), new ResponseCallback<List<HotTopicBean>>() {
            @Override
            public void onResult(List<HotTopicBean> topics, RetrofitException e) {
                if (e == null) {
                    view.onHotTopicsLoaded(topics);
                } else {
                    // Only the exception's message reaches the view, so the view cannot inspect
                    // the error itself.
                    view.onHotTopicsFailed(e.getMessage());
                }
            }
        });
    }
}
