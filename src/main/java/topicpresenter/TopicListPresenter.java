/*
 * Requests one page of hot topics through the search service and reports it to a TopicListView.
 * loadTopics and loadMoreTopics share load and differ only in which pair of callbacks receives the
 * result. hasNext is decided from the page's size alone.
 */
package topicpresenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.publish.bean.HotTopicBean;

import app.request.RequestManager;

import java.util.List;

/**
 * Pages through the recommended topics; a full page means there may be more.
 */
public class TopicListPresenter extends RequestManager {

    public interface TopicListView {
        void onTopicsLoaded(List<HotTopicBean> topicList, boolean hasNext);

        void onTopicsLoadFailed(String errorMsg);

        void onMoreTopicsLoaded(List<HotTopicBean> topicList, boolean hasNext);

        void onMoreTopicsLoadFailed(String errorMsg);
    }

    private final TopicListView view;

    public TopicListPresenter(TopicListView view) {
        this.view = view;
    }

    public void loadTopics(int pageIndex, final int pageSize) {
        load(pageIndex, pageSize, false);
    }

    public void loadMoreTopics(int pageIndex, final int pageSize) {
        load(pageIndex, pageSize, true);
    }

    private void load(int pageIndex, final int pageSize, final boolean more) {
        enqueue(ApiClient.getSearchService().getHotTopics(pageIndex, pageSize), new ResponseCallback<List<HotTopicBean>>() {
            @Override
            public void onResult(List<HotTopicBean> topics, RetrofitException e) {
                // A null list without an error counts as a failure, and the message passed on is
                // then null.
                if (e != null || topics == null) {
                    String msg = e == null ? null : e.getMessage();
                    if (more) {
                        view.onMoreTopicsLoadFailed(msg);
                    } else {
                        view.onTopicsLoadFailed(msg);
                    }
                } else if (more) {
                    // With pageSize 20, a page of 20 topics gives hasNext true and a page of 19
                    // gives false. A last page of exactly 20 still gives true, so only the next
                    // request shows the end.
                    view.onMoreTopicsLoaded(topics, topics.size() >= pageSize);
                } else {
                    view.onTopicsLoaded(topics, topics.size() >= pageSize);
                }
            }
        });
    }
}
