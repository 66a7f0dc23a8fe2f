/*
 * Loads the feedback categories a page at a time and submits one feedback entry, each as a
 * home-service request. Both load callbacks echo the page number so the view knows which page an
 * answer is for. Submission also sends the current network type name, read from the application
 * context at the moment submit is called.
 */
package presenter;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.FeedbackBodyParam;
import com.renvozo.nortadex.mine.bean.FeedbackTypeVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads the feedback types and sends a feedback with its type, text, picture URLs and contact.
 */
public class FeedbackPresenter extends RequestManager {

    public interface FeedbackView {
        void onTypesLoaded(int page, List<FeedbackTypeVO> types);

        void onTypesLoadFailed(int page, RetrofitException e);

        void onSubmitSuccess();

        void onSubmitFailed(RetrofitException e);
    }

    private final FeedbackView view;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
    }

    /**
     * page is final only so the callback can echo it; pageSize is used just for the request.
     */
    public void loadTypes(final int page, int pageSize) {
        Call call = ApiClient.getHomeService().getFeedbackTypes(page, pageSize);
        enqueue(call, new ResponseCallback<List<FeedbackTypeVO>>() {
            @Override
            public void onResult(List<FeedbackTypeVO> types, RetrofitException cause) {
                if (cause == null) {
                    view.onTypesLoaded(page, types);
                } else {
                    view.onTypesLoadFailed(page, cause);
                }
            }
        });
    }

    public void submit(long typeId, String typeName, String content, List<String> picUrls, String contact) {
        // Read on every submission, so each feedback carries the network type current at that
        // moment.
        String network = NetworkUtil.getNetworkTypeName(BaseApplication.getApplication());
        // The network name is passed as its own argument next to the body, while FeedbackBodyParam
        // carries the user's fields.
        Call call = ApiClient.getHomeService().addFeedback(network,
                new FeedbackBodyParam(typeId, typeName, content, picUrls, contact));
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException cause) {
                if (cause == null) {
                    view.onSubmitSuccess();
                } else {
                    view.onSubmitFailed(cause);
                }
            }
        });
    }
}
