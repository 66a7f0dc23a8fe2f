/*
 * Fetches the two lists the search home shows and hands each to SearchMainView. The two requests
 * are independent and may be called in either order. On failure the view receives only the
 * exception's message text.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.search.bean.RecomSearchWordBean;

import java.util.List;

import app.request.RequestManager;

/**
 * Loads what the search home shows before anything is typed: the hot topics and the
 * recommended search words.
 */
public class SearchMainPresenter extends RequestManager {

    /** The search home lists at most this many topics. */
    private static final int HOT_TOPIC_COUNT = 8;

    public interface SearchMainView {
        void showHotTopics(List<HotTopicBean> topics);

        void onHotTopicsError(String message);

        void showRecomWords(List<RecomSearchWordBean> words);

        void onRecomWordsError(String message);
    }

    private final SearchMainView view;

    public SearchMainPresenter(SearchMainView view) {
        this.view = view;
    }

    public void loadHotTopics() {
        // Always asks for page 1 with HOT_TOPIC_COUNT per page, so only the top eight topics are
        // loaded; this class never requests a later page.
        enqueue(ApiClient.getSearchService().getHotTopics(1, HOT_TOPIC_COUNT), new ResponseCallback<List<HotTopicBean>>() {
            @Override
            public void onResult(List<HotTopicBean> topics, RetrofitException e) {
                if (e == null) {
                    view.showHotTopics(topics);
                } else {
                    view.onHotTopicsError(e.getMessage());
                }
            }
        });
    }

    public void loadRecomWords() {
        enqueue(ApiClient.getSearchService().getRecommendSearchWords(), new ResponseCallback<List<RecomSearchWordBean>>() {
            @Override
            public void onResult(List<RecomSearchWordBean> words, RetrofitException e) {
                if (e == null) {
                    // The list is passed on as received, so a null list on success reaches the
                    // view unchanged.
                    view.showRecomWords(words);
                } else {
                    view.onRecomWordsError(e.getMessage());
                }
            }
        });
    }
}
