/*
 * Loads two things for a publish screen through the inherited enqueue: the first page of hot
 * topics from the search service, and the upload address list from the product upload API. Each
 * result goes to the matching success or failure method of TopicView. The two calls use different
 * HTTP client packages, hence the fully qualified ApiClient and RetrofitException names.
 */
package topicpresenter;

import com.renvozo.nortadex.core.bean.product.AccessTokenVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.publish.bean.HotTopicBean;

import app.request.RequestManager;

import java.util.List;

/**
 * The hot topics of the image and video publish screens, and the upload address and token that
 * sending a post needs.
 */
public class TopicPresenter extends RequestManager {

    public interface TopicView {
        void onHotTopicsLoaded(List<HotTopicBean> topics);

        void onHotTopicsFailed(String msg);

        void onAccessTokenLoaded(List<AccessTokenVO> tokens);

        void onAccessTokenFailed(String msg);
    }

    /**
     * Page size of the single hot topic request; it always asks for page 1, so topics past this
     * count are not fetched.
     */
    static final int HOT_TOPIC_COUNT = 10;

    private final TopicView view;

    public TopicPresenter(TopicView view) {
        this.view = view;
    }

    public void loadHotTopics() {
        enqueue(ApiClient.getSearchService().getHotTopics(1, HOT_TOPIC_COUNT), new ResponseCallback<List<HotTopicBean>>() {
            @Override
            public void onResult(List<HotTopicBean> topics, com.renvozo.nortadex.data.http.RetrofitException e) {
                // Unlike the token path, a null topic list with no error still goes to
                // onHotTopicsLoaded.
                if (e == null) {
                    view.onHotTopicsLoaded(topics);
                } else {
                    view.onHotTopicsFailed(e.getMessage());
                }
            }
        });
    }

    public void loadAccessToken() {
        enqueue(com.renvozo.nortadex.core.http.ApiClient.getProductUploadApi().getUploadAddress(), new ApiCallback<List<AccessTokenVO>>() {
            @Override
            public void onResult(List<AccessTokenVO> tokens, RetrofitException e) {
                // A null or empty token list counts as a failure; the message is then null, since
                // there is no exception.
                if (e == null && tokens != null && !tokens.isEmpty()) {
                    view.onAccessTokenLoaded(tokens);
                } else {
                    view.onAccessTokenFailed(e == null ? null : e.getMessage());
                }
            }
        });
    }
}
